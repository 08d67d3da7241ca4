/*
 * Popup-menu action that reloads the shared StockLogic, taken from StockLogic.getInstance rather
 * than from a panel, and then hides the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;

final class ReloadStockAction
implements ActionListener {
    private JPopupMenu popupMenu;

    ReloadStockAction(JPopupMenu inJPopupMenu) {
        this.popupMenu = inJPopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        StockLogic.getInstance().reload();
        this.popupMenu.setVisible(false);
    }
}
