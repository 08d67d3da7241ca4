/*
 * Describes the report for output. Column names and count come from the report's columnNames
 * array, the title and criteria map come from the report, and cell text comes from ProductEntry
 * items. Every column has length 1.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.PlatiFurnizoriReport;

public final class PlatiFurnizoriTableModel implements ResourceSource {
    private PlatiFurnizoriReport report;

    public PlatiFurnizoriTableModel(PlatiFurnizoriReport report) {
        super();
        this.report = report;
    }

    @Override
    public final int getCount() {
        return PlatiFurnizoriReport.columnNames.length;
    }

    @Override
    public final String getFieldName(int index) {
        return PlatiFurnizoriReport.columnNames[index];
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    /**
     * Only two columns get a caption. Column 0 gets the shared total text, and column 3 gets the
     * text the report's paid-total label shows at the moment of the call. All other columns are
     * empty.
     */
    @Override
    public final String getLabelFor(int index) {
        switch (index) {
            case 0:
                return InterfaceStrings.total;
            case 3:
                return PlatiFurnizoriReport.getTotalPaidLabel(report).getText();
            default:
                return "";
        }
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return PlatiFurnizoriReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Each item must be a ProductEntry for the cast to succeed. The price in column 3 is formatted
     * with AppUtils.formatFixed, and unknown indexes give null.
     */
    @Override
    public final String formatValue(Object item, int index) {
        ProductEntry entry = (ProductEntry) item;
        switch (index) {
            case 0:
                return entry.unit;
            case 1:
                return entry.name;
            case 2:
                return entry.code;
            case 3:
                return AppUtils.formatFixed(entry.price);
            default:
                return null;
        }
    }
}
