/*
 * Popup-menu action that merges several selected stock entries into one. The first selected id
 * becomes the target. After confirmation it is removed from the panel's selection, and the
 * remaining ids are passed with it to StockLogic.mergeStocks. Afterwards the selection is cleared
 * and the report is reloaded.
 */
package unnamed;

import java.sql.SQLException;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

final class MergeProductsAction
implements ActionListener {
    private JPopupMenu popupMenu;
    private StockPopupMouseListener listener;

    MergeProductsAction(StockPopupMouseListener inStockPopupMouseListener, JPopupMenu inJPopupMenu) {
        this.listener = inStockPopupMouseListener;
        this.popupMenu = inJPopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        if (!StockViewPanel.isCanManage(this.listener.panel)) {
            LoggerFactory$1.errorDialog(this.listener.parent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }
        // At least two entries are needed: one target and one or more entries to merge into it.
        if (StockViewPanel.getSelectedStocks(this.listener.panel).size() < 2) {
            LoggerFactory$1.errorDialog(this.listener.parent, AppUtils.formatMessage(InterfaceStrings.selectatiCelPutin2Produse, new String[0]), InterfaceStrings.nuPotContinua);
            this.popupMenu.setVisible(false);
            return;
        }
        // The selection holds Integer ids. The first one, for example 7 in [7, 12, 15], is the
        // target that the confirmation message names.
        Integer targetId = (Integer)StockViewPanel.getSelectedStocks(this.listener.panel).elementAt(0);
        Stock stock = StockViewPanel.getStockLogic(this.listener.panel).findStock(targetId);
        String message = AppUtils.formatMessage(InterfaceStrings.comasareConfirm, new String[]{stock.getLabel()});
        if (LoggerFactory$1.confirmDialog(this.listener.parent, message, InterfaceStrings.confirmare)) {
            // Removing the target first leaves only the sources, so for [7, 12, 15] mergeStocks
            // receives [12, 15] and 7. This changes the panel's own selection vector.
            StockViewPanel.getSelectedStocks(this.listener.panel).removeElementAt(0);
            StockLogic stockLogic = StockViewPanel.getStockLogic(this.listener.panel);
            Vector selectedStocks = StockViewPanel.getSelectedStocks(this.listener.panel);
            int nTargetId = targetId;
            try {
                stockLogic.mergeStocks(selectedStocks, nTargetId);
            } catch (SQLException e) {
                // A failed merge is only logged. The selection is still cleared and the report
                // reloaded.
                AppLogger.logException(this, e);
            }
            StockViewPanel.clearSelection(this.listener.panel);
            this.listener.panel.loadReport();
        }
        this.popupMenu.setVisible(false);
    }
}
