/*
 * Handles the delete item of a client-record popup menu for one FisaClientRow. When AppConfig3 has
 * passwordAtStergereClient set, deletion needs a logged-in AdministrationPanel.currentUser who
 * belongs to group_manager_clienti, plus a confirmation. Without that setting the row is deleted
 * at once through FisaClientReport.deleteTransaction. Error and confirm dialogs come from
 * LoggerFactory$1 and are parented on the mouse listener's parent component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.FisaClientReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class DeleteClientRecordListener implements ActionListener {

    private FisaClientRowMouseListener listener;
    private FisaClientRow row;
    private JPopupMenu menu;

    DeleteClientRecordListener(final FisaClientRowMouseListener listener,
            final FisaClientRow row, final JPopupMenu menu) {
        this.listener = listener;
        this.row = row;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (AppConfig3.getInstance().passwordAtStergereClient) {
            UserRecord u;
            if ((u = AdministrationPanel.currentUser) == null) {
                LoggerFactory$1.errorDialog(this.listener.parent, InterfaceStrings.neautentificat,
                        InterfaceStrings.nuPotContinua);
            } else if (!AuthService.getInstance().isInGroup(u.id, "group_manager_clienti")) {
                LoggerFactory$1.errorDialog(this.listener.parent, "Drepturi insuficiente",
                        InterfaceStrings.nuPotContinua);
            } else {
                if (LoggerFactory$1.confirmDialog(this.listener.parent,
                        "Doriti sa stergeti aceasta inregistrare", InterfaceStrings.confirmare)) {
                    FisaClientReport.deleteTransaction(listener.report, row);
                }
            }
        } else {
            FisaClientReport.deleteTransaction(listener.report, row);
        }
        // Runs on every path, including refusals and a declined confirmation, so the popup always
        // closes after the click.
        this.menu.setVisible(false);
    }
}
