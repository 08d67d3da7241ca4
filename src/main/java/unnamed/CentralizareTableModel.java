/*
 * Adapts a CentralizareComenziReport to ResourceSource for printing. Column names and print
 * criteria come from the report's static helpers. Each row object is cast to SalesLine and its six
 * fields are turned into text. The footer has the total label under column 0 and the report total
 * under column 5, and that total is fetched through totalOf each time a label is asked for.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class CentralizareTableModel implements ResourceSource {
    private CentralizareComenziReport report;

    public CentralizareTableModel(CentralizareComenziReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return CentralizareComenziReport.columnNames().length;
    }

    /**
     * Gives relative widths per column: index 2 (product name) gets 3 units, index 1 (category)
     * gets 2, and every other index gets 1. For example, index 7 falls to the default and also
     * gets 1.
     */
    @Override
    public final int getFieldLength(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final String getFieldName(int index) {
        return CentralizareComenziReport.columnNames()[index];
    }

    @Override
    public final String getLabelFor(int index) {
        // Indices 1 to 4, and any index outside 0 to 5, share the empty-string branch, so only
        // columns 0 and 5 show footer text.
        switch (index) {
            case 0:
                return InterfaceStrings.total;
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return "";
            case 5:
                return AppUtils.formatFixed(CentralizareComenziReport.totalOf(report));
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
        // A null row gives null before any field is read. Quantity goes through formatCurrency,
        // while unit price and total go through formatFixed. Any index past 5 gives null.
        SalesLine ln = (SalesLine) row;
        if (ln == null) {
            return null;
        }
        switch (columnIndex) {
            case 0:
                return ln.code;
            case 1:
                return ln.category;
            case 2:
                return ln.productName;
            case 3:
                return AppUtils.formatCurrency(ln.quantity);
            case 4:
                return AppUtils.formatFixed(ln.unitPrice);
            case 5:
                return AppUtils.formatFixed(ln.total);
            default:
                return null;
        }
    }
}
