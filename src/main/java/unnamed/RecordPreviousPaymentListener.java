/*
 * After confirmation, marks the popup menu's invoice as paid through FacturiDao's update statement
 * on the shared NirManager session. It commits on success, rolls back on SQL failure and closes
 * the session. The report is then reloaded and the menu hidden.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.db.FacturiDao;

final class RecordPreviousPaymentListener implements ActionListener {
    private InvoiceBalanceRow invoice;
    private JPopupMenu menu;
    private FacturiFurnizoriMouseListener owner;

    RecordPreviousPaymentListener(FacturiFurnizoriMouseListener owner, InvoiceBalanceRow invoice, JPopupMenu menu) {
        this.owner = owner;
        this.invoice = invoice;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (LoggerFactory$1.confirmDialog(owner.component,
                "Platile anterioare nu se inregistreaza in registru.\nAceasta operatie este ireversibila.\nContinuam",
                InterfaceStrings.confirmare)) {
            NirManager manager = NirManager.getInstance();
            int invoiceId = invoice.count;
            try {
                FacturiDao dao = manager.getFacturiDao();
                // Parameter 1 is set to 1 and parameter 2 to the invoice's count, which serves as
                // its id.
                dao.updatePaidStatement.setInt(1, 1);
                dao.updatePaidStatement.setInt(2, invoiceId);
                dao.updatePaidStatement.execute();
                manager.session.commit();
            } catch (SQLException ex) {
                ExceptionLogger.logException(manager, ex);
                try {
                    manager.session.rollback();
                } catch (SQLException ex1) {
                    ExceptionLogger.logException(manager, ex1);
                }
            } finally {
                // Closed on every outcome, including a failed rollback.
                manager.session.close();
            }
            // Reloading and hiding happen only on the confirmed path, so declining leaves the menu
            // as it is.
            owner.report.loadReport();
            menu.setVisible(false);
        }
    }

}
