/*
 * Deletes the inventory selected in a StocFapticPanel after a rights check and a confirmation,
 * then resets the panel's view. The stock logic's transaction is committed on success, rolled back
 * on SQLException, and closed on every path through the try.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.stocks.gui.StocFapticPanel;

    public final class DeleteInventoryListener implements ActionListener {

    private JComponent parentComponent;
    private StocFapticPanel panel;

    public DeleteInventoryListener(StocFapticPanel panel, JComponent parent) {
        this.panel = panel;
        this.parentComponent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        // Either the multi-import right or the panel's deletable flag is enough to go on; the
        // error is shown only when both are false.
        if (!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.isDeletable(panel)) {
            LoggerFactory$1.errorDialog(parentComponent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare),
                                         InterfaceStrings.nuPotContinua);
            return;
        }
        if (StocFapticPanel.getSelectedInventory(panel) == null) {
            return;
        }
        if (!LoggerFactory$1.confirmDialog(parentComponent, "Stergem acest inventar", InterfaceStrings.confirmare)) {
            return;
        }
        StockLogic sl = StocFapticPanel.getStockLogic(panel);
        int inventoryId = StocFapticPanel.getSelectedInventory(panel).id;
        Timestamp date = StocFapticPanel.getSelectedInventory(panel).date;
        try {
            // canDeleteDocument is asked with the code 9 and the inventory id. When it refuses,
            // nothing is written and only the error dialog is shown.
            if (!sl.canDeleteDocument(9, inventoryId)) {
                LoggerFactory$1.errorDialog(parentComponent, "Documentele validate nu se pot sterge", InterfaceStrings.nuPotContinua);
            } else {
                // The inventory is closed by its date, and its correction rows are deleted by id.
                // Both steps come before the single commit below.
                sl.closeInventory(date);
                StocksDao dao = sl.getDao();
                dao.deleteCorrection.setInt(1, inventoryId);
                dao.deleteCorrection.execute();
                sl.transaction.commit();
            }
        } catch (SQLException ex) {
            AppLogger.logException(sl, ex);
            try {
                sl.transaction.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(sl, ex1);
            }
        } finally {
            // Closing runs after either the commit or the rollback, so it also happens when the
            // rollback itself throws.
            sl.transaction.close();
        }
        // These two steps sit after the try block, so the panel returns to its first tab and the
        // inventory rows are emptied even when the delete was refused or failed.
        StocFapticPanel.getTabs(panel).setSelectedIndex(0);
        StocFapticPanel.getInventoryModel(panel).setRows(new Vector());
    }
}
