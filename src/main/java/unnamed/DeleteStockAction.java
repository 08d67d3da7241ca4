/*
 * Popup-menu action that deletes the stock behind one row of the stock view panel. It checks the
 * panel's isCanManage permission, asks for confirmation, and has StockLogic remove the stock. Only
 * when the removal succeeds does it take the row out of the table, drop the item id from the
 * selected stocks and clear the stock's links.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

// Șterge stocul
final class DeleteStockAction
    implements ActionListener {

    /**
     * idx is the row's position in the table; removeRow uses it to take out the matching row.
     */
    DeleteStockAction(StockViewMouseListener context, StockLevelRow item, JPopupMenu parent, int rowIdx) {
        ctx = context;
        row = item;
        popupMenu = parent;
        idx = rowIdx;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (!StockViewPanel.isCanManage(ctx.stockPanel)) {
            LoggerFactory$1.errorDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }

        // Stays false when the user declines, so nothing in the success branch runs.
        boolean removed = false;

        if (LoggerFactory$1.confirmDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.stergemStocul, new String[0]), InterfaceStrings.confirmare)) {
            removed = StockViewPanel.getStockLogic(ctx.stockPanel).removeStock(row.itemId, ctx.parentPanel);
        }

        // The menu is hidden whether or not the removal succeeded.
        popupMenu.setVisible(false);

        if (removed) {
            StockViewPanel.removeRow(ctx.stockPanel, row, idx);
            // Boxing the id selects remove(Object), which removes by value; on a List a plain int
            // would pick remove(int) and remove by position.
            StockViewPanel.getSelectedStocks(ctx.stockPanel).remove(new Integer(row.itemId));
            StockLogic.getInstance().clearStockLinks(row.itemId, new Vector<String>());
        }
    }

    private StockLevelRow row;
    private JPopupMenu popupMenu;
    private int idx;
    private StockViewMouseListener ctx;
}
