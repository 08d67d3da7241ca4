/*
 * Popup-menu action that imports minimum and maximum stock levels from an xls file, but only when
 * the panel grants manage rights. The chosen path goes to StockLogic.importMinMax. Its boolean
 * result decides whether the success dialog or the error dialog is shown.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class ImportMinMaxAction
implements ActionListener {
    private JPopupMenu popupMenu;
    private StockPopupMouseListener listener;

    ImportMinMaxAction(StockPopupMouseListener inStockPopupMouseListener, JPopupMenu inJPopupMenu) {
        this.listener = inStockPopupMouseListener;
        this.popupMenu = inJPopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Without manage rights only the error dialog is shown, and the popup is left as it is.
        if (!StockViewPanel.isManageGranted(this.listener.panel)) {
            LoggerFactory$1.errorDialog(this.listener.parent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
        } else {
            String location = LoggerFactory$1.getLoadDialogLocation(this.listener.parent, InterfaceStrings.alegetiFisierulSursa, "xls");
            if (location != null) {
                boolean bl = StockViewPanel.getStockLogic(this.listener.panel).importMinMax(location);
                if (bl) {
                    LoggerFactory$1.okDialog(this.listener.parent, "Import efectuat", InterfaceStrings.succes);
                } else {
                    LoggerFactory$1.errorDialog(this.listener.parent, "A avut log o eroare la import", InterfaceStrings.eroare);
                }
            }
            // The popup is hidden whether or not a file was chosen.
            this.popupMenu.setVisible(false);
        }
    }
}
