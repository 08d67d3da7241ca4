/*
 * Saves a delegate entered in AddDelegateDialog, then refreshes the delegate combo box and closes
 * the form. actionPerformed writes an identity-document record and a person linked to the client's
 * id, assigns the person a group, and commits through ClientManager's shared session. Any
 * exception is logged and rolled back, and the session is closed in every case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class AddDelegateListener implements ActionListener {
    private AddDelegateDialog dialog;
    private ClientPersJuridica client;
    private JComboBox comboBox;
    private JDialog parentDialog;

    AddDelegateListener(AddDelegateDialog dialog, ClientPersJuridica client, JComboBox comboBox, JDialog parentDialog) {
        this.dialog = dialog;
        this.client = client;
        this.comboBox = comboBox;
        this.parentDialog = parentDialog;
    }

    /**
     * The combo refresh, dispose and parent re-show after the try block run whether the save
     * committed or was rolled back.
     */
    public final void actionPerformed(ActionEvent event) {
        ClientManager clientManager = ClientManager.getInstance();
        String nume = this.dialog.nume.getText();
        String prenume = this.dialog.prenume.getText();
        String cnp = this.dialog.cnp.getText();
        String numar = this.dialog.numar.getText();
        String serie = this.dialog.serie.getText();
        String sectia = this.dialog.sectia.getText();
        // Start and end dates are both the current time.
        Date startDate = new Date();
        Date endDate = new Date();
        try {
            clientManager.getDao().insertBuletin(serie, cnp, numar, sectia, startDate, endDate);
            int i = clientManager.addPersFizicaAndNotify(nume, prenume, "", 1, "", AdministrationPanel.currentUser.id, -1, this.client.getIdPersJuridica(), "", "", "", "", "", "", "", "", new Date(), null, "", new Date(), "", 1);
            // The value returned for the new person is the key passed to setClientGroups, so these
            // two calls must stay in this order.
            clientManager.setClientGroups(i, "4");
            clientManager.sessionManager.commit();
        } catch (Exception e) {
            AppLogger.logException(clientManager, e);
            try {
                clientManager.sessionManager.rollback();
            } catch (SQLException e2) {
                AppLogger.logException(clientManager, e2);
            }
        } finally {
            clientManager.sessionManager.close();
        }
        int idPersJuridica = this.client.getIdPersJuridica();
        InvoiceLogic.getInstance();
        // The delegates are fetched again by the client's id and replace all of the combo's items
        // rather than appending the new entry.
        Vector vector = InvoiceLogic.getDelegates(idPersJuridica);
        LoggerFactory$1.replaceItemsForCombo(this.comboBox, vector, false);
        this.dialog.dispose();
        if (this.parentDialog != null)
            this.parentDialog.setVisible(true);
    }

}
