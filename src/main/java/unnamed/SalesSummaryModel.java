/*
 * Feeds the printer from a SalesReport. Column count and names come live from its table model, and
 * cells come from each SalesLine row. The criteria and the footer total come from SalesReport's
 * static helpers. Column widths are fixed relative weights, not measured text.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.SalesReport;

/**
 * Print source for the sales report, with one field per report column, in the order of the
 * report's table.
 */
public final class SalesSummaryModel implements ResourceSource {
    private SalesReport report;

    public SalesSummaryModel(SalesReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return report.tm.getColumnCount();
    }

    @Override
    public final int getFieldLength(int index) {
        // The product column (3) gets two relative units, the others one.
        return index == 3 ? 2 : 1;
    }

    @Override
    public final String getFieldName(int index) {
        return report.tm.getColumnName(index);
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return SalesReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object row, int columnIndex) {
        SalesLine line = (SalesLine) row;
        // A null row gives null, and so does any column index above 7, even if the table model
        // reports more columns.
        if (line == null) {
            return null;
        }
        switch (columnIndex) {
            case 0:
                return line.key;
            case 1:
                return line.category;
            case 2:
                return line.subcategory;
            case 3:
                return line.productName;
            case 4:
                // Quantity uses formatCurrency, while unit price and total use formatFixed.
                return AppUtils.formatCurrency(line.quantity);
            case 5:
                return AppUtils.formatFixed(line.unitPrice);
            case 6:
                return AppUtils.formatFixed(line.total);
            case 7:
                return line.promoName;
            default:
                return null;
        }
    }

    @Override
    public final String getLabelFor(int index) {
        // The footer puts the total label under the first column and the report total under the
        // value column.
        switch (index) {
            case 0:
                return InterfaceStrings.total;
            case 6:
                // The footer total is recomputed from the report on every call.
                return AppUtils.formatFixed(SalesReport.getTotal(report));
            default:
                return "";
        }
    }
}
