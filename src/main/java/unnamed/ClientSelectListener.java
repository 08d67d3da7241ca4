/*
 * Picks a client for the owner's order from a patient picker dialog, or creates one through an
 * edit dialog built with the given panel factory. Any resulting id other than -1 is saved on the
 * order with an empty address, and the owner's client text is refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

final class ClientSelectListener implements ActionListener {
  ClientSelectListener(TableActionsPanel owner, AddEditPanelFactory factory) {
    this.owner = owner;
    this.factory = factory;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    this.owner.ensureOrder();
    PatientPickerDialog picker = new PatientPickerDialog(SwingUtils.mainFrame);
    int clientId = picker.panel.selected;
    Client client = picker.panel.selectedClient;
    // -1 means no pick. A picked client may be opened for editing, with the legal flag taken from
    // whether it is a ClientPersJuridica.
    if (clientId != -1) {
      if (this.owner.config.showClientEditDialogAtClientSelection) {
        ClientManager clntMgrSvc = ClientManager.getInstance();
        boolean isLegal = client instanceof ClientPersJuridica;
        new ClientEditDialog(SwingUtils.mainFrame, clntMgrSvc, client, isLegal, this.factory);
      }
    } else if (picker.panel.mustAdd) {
      ClientManager clntMgrSvc = ClientManager.getInstance();
      ClientEditDialog selectedClient = new ClientEditDialog(SwingUtils.mainFrame, clntMgrSvc, null, false, this.factory);
      clientId = selectedClient.clientId;
    } 
    if (clientId != -1) {
      this.owner.logic.updateClientAndAddress(this.owner.order, clientId, "");
      this.owner.refreshClientText();
    } 
  }

  
  private TableActionsPanel owner;
  
  private AddEditPanelFactory factory;
}
