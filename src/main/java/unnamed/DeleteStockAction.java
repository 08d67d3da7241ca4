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

    DeleteStockAction(StockPanelContext context, StockRow3 item, JPopupMenu parent, int rowIdx) {
        ctx = context;
        row = item;
        popupMenu = parent;
        idx = rowIdx;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (!StockViewPanel.isManageAvailable(ctx.stockView)) {
            LoggerFactory$1.errorDialog(ctx.parent, AppUtils.lookupOrNull(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }

        boolean removed = false;

        // Deletion runs only after confirmation, and the delete call itself reports whether it
        // succeeded.
        if (LoggerFactory$1.confirmDialog(ctx.parent, AppUtils.lookupOrNull(InterfaceStrings.stergemStocul, new String[0]), InterfaceStrings.confirmare)) {
            removed = StockViewPanel.getStockLogic(ctx.stockView).deleteStock(((BaseStockRow) row).id, ctx.parent);
        }

        // The popup is hidden before the table is touched, whether or not anything was deleted.
        popupMenu.setVisible(false);

        if (removed) {
            StockViewPanel.removeRow(ctx.stockView, row, idx);
            // The id is boxed, so remove(Object) runs and not remove(int index).
            StockViewPanel.getSelectedStocks(ctx.stockView).remove(new Integer(((BaseStockRow) row).id));
            // Once the stock is gone, its stored attributes are replaced with an empty list.
            StockLogic.getInstance().clearAttributes(((BaseStockRow) row).id, new Vector<String>());
        }
    }

    private StockRow3 row;
    private JPopupMenu popupMenu;
    private int idx;
    private StockPanelContext ctx;
}
