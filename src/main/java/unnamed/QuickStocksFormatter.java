package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.Stock;

/**
 * Rows of the small-stocks list (Stock): name, quantity in the warehouse, warning and critical
 * levels.
 */
public final class QuickStocksFormatter implements RowTableModel {
    private final int warehouseId;

    public QuickStocksFormatter(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        Stock stock = (Stock) data.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return stock.getLabel();
            case 1:
                return AppUtils.formatFixed(ro.ixsanix.stocks.StockLogic.getInstance().stockQuantity(stock.getId(), warehouseId));
            case 2:
                return AppUtils.formatFixed(stock.getWarningLevel());
            default:
                return AppUtils.formatFixed(stock.getCriticalLevel());
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }
}
