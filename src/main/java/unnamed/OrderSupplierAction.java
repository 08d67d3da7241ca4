/*
 * Popup-menu action that has the StockViewPanel create notes for suppliers when either modify or
 * manage rights are present. Otherwise it shows an insufficient-rights error.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class OrderSupplierAction
implements ActionListener {
    private JPopupMenu popupMenu;
    private StockPopupMouseListener listener;

    OrderSupplierAction(StockPopupMouseListener inStockPopupMouseListener, JPopupMenu inJPopupMenu) {
        this.listener = inStockPopupMouseListener;
        this.popupMenu = inJPopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Either right is enough. The popup is hidden only after the notes are created.
        if (StockViewPanel.isModifyAllowed(this.listener.panel) || StockViewPanel.isManageEnabled(this.listener.panel)) {
            StockViewPanel.createNotesForSupplier(this.listener.panel);
            this.popupMenu.setVisible(false);
            return;
        }
        LoggerFactory$1.errorDialog(this.listener.parent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
    }
}
