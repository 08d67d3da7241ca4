/*
 * Describes the supplier-entry report for output. It gives the column names and count from the
 * report's COLUMN_NAMES, a width for each column, and a caption row filled from the report's total
 * labels. It also supplies the report's title and criteria map, and the text for each cell of a
 * SupplierIntrareRow.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;

public final class IntrariFurnizoriTableModel implements ResourceSource {
    private IntrariFurnizoriReport report;

    public IntrariFurnizoriTableModel(IntrariFurnizoriReport report) {
        super();
        this.report = report;
    }

    @Override
    public final int getCount() {
        return IntrariFurnizoriReport.COLUMN_NAMES.length;
    }

    @Override
    public final String getFieldName(int index) {
        return IntrariFurnizoriReport.COLUMN_NAMES[index];
    }

    /**
     * Columns 0 and 2 share a case and get length 2; every other column gets 1. For example, index
     * 2 returns 2, while index 3 reaches the default and returns 1.
     */
    @Override
    public final int getFieldLength(int index) {
        switch (index) {
            case 0:
            case 2:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Column 0 carries the total caption. Columns 4 to 9 copy the current text of the report's
     * net, paid, VAT, gross, discount and deductible total labels, so these captions are only as
     * fresh as the labels. Columns 1 to 3, 10, 11 and any higher index get an empty string.
     */
    @Override
    public final String getLabelFor(int index) {
        switch (index) {
            case 0:
                return InterfaceStrings.total;
            case 4:
                return IntrariFurnizoriReport.getNetTotalLabel(report).getText();
            case 5:
                return IntrariFurnizoriReport.getPaidTotalLabel(report).getText();
            case 6:
                return IntrariFurnizoriReport.getVatTotalLabel(report).getText();
            case 7:
                return IntrariFurnizoriReport.getGrossTotalLabel(report).getText();
            case 8:
                return IntrariFurnizoriReport.getDiscountTotalLabel(report).getText();
            case 9:
                return IntrariFurnizoriReport.getDeductibleTotalLabel(report).getText();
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
        return IntrariFurnizoriReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * The cell text matches IntrariFurnizoriRowAccessor column for column: paid and due fall back
     * to "-" when missing, and unknown indexes give null.
     */
    @Override
    public final String formatValue(Object item, int index) {
        SupplierIntrareRow entry = (SupplierIntrareRow) item;
        switch (index) {
            case 0:
                return entry.documentNumber;
            case 1:
                return entry.documentSeries;
            case 2:
                return entry.supplier;
            case 3:
                return entry.invoiceNumber;
            case 4:
                return AppUtils.formatFixed(entry.net);
            case 5:
                return entry.getPaidText();
            case 6:
                return AppUtils.formatFixed(entry.vat);
            case 7:
                return AppUtils.formatFixed(entry.gross);
            case 8:
                return AppUtils.formatFixed(entry.discount);
            case 9:
                return AppUtils.formatFixed(entry.deductible);
            case 10:
                return entry.getDueText();
            case 11:
                return AppUtils.formatFixed(entry.total);
            default:
                return null;
        }
    }
}
