/*
 * Describes the report for output. The column count and names come from the report's COLUMN_NAMES,
 * the title and criteria map come from the report, and each ProductEntry is turned into text
 * column by column. Every column has length 1.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.IncasariClientiReport;

public final class IncasariClientiTableModel implements ResourceSource {
    private IncasariClientiReport report;

    public IncasariClientiTableModel(IncasariClientiReport report) {
        super();
        this.report = report;
    }

    @Override
    public final int getCount() {
        return IncasariClientiReport.COLUMN_NAMES.length;
    }

    @Override
    public final String getFieldName(int index) {
        return IncasariClientiReport.COLUMN_NAMES[index];
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    /**
     * Column 0 gets the shared total caption. Column 3 copies whatever text the report's
     * collected-total label shows at the moment of the call. Every other column gets an empty
     * string.
     */
    @Override
    public final String getLabelFor(int index) {
        switch (index) {
            case 0:
                return InterfaceStrings.total;
            case 3:
                return IncasariClientiReport.getTotalCollectedLabel(
                        report).getText();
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
        return IncasariClientiReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Uses the same mapping as IncasariClientiRowAccessor: price goes through
     * AppUtils.formatFixed, and unknown indexes give null.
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
