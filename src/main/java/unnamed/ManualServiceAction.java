/*
 * Popup-menu action that first runs the stock view panel's isManageUnlocked check. It then only
 * shows a notice that the operation must be done by service staff, quoting the row's item id, and
 * hides the menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

// Comanda service manual
final class ManualServiceAction
    implements ActionListener {

    ManualServiceAction(StockViewMouseListener context, StockLevelRow tmprow, JPopupMenu tmppopupMenu) {
        ctx = context;
        row = tmprow;
        popupMenu = tmppopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (!StockViewPanel.isManageUnlocked(ctx.stockPanel)) {
            LoggerFactory$1.errorDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }

        // errorDialog is used for the notice itself; no stock data is read or changed beyond the
        // item id in the text.
        LoggerFactory$1.errorDialog(ctx.parentPanel,
            "Operatia trebuie efectuata manual de catre personalul de service (idStock = " + row.itemId + ")",
            InterfaceStrings.atentie);

        popupMenu.setVisible(false);
    }

    private StockLevelRow row;
    private JPopupMenu popupMenu;
    private StockViewMouseListener ctx;
}
