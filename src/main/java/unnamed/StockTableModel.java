/*
 * Describes the panel's stock table as a ResourceSource with six fields. Field names come from
 * StocFapticPanel.columnNames, and the table name and fields map come from the panel. Balance rows
 * are formatted as text by position.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class StockTableModel implements ResourceSource {

    private StocFapticPanel panel;
    
    public StockTableModel(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final int getCount() {
        return 6;
    }
    
    @Override
    public final int getFieldLength(int pos) {
        // Position 0 gives 6, positions 1, 2 and 4 give 2, position 3 gives 0, and any other
        // position, such as 5, gives 1.
        switch (pos){
            case 0:
                return 6;
            case 1: case 2: case 4:
                return 2;
            case 3: 
                return 0;
            default:
                return 1;        
        }
    }

    @Override
    public final String getFieldName(int pos) {
        // pos must be a valid index into columnNames, or an ArrayIndexOutOfBoundsException is
        // thrown.
        return StocFapticPanel.columnNames[pos];
    }

    @Override
    public final String getLabelFor(int pos) {
        return "";
    }

    @Override
    public final String getTableName() {
        return panel.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return StocFapticPanel.getFieldsMap(panel);
    }
    
    @Override
    public final boolean isEnabled() {
        return false;
    }
    
    @Override
    public final String formatValue(Object aRow, int pos) {
        
        Balance aBalance = (Balance)aRow;
        
        switch (pos){
        
        	case 0:
                return aBalance.label;
        	case 1:
        		return AppUtils.formatCurrency(aBalance.minimum);
        	case 2:
        		return AppUtils.formatCurrency(aBalance.stock);
        	case 3:
        		// Position 3 is always blank. Position 5, or any other unmatched position, falls
        		// through to null.
        		return "";
        	case 4:
        		return AppUtils.formatCurrency(aBalance.difference);
        }
        
        return null;
    }

}
