/*
 * Opens the popup menu's invoice for editing unless a NIR exists for its count. In that case an
 * error dialog is shown instead. Otherwise the report form is filled from the row and tab index 2
 * is selected. The menu is hidden on both paths.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

final class ModifyInvoiceListener implements ActionListener {
    private InvoiceBalanceRow invoice;
    private JPopupMenu menu;
    private FacturiFurnizoriMouseListener owner;

    ModifyInvoiceListener(FacturiFurnizoriMouseListener owner, InvoiceBalanceRow invoice, JPopupMenu menu) {
        this.owner = owner;
        this.invoice = invoice;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (NirManager.getInstance().nirExists(invoice.count)) {
            LoggerFactory$1.errorDialog(owner.component,
                    "Facturile cu NIR se modifica din modulul de Niruri.",
                    InterfaceStrings.nuPotContinua);
        } else {
            FacturiFurnizoriReport.fillFormFor(owner.report, invoice);
            // The tab is switched only after fillFormFor, so it opens with the form already
            // populated.
            FacturiFurnizoriReport.getTabs(owner.report).setSelectedIndex(2);
        }
        menu.setVisible(false);
    }

}
