/*
 * Adapts a single BonReport to ResourceSource: the table name comes from the report, the field
 * values from BonReport.buildFieldsMap, and field names by index from the shared
 * BonReport.fieldNames array.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.base.reports.BonReport;

public final class BonReportTableModel implements ResourceSource {
    private BonReport report;

    public BonReportTableModel(BonReport item) {
        report = item;
    }

    @Override
    public final int getCount() {
        String[] fieldNames = BonReport.fieldNames;
        // The count is fixed at one, whatever the length of BonReport.fieldNames.
        return 1;
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        return BonReport.fieldNames[index];
    }

    @Override
    public final String getLabelFor(int index) {
        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return BonReport.buildFieldsMap(report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object value, int columnIndex) {
        // The value is cast, not converted, so a value that is not a String throws
        // ClassCastException.
        return (String) value;
    }
}
