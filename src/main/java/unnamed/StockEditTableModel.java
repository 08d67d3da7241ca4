/*
 * Table model for editing factual stock rows. Column 2 sets the stock to the typed amount, and
 * column 3 adds the typed amount to it. For a new inventory, meaning none is selected, the change
 * is also written through StockLogic; otherwise only the in-memory Balance changes. After an edit,
 * the row's difference is recomputed and only that row is signalled as updated.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Validators;

public final class StockEditTableModel implements RowTableModel {

    private StocFapticPanel panel;
	
    public StockEditTableModel(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        // Only columns 2 and 3 are editable. getValueAt returns null for column 3, so the
        // amount-to-add cell starts blank.
        switch (col){
	        case 2:
	            return true;
	        case 3:
	        	return true;
	        default:
	            return false;
        }
    }
    
    @Override
    public final void setValueAt(Object aValue, int row, int col, Vector rows) {
        String d = (String)aValue;
        // Text that fails correctDouble is ignored with no message, and the row stays unchanged.
        if (Validators.correctDouble(d)){
            //the values are correct
            double amount = NumberParser.parse(d);
            Balance aStock = (Balance)rows.elementAt(row);
            // Column 2 replaces the stock: with stock 10, typing 4 gives 4.
            if (col == 2){
                if (StocFapticPanel.getSelectedInventory(panel) == null){
                    //we have a new diff - push to DB too
                    StocFapticPanel.getStockLogic(panel).setStock(aStock.productId, aStock.warehouseId, amount);
                }
                aStock.stock = amount;
                aStock.enabled = true;
            }
            
            if(col == 3){
                if (StocFapticPanel.getSelectedInventory(panel) == null){
                    StockLogic logic = StocFapticPanel.getStockLogic(panel);
                    try {
                        logic.addStockRecord(aStock.productId, aStock.warehouseId, amount);
                        // On SQLException the method returns before touching the row. The finally
                        // block still releases the db.
                        logic.db.commit();
                    } catch (SQLException e) {
                        AppLogger.logException(logic, e);
                        return;
                    } finally {
                        logic.db.release();
                    }
                }
                // Column 3 adds to the stock: with stock 10, typing 4 gives 14.
                aStock.stock += amount;
                aStock.enabled = true;
            }
            
            aStock.computeDifference();
            
            // Only the edited row is signalled as updated.
            StocFapticPanel.getInventoryModel(panel).fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public final Object getValueAt(int row, int col, Vector rows) {
        Balance aStock = (Balance)rows.elementAt(row);
        switch (col){
	        case 0:
	            return aStock.label;
	        case 1:
	        	return AppUtils.formatCurrency(aStock.minimum);
	        case 2:
	        	return AppUtils.formatCurrency(aStock.stock);
	        case 4:
	        	return AppUtils.formatCurrency(aStock.difference);
	        case 5: 
	        	return new Boolean(aStock.enabled);
	        default:
	            return null;
        }
    }

}
