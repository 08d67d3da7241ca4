/*
 * Describes the lots report to the print code as a ReportModel with eleven columns. Column names
 * come from LoturiReport.columnNames, widths from getFieldLength, and cell text from formatValue
 * on each LotReportRow. The criteria to print are taken from the wrapped report, no column has a
 * label, and the model is always enabled.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.LoturiReport;

    public final class LoturiReportPrintModel implements ReportModel {

    private LoturiReport report;

    public LoturiReportPrintModel(LoturiReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // Eleven fields, indexes 0 to 10, matching the cases in formatValue.
        return 1 + 10;
    }

    @Override
    public final int getFieldLength(int n) {
        // Field 10, the total quantity, has no case of its own and falls to the default width of 1.
        switch (n) {
            case 0:
                return 14;
            case 1:
                return 5;
            case 2:
                return 5;
            case 3:
                return 4;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 5;
            case 7:
                return 5;
            case 8:
                return 4;
            case 9:
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public final String getFieldName(int i) {
        // Relies on the report's column names having at least getCount() entries.
        return LoturiReport.columnNames[i];
    }

    @Override
    public final String getLabelFor(int i) {
        // Every column is printed without a label.
        return "";
    }

    @Override
    public final Hashtable getFieldsMap() {
        // Only this call uses the report instance given at construction; the rest of the model is
        // static.
        return LoturiReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object value, int i) {
        // Each value must be a LotReportRow; any other type throws ClassCastException.
        LotReportRow lot = (LotReportRow) value;

        // Amounts go through formatCurrency and dates through the dash date format. The other
        // cases return the field as it is, null included.
        switch (i) {
            case 0:
                return lot.stockName;
            case 1:
                return lot.warehouseName;
            case 2:
                return AppUtils.formatCurrency(lot.available);
            case 3:
                return lot.lotNumber;
            case 4:
                // A missing expiry date prints as "-", like the reception date.
                return lot.expiryDate != null ? DateFormats3.dashDateFormat.format(lot.expiryDate) : "-";
            case 5:
                return lot.lotDate != null ? DateFormats3.dashDateFormat.format(lot.lotDate) : "-";
            case 6:
                return lot.supplierName;
            case 7:
                return lot.barcode;
            case 8:
                // A lot id of 0 (set only when grouped by internal lot) prints as "-".
                return lot.lotId > 0 ? lot.lotId + "" : "-";
            case 9:
                return lot.ref;
            case 10:
                return AppUtils.formatCurrency(lot.totalQuantity);
        }
        // Reached only for indexes outside 0 to 10.
        return null;
    }

    @Override
    public final String getTableName() {
        // The title is the formatted raportStocuri text, with no arguments.
        return AppUtils.formatMessage(InterfaceStrings.raportStocuri);
    }
}
