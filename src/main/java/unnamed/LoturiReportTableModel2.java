package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.LoturiReport;

    public final class LoturiReportTableModel2 implements ReportModel {

    private LoturiReport report;

    public LoturiReportTableModel2(LoturiReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // Eleven fields, indexes 0 to 10, matching the cases in formatValue.
        return 1 + 10;
    }

    @Override
    public final int getFieldLength(int n) {
        // Field 10, the unit price, has no case of its own and falls to the default width of 1.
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
        return "";
    }

    @Override
    public final Hashtable getFieldsMap() {
        return LoturiReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object value, int i) {
        // Each value must be a LotRecord2; any other type throws ClassCastException.
        LotRecord2 lot = (LotRecord2) value;

        switch (i) {
            case 0:
                return lot.productName;
            case 1:
                return lot.batchCode;
            case 2:
                return AppUtils.formatCurrency(lot.unitCost);
            case 3:
                return lot.category;
            case 4:
                // The arrival date is formatted without a null check, unlike the expiry date.
                return DateFormats3.dashDateFormat.format(lot.arrivalDate);
            case 5:
                return lot.expiryDate != null ? DateFormats3.dashDateFormat.format(lot.expiryDate) : "-";
            case 6:
                return lot.barcode;
            case 7:
                return lot.supplier;
            case 8:
                // A quantity of zero or less, including the default of -1, prints as "-".
                return lot.quantity > 0 ? lot.quantity + "" : "-";
            case 9:
                return lot.notes;
            case 10:
                return AppUtils.formatCurrency(lot.unitPrice);
        }
        // Reached only for indexes outside 0 to 10.
        return null;
    }

    @Override
    public final String getTableName() {
        return AppUtils.formatMessage(InterfaceStrings.raportStocuri);
    }
}
