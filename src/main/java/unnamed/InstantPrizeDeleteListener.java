/*
 * Deletes an instant prize from the database after the user confirms, then reloads the prize table
 * from the service. The selected row arrives as an InstantPrize, and its id fills the single
 * parameter of the delete statement. The work is committed on success, or logged and rolled back
 * on failure, and the connection is released in every case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;

import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.promo.gui.PremiiInstantPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class InstantPrizeDeleteListener implements RowSelectionListener {

    private AbstractListPanel table;
    private PremiiInstantPanel premiiPanel;

    public InstantPrizeDeleteListener(PremiiInstantPanel premiiInstantPanel, AbstractListPanel prizesPanel) {
        premiiPanel = premiiInstantPanel;
        table = prizesPanel;
    }

    @Override
    public final void onSelected(Object element) {
        if (LoggerFactory$1.confirmDialog(table, "Doriti sa stergeti acest premiu", InterfaceStrings.confirmare)) {
            // The selected element must be an InstantPrize, or the cast throws ClassCastException.
            InstantPrize premiu = (InstantPrize) element;

            PromotionService service = PremiiInstantPanel.getService(premiiPanel);
            try {
                PromotionsImpl impl = service.getPromotionsImpl();
                impl.deleteInstantReward.setInt(1, premiu.id);
                impl.deleteInstantReward.execute();
                service.db.commit();
            } catch (SQLException e) {
                AppLogger.logException(service, e);
                try {
                    if (false) {
                        throw (SQLException) null;
                    }
                    // A failing rollback is logged too, and release in the finally block still
                    // runs.
                    service.db.rollback();
                } catch (SQLException e1) {
                    AppLogger.logException(service, e1);
                }
            } finally {
                service.db.release();
            }

            // The table is reloaded whether the delete committed or was rolled back.
            PremiiInstantPanel.getTableModel(premiiPanel).setRows(PremiiInstantPanel.getService(premiiPanel).listPrizes());
        }
    }

    /**
     * Only selection is acted on; property changes are ignored.
     */
    @Override
    public final void onChanged(Object source, Object object, int property) {
    }

}
