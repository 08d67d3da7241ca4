/*
 * Popup-menu action that looks up the Stock for the clicked row and opens it in the report's
 * editor. It passes the row object and its table index, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.Stock;

final class ModifyItemListener implements ActionListener {
    private StockSheetRow dataRow; private int row;
    private JPopupMenu menu;
    private StockRowMouseListener owner;
    
    ModifyItemListener(final StockRowMouseListener listener, final StockSheetRow dataRow, final int row, final JPopupMenu menu) {
        this.owner = listener;
        this.dataRow = dataRow; this.row = row;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // findStock is keyed by the row's stockId; the table index row is used only by the editor.
        final Stock stock = SimpleStocksReport.getStockLogic(owner.report).findStock(dataRow.stockId);
        SimpleStocksReport.getEditor(owner.report).edit(stock, dataRow, row);
        
        menu.setVisible(false);
    }
}
