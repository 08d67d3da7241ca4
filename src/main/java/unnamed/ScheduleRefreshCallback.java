/*
 * On each event, refills the panel's doctor combo with the clinic manager's staff list.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class ScheduleRefreshCallback implements IntEventListener {
  public ScheduleRefreshCallback(ProgramPanel panel) {
    this.panel = panel;
  }
  
  
  @Override
  public final void onEvent() {
    ProgramPanel.fillCombo(ProgramPanel.getDoctorCombo(this.panel), ProgramPanel.getClinicaManager(this.panel).getStaffList());
  }
  
  private ProgramPanel panel;
}
