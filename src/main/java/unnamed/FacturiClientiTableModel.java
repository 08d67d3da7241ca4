/*
 * Describes the customer invoices report as a ResourceSource. The column count and names come from
 * the report's static column array, and every field has length 1. formatValue turns an
 * InvoiceBalanceRow into the text for each column, while getLabelFor builds a totals line: the
 * total caption goes under the date and the report's three total labels under amount, paid and
 * balance. isEnabled returns false.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class FacturiClientiTableModel implements ResourceSource {

    private FacturiClientiReport report;

    public FacturiClientiTableModel(FacturiClientiReport report) {

        this.report = report;
    }

    @Override
    public final int getCount() {
        return FacturiClientiReport.columns.length;
    }

    @Override
    public final int getFieldLength(int fieldIdx) {
        return 1;
    }

    @Override
    public final String getFieldName(int fieldIdx) {
        // fieldIdx must lie within the column array, or the lookup throws.
        return FacturiClientiReport.columns[fieldIdx];
    }

    @Override
    public final String getLabelFor(int fieldIdx) {
        // Columns 1, 2 and 6 fall through to an empty label; the totals are read from the report's
        // labels as they currently show.
        switch (fieldIdx) {
            case 0:
                return InterfaceStrings.total;
            case 3:
                return FacturiClientiReport.getTotalFacturiLabel(report).getText();

            case 4:
                return FacturiClientiReport.getTotalIncasatLabel(report).getText();

            case 5:
                return FacturiClientiReport.getTotalDeIncasatLabel(report).getText();

        }

        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return FacturiClientiReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object context, int fieldIdx) {

        InvoiceBalanceRow reportRow = (InvoiceBalanceRow) context;
        switch (fieldIdx) {
            case 0:
                return DateFormats3.dashDateFormat.format(reportRow.startDate);
            case 1:
                // Name and code are joined with a space, so name "Alfa" with code "F12" gives
                // "Alfa F12"; the amounts below use AppUtils.formatFixed.
                return reportRow.name + " " + reportRow.code;
            case 2:
                return reportRow.description;
            case 3:
                return AppUtils.formatFixed(reportRow.amount);
            case 4:
                return AppUtils.formatFixed(reportRow.paid);
            case 5:
                return AppUtils.formatFixed(reportRow.balance);
            case 6:
                return AppUtils.formatFixed(reportRow.rate);
        }

        // Any index outside 0 to 6 yields null rather than text.
        return null;
    }

}
