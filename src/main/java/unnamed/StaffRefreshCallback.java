/*
 * On each event, refills the panel's patient combo with the list from
 * ClientManager.getFizeClientsRefreshed.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class StaffRefreshCallback implements IntEventListener {
  public StaffRefreshCallback(ProgramPanel panel) {
    this.panel = panel;
  }
  
  
  @Override
  public final void onEvent() {
    ProgramPanel.fillCombo(ProgramPanel.getPatientCombo(this.panel), ClientManager.getInstance().getFizeClientsRefreshed());
  }
  
  private ProgramPanel panel;
}
