/*
 * Print model for the stock view, answering the ReportModel calls for column count, names, widths,
 * totals line, table name and cell text for each StockLevelRow. Column names and total texts are
 * read live from the panel, so printed totals match whatever the panel's labels show when printing
 * runs. All column switches assume the ten-column layout numbered 0 to 9.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.StockViewPanel;

// Implementare model de raport pentru raportul de stoc
public final class StockViewReportModel
    implements ReportModel {

    public StockViewReportModel(StockViewPanel view) {
        parent = view;
    }

    @Override
    public final int getCount() {
        // The column count follows the panel's column names, so the switches below must match that
        // array.
        return StockViewPanel.getNewColumns(parent).length;
    }

    @Override
    public final int getFieldLength(int fldIdx) {
        // These are the print widths for columns 0 to 9. Any other index gets width 1.
        switch (fldIdx) {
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
        }
        return 1;
    }

    @Override
    public final String getFieldName(int fldIdx) {
        // An index outside the panel's column array throws ArrayIndexOutOfBoundsException, unlike
        // the switches, which fall back to a default.
        return StockViewPanel.getNewColumns(parent)[fldIdx];
    }

    @Override
    public final String getLabelFor(int fldIdx) {
        // Only the value columns 5 to 7 show totals, read from the panel's total labels. Column 0
        // shows the total caption and unknown indexes get null.
        switch (fldIdx) {
        case 0:
            return InterfaceStrings.total;

        case 1:
            return "";

        case 2:
            return "";

        case 3:
            return "";

        case 4:
            return "";

        case 8:
            return "";

        case 5:
            return StockViewPanel.getTotalAczLabel(parent).getText();

        case 7:
            return StockViewPanel.getTotalProfitLabel(parent).getText();

        // Case order does not matter here: 6 reads the sale-value total and 7 the profit total.
        case 6:
            return StockViewPanel.getTotalVzLabel(parent).getText();

        case 9:
            return "";
        }
        return null;
    }

    @Override
    public final String getTableName() {
        return AppUtils.formatMessage(InterfaceStrings.raportStocuri, new String[0]);
    }

    @Override
    public final Hashtable getFieldsMap() {
        return StockViewPanel.getPrintCriteria(parent);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object obj, int colIdx) {
        // Rows must be StockLevelRow, and an unknown column index returns null.
        StockLevelRow row = (StockLevelRow)obj;

        switch (colIdx) {
        case 0:
            // The barcode is added in parentheses after the name, for example "Faina (123)".
            return row.name + " (" + row.code + ")";

        case 1:
            return row.magazie;

        case 2:
            // Column 2 shows the code already shown in brackets in column 0.
            return row.code;

        case 3:
            // Quantity uses the currency formatter, while the other numbers use the fixed
            // formatter.
            return AppUtils.formatCurrency(row.quantity);

        case 4:
            return AppUtils.formatFixed(row.sellPrice);

        case 5:
            return AppUtils.formatFixed(row.totalCost);

        case 6:
            return AppUtils.formatFixed(row.saleValue);

        case 7:
            // Margin and margin percent are printed as stored on the row, not recomputed from cost
            // and sale value.
            return AppUtils.formatFixed(row.margin);

        case 8:
            return AppUtils.formatFixed(row.marginPercent);

        case 9:
            // The unit cost is total cost divided by quantity. With a quantity of zero this gives
            // infinity or NaN.
            return AppUtils.formatFixed(row.totalCost / row.quantity);
        }
        return null;
    }

    private StockViewPanel parent;
}
