/*
 * Saves the warehouse form of a MagaziiPanel. With no warehouse being edited it inserts through
 * StockLogic.addWarehouse; otherwise it updates the edited row through the prepared
 * updateWarehouse statement. The name is validated first. After either path the panel is
 * refreshed, the form cleared and focus returned to the name field for the next entry.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.stocks.gui.MagaziiPanel;
import ro.prinezo.utils.noarch.Validators;

    public final class SaveMagaziiListener implements ActionListener {

    private JPanel parentPanel;
    private MagaziiPanel panel;

    public SaveMagaziiListener(MagaziiPanel panel, JPanel parentPanel) {
        this.panel = panel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        int toEditId;
        String name = MagaziiPanel.getMpText(panel).getText();
        // Names containing an underscore are refused before the general string check runs.
        if (name.contains("_")) {
            LoggerFactory$1.errorDialog(parentPanel, "Numele magaziei nu poate contine caracterul _",
                                         InterfaceStrings.nuPotContinua);
            return;
        }
        if (!Validators.correctString(name)) {
            LoggerFactory$1.errorDialog(parentPanel, "Completati numele magaziei", InterfaceStrings.nuPotContinua);
            // On an invalid name, focus goes back to the name field so the user can correct it.
            MagaziiPanel.getMpText(panel).requestFocus();
            return;
        }
        // A null edit target selects insert mode. A non-null one supplies the id of the row to
        // update.
        if (MagaziiPanel.getToEdit(panel) == null) {
            try {
                StockLogic.getInstance().addWarehouse(name, MagaziiPanel.getContMP(panel).getText(),
                                                      MagaziiPanel.getContMarfuri(panel).getText(),
                                                      MagaziiPanel.getContTvaNeex(panel).getText(),
                                                      MagaziiPanel.getContAdaos(panel).getText(),
                                                      MagaziiPanel.getMarfaCheck(panel).isSelected());
            } catch (SQLException e) {
                // An insert failure is only logged, and the panel is still refreshed and the form
                // cleared below.
                AppLogger.logException(this, e);
            }
        } else {
            StockLogic sl = StockLogic.getInstance();
            toEditId = MagaziiPanel.getToEdit(panel).id;
            String contMP = MagaziiPanel.getContMP(panel).getText();
            String contMarfuri = MagaziiPanel.getContMarfuri(panel).getText();
            String contTvaNeex = MagaziiPanel.getContTvaNeex(panel).getText();
            String contAdaos = MagaziiPanel.getContAdaos(panel).getText();
            boolean marfa = MagaziiPanel.getMarfaCheck(panel).isSelected();
            try {
                StocksDao dao = sl.getDao();
                // Parameters are bound by position: name, contMP and contMarfuri, an empty string
                // in slot 4, contTvaNeex and contAdaos, the marfa flag as 1 or 0, and the
                // warehouse id last.
                dao.updateWarehouse.setString(1, name);
                dao.updateWarehouse.setString(2, contMP);
                dao.updateWarehouse.setString(3, contMarfuri);
                dao.updateWarehouse.setString(4, "");
                dao.updateWarehouse.setString(5, contTvaNeex);
                dao.updateWarehouse.setString(6, contAdaos);
                dao.updateWarehouse.setInt(7, marfa ? 1 : 0);
                dao.updateWarehouse.setInt(8, toEditId);
                dao.updateWarehouse.execute();
                sl.transaction.commit();
                // Listeners hear WAREHOUSES_CHANGED only after a successful commit. On failure the
                // transaction is rolled back and the notification is skipped.
                sl.notifyListeners(StockLogic.WAREHOUSES_CHANGED);
            } catch (SQLException ex) {
                AppLogger.logException(sl, ex);
                try {
                    sl.transaction.rollback();
                } catch (SQLException ex1) {
                    AppLogger.logException(sl, ex1);
                }
            } finally {
                // The transaction is closed on every path, including when the rollback throws.
                sl.transaction.close();
            }
            // The edit target is cleared whatever the outcome, so the next save inserts unless
            // another row is picked.
            MagaziiPanel.clearToEdit(panel);
        }
        // refresh runs after both the insert and the update paths.
        panel.refresh();
        MagaziiPanel.fillForm(panel, null);
        MagaziiPanel.getMpText(panel).requestFocus();
    }
}
