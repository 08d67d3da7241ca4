/*
 * Describes the supplier invoices report's six columns to a generic table consumer. It formats
 * each InvoiceBalanceRow as strings and supplies footer labels, reading the totals from the
 * report's live labels. Column names and the fields map come from FacturiFurnizoriReport.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class SupplierInvoiceTableModel implements ResourceSource {
    private FacturiFurnizoriReport report;

    /**
     * table model over the supplier invoices report
     */
    public SupplierInvoiceTableModel(FacturiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // Must equal the number of cases in formatValue (0 to 5) and the length of columnNames, or
        // getFieldName goes out of bounds.
        return 6;
    }

    @Override
    public final int getFieldLength(int i) {
        return 1;
    }

    @Override
    public final String getFieldName(int i) {
        return FacturiFurnizoriReport.columnNames[i];
    }

    @Override
    public final String getLabelFor(int i) {
        // Footer row: column 0 shows the total caption, and columns 2, 3 and 4 show the current
        // amount, paid and balance totals. The date, code and rate columns stay blank.
        switch (i) {
        case 0:
            return InterfaceStrings.total;

        case 2:
            return FacturiFurnizoriReport.getAmountTotalLabel(report).getText();

        case 3:
            return FacturiFurnizoriReport.getPaidTotalLabel(report).getText();

        case 4:
            return FacturiFurnizoriReport.getBalanceTotalLabel(report).getText();
        }

        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return FacturiFurnizoriReport.getFieldsMap(report);
    }

    @Override
    public final boolean isEnabled() {
        // Reports itself as disabled for every caller.
        return false;
    }

    @Override
    public final String formatValue(Object row, int column) {
        // The row must be a InvoiceBalanceRow.
        InvoiceBalanceRow rr = (InvoiceBalanceRow) row;

        // A column outside 0 to 5 yields null. The order matches the cells written by
        // SupplierInvoiceExcelExport.
        switch (column) {
        case 0:
            return DateFormats3.dashDateFormat.format(rr.startDate);

        case 1:
            return rr.code;

        case 2:
            return AppUtils.formatFixed(rr.amount);

        case 3:
            return AppUtils.formatFixed(rr.paid);

        case 4:
            return AppUtils.formatFixed(rr.balance);

        case 5:
            return AppUtils.formatFixed(rr.rate);
        }

        return null;
    }
}
