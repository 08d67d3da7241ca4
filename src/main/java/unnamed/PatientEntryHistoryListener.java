/*
 * Shows the patient history dialog for the client of one schedule entry, loading that client by
 * the entry's clientId.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.clienti.ClientPersFizica;

final class PatientEntryHistoryListener implements ActionListener {
  PatientEntryHistoryListener(ScheduleEntry entry) {
    this.entry = entry;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    // acces pacient data
    ClientManager clientManager = ClientManager.getInstance();

    // The cast requires the loaded client to be a ClientPersFizica.
    ClientPersFizica pacient = (ClientPersFizica)clientManager.getClientQuietly(this.entry.clientId);
    PatientHistoryPanel patHistPanel = new PatientHistoryPanel(pacient);
    JDialog dlg = LoggerFactory$1.getJDialog(patHistPanel, SwingUtils.mainFrame, "Istoric pacient", 1.1);

    // The dialog is created hidden and shown only after the history panel is built.
    dlg.setVisible(true);
  }


  private ScheduleEntry entry;
}
