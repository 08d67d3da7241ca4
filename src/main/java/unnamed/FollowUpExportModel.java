/*
 * Describes a FollowUpReport to a ResourceSource consumer. The field count and names are the
 * report's column names, the table name is the report name, and the fields map is its print
 * criteria. Every field has length 1 and an empty label, and the source is always enabled.
 * formatValue turns one DetailedEntity row into text by field index, in the order code,
 * description, name, notes.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.gui.FollowUpReport;

public final class FollowUpExportModel
        implements ResourceSource {

    private FollowUpReport report;

    public FollowUpExportModel(
            final FollowUpReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return FollowUpReport.getColumnNames().length;
    }

    @Override
    public final int getFieldLength(final int i) {
        return 1;
    }

    @Override
    public final String getFieldName(final int i) {
        return FollowUpReport.getColumnNames()[i];
    }

    @Override
    public final String getLabelFor(final int i) {
        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return FollowUpReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(final Object parent,
            final int fieldIndex) {
        final DetailedEntity f;
        // A null row yields null instead of an exception; field indexes above 3 also yield null.
        if ((f = (DetailedEntity) parent) == null) {
            return null;
        }
        switch (fieldIndex) {
            case 0:
                return f.code;
            case 1:
                return f.description;
            case 2:
                return f.name;
            case 3:
                return f.notes;
        }
        return null;
    }
}
