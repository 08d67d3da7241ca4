/*
 * Builds a one-field ResourceSource view of a CentralizareComenziReport. Each SalesLine is packed
 * into a single pipe-separated string of name, quantity and total. The header is the matching
 * pipe-separated list of labels. The footer shows the upper-cased total label followed by the
 * report total, and the table name and criteria come from the report.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class CentralizareTotalsModel implements ResourceSource {
    private CentralizareComenziReport report;

    public CentralizareTotalsModel(CentralizareComenziReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        // The field name joins three interface labels with "|" in the same order formatValue joins
        // the row values, so splitting both on "|" lines them up. Any index other than 0 gives
        // null.
        switch (index) {
            case 0:
                return new StringBuilder().append(InterfaceStrings.produs).append("|").append(InterfaceStrings.cantitate).append("|").append(InterfaceStrings.valoare).toString();
            default:
                return null;
        }
    }

    @Override
    public final String getLabelFor(int index) {
        switch (index) {
            case 0:
                // The label is the upper-cased total text followed directly by the formatted
                // total, with nothing placed between them.
                double total = CentralizareComenziReport.totalOf(report);
                return new StringBuilder().append("").append(InterfaceStrings.total.toUpperCase()).append(AppUtils.formatFixed(total)).toString();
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
        return CentralizareComenziReport.printCriteriaOf(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object row, int columnIndex) {
        // Only column 0 produces text, and there the row must be a non-null SalesLine. For
        // example, a line named Soup with quantity 2 and total 10 becomes Soup, then
        // formatCurrency(2), then formatFixed(10), joined by "|". All other columns give an empty
        // string.
        switch (columnIndex) {
            case 0:
                SalesLine ln = (SalesLine) row;
                String name = ln.productName;
                double qty = ln.quantity;
                String total = AppUtils.formatFixed(ln.total);
                return new StringBuilder().append(name).append("|").append(AppUtils.formatCurrency(qty)).append("|").append(total).toString();
            default:
                return "";
        }
    }
}
