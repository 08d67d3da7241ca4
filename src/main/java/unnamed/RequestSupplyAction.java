/*
 * Popup-menu action that opens a supply-request dialog for every stock view row flagged as
 * orderRequested. Any one of add, modify or manage rights lets it go ahead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class RequestSupplyAction
implements ActionListener {
    private JPopupMenu popupMenu;
    private StockPopupMouseListener listener;

    RequestSupplyAction(StockPopupMouseListener inStockPopupMouseListener, JPopupMenu inJPopupMenu) {
        this.listener = inStockPopupMouseListener;
        this.popupMenu = inJPopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!StockViewPanel.isCanAdd(this.listener.panel) && !StockViewPanel.isCanModify(this.listener.panel) && !StockViewPanel.isManagePermitted(this.listener.panel)) {
            LoggerFactory$1.errorDialog(this.listener.parent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]), InterfaceStrings.nuPotContinua);
        } else {
            // The popup is hidden before any dialog opens.
            this.popupMenu.setVisible(false);
            for (Object object : StockViewPanel.getTableModel(this.listener.panel).data) {
                StockLevelRow stockRow = (StockLevelRow)object;
                Warehouse warehouse;
                // Rows that are not flagged, or whose product has no warehouse, are skipped
                // without notice.
                if (!stockRow.orderRequested || (warehouse = StockViewPanel.getStockLogic(this.listener.panel).getWarehouse(stockRow.productId)) == null) continue;
                ProcurementPanel procurementPanel = new ProcurementPanel(stockRow.itemId, warehouse);
                // Each dialog is owned by the main frame, and its title quotes the product name.
                JDialog jDialog = LoggerFactory$1.getJDialog(procurementPanel, SwingUtils.mainFrame, AppUtils.formatMessage(InterfaceStrings.cerereAprovizionare, new String[0]) + " \"" + stockRow.productName + "\"", 1.5);
                // The panel is given a reference to its own dialog before the dialog is shown.
                procurementPanel.dialog = jDialog;
                jDialog.setVisible(true);
            }
            // This dialog is shown after the loop even when no row was flagged.
            LoggerFactory$1.okDialog(this.listener.parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        }
    }
}
