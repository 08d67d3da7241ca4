/*
 * Handles a button action that runs the DAO's clearEntriesStatement for the warehouse chosen in
 * the report's combo box, after the user confirms. The statement runs inside the context's
 * transaction: it commits on success, rolls back on SQLException, and always ends the transaction.
 * The report then reloads to show the result.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ClearEntriesListener implements ActionListener {
    private SimpleStocksReport report;
    private JComponent component;

    public ClearEntriesListener(SimpleStocksReport report, JComponent container) {
        this.report = report;
        this.component = container;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // If the selection is not a Warehouse (for example null), the id stays -1 and the prompt
        // uses the generic label.
        Object selectedItem = SimpleStocksReport.getWarehouseCombo(report).getSelectedItem();

        int warehouseid = -1;
        String name = " toate magaziile";

        if (selectedItem instanceof Warehouse) {
            warehouseid = ((Warehouse) selectedItem).id;
            name = ((Warehouse) selectedItem).name;
        }

        // Cancelling the dialog skips the statement, the transaction and the reload.
        if (LoggerFactory$1.confirmDialog(component, "Golim intrarile pentru " + name, InterfaceStrings.confirmare)) {
            SimpleStocksContext context = SimpleStocksReport.getContext(report);
            try {
                SimpleStocksDao dao = context.getDao();
                // both parameters take the warehouse id (-1 for all warehouses)
                dao.clearEntriesStatement.setInt(1, warehouseid);
                dao.clearEntriesStatement.setInt(2, warehouseid);
                dao.clearEntriesStatement.execute();
                context.transaction.commit();
            } catch (SQLException sqle) {
                AppLogger.logException(context, sqle);
                try {
                    // A rollback failure is logged only, and the finally block ends the
                    // transaction regardless.
                    context.transaction.rollback();
                } catch (SQLException e1) {
                    AppLogger.logException(context, e1);
                }
            } finally {
                context.transaction.end();
            }

            // The reload runs whether or not the clear succeeded.
            report.reload();
        }
    }
}
