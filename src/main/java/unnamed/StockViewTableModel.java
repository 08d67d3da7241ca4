/*
 * Report model that describes the stock view for printing. It has two fields, product and
 * quantity, and two summary labels built from the panel's purchase and sale total labels. The
 * field map comes from the panel's print criteria, and the table name is the panel's name.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class StockViewTableModel
implements ReportModel {
    private StockViewPanel panel;

    public StockViewTableModel(StockViewPanel inStockViewPanel) {
        this.panel = inStockViewPanel;
    }

    @Override
    public final int getCount() {
        // This count must match the two indexes handled by getFieldName and formatValue.
        return 2;
    }

    @Override
    public final int getFieldLength(int nFieldIndex) {
        // Every field reports length 1, whatever its index.
        return 1;
    }

    @Override
    public final String getFieldName(int nFieldIndex) {
        switch (nFieldIndex) {
            case 0: {
                return InterfaceStrings.produs;
            }
            case 1: {
                return InterfaceStrings.cantitate;
            }
        }
        return null;
    }

    @Override
    public final String getLabelFor(int nLabelIndex) {
        // Labels reuse the text currently shown in the panel's total labels, so they reflect
        // whatever totals those labels last displayed.
        switch (nLabelIndex) {
            case 0: {
                return AppUtils.formatMessage(InterfaceStrings.totalPretAchizitie, new String[]{StockViewPanel.getTotalAczLabel(this.panel).getText()});
            }
            case 1: {
                return AppUtils.formatMessage(InterfaceStrings.totalPretVanzare, new String[]{StockViewPanel.getTotalVzLabel(this.panel).getText()});
            }
        }
        return null;
    }

    @Override
    public final String getTableName() {
        return this.panel.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return StockViewPanel.getPrintCriteria(this.panel);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object objectValue, int nColumnIndex) {
        // Values are expected to be StockLevelRow rows; any other type throws a ClassCastException.
        StockLevelRow stockRow = (StockLevelRow)objectValue;
        switch (nColumnIndex) {
            case 0: {
                return stockRow.productName;
            }
            case 1: {
                return AppUtils.formatCurrency(stockRow.quantity);
            }
        }
        // Column indexes other than 0 and 1 yield null.
        return null;
    }
}
