/*
 * Gives the printing code the layout of the aged debtors report. Column count and names come from
 * the static AgedDebtorsReport.columnNames, and each cell's text comes from
 * AgedDebtorsTableModel.valueAt, so printed values match the on-screen table. The title is the
 * report's name, and the criteria map comes from AgedDebtorsReport.getPrintCriteria for the report
 * passed in.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.AgedDebtorsReport;

/**
 * Print layout of the aged debtors report: the same columns as the table, no totals line.
 */
public final class AgedDebtorsColumnModel implements ResourceSource {

    private AgedDebtorsReport report;

    public AgedDebtorsColumnModel(AgedDebtorsReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return AgedDebtorsReport.columnNames.length;
    }

    @Override
    public final int getFieldLength(int index) {
        // The client name spans two width units; all others one.
        return index == 0 ? 2 : 1;
    }

    @Override
    public final String getFieldName(int index) {
        return AgedDebtorsReport.columnNames[index];
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return AgedDebtorsReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object obj, int index) {
        // The row object must be an AgedDebtorRow. valueAt gives null for a category column past
        // the end of that row's categories, and that prints as empty text.
        Object value = AgedDebtorsTableModel.valueAt((AgedDebtorRow) obj, index);
        return value == null ? "" : value.toString();
    }

    @Override
    public final String getLabelFor(int index) {
        return "";
    }
}
