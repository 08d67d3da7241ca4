/*
 * Deletes the popup menu's invoice from the database after two checks. An invoice with a NIR is
 * refused with an error dialog, and any other invoice is deleted only after confirmation. Delete
 * and commit run on the shared NirManager session, which is rolled back on SQL failure and closed
 * afterwards. The report is then reloaded and the menu hidden.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

final class DeleteInvoiceListener implements ActionListener {
    private InvoiceBalanceRow invoice;
    private JPopupMenu menu;
    private FacturiFurnizoriMouseListener owner;

    DeleteInvoiceListener(FacturiFurnizoriMouseListener owner, InvoiceBalanceRow invoice, JPopupMenu menu) {
        this.owner = owner;
        this.invoice = invoice;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent ex) {
        // An invoice counts as having a NIR when nirExists finds its count, and such invoices are
        // only reported here.
        if (NirManager.getInstance().nirExists(invoice.count)) {
            LoggerFactory$1.errorDialog(owner.component,
                    "Facturile cu NIR se sterg din modulul de Niruri.",
                    InterfaceStrings.nuPotContinua);
        } else if (LoggerFactory$1.confirmDialog(owner.component,
                "Ati verificat registrele pentru factura de sters",
                InterfaceStrings.confirmare)) {
            NirManager manager = NirManager.getInstance();
            int invoiceId = invoice.count;
            boolean deleted = false;
            try {
                manager.getFacturiDao().deleteById(invoiceId);
                manager.session.commit();
                // Set only after commit returns, so a failure in either deleteById or commit
                // leaves it false.
                deleted = true;
            } catch (SQLException e) {
                ExceptionLogger.logException(manager, e);
                try {
                    manager.session.rollback();
                } catch (SQLException e1) {
                    ExceptionLogger.logException(manager, e1);
                }
            } finally {
                // Closing here covers the success, failure and failed-rollback paths alike.
                manager.session.close();
            }
            // This success dialog is shown only when the delete was committed.
            if (deleted) {
                LoggerFactory$1.okDialog(owner.component,
                        "Operatie efectuata",
                        InterfaceStrings.succes);
            }
            // refresh view
            owner.report.loadReport();
        }
        // Hides the menu on every path, including a declined confirmation.
        menu.setVisible(false);
    }

}
