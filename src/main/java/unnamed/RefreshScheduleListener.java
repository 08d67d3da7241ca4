/*
 * On each action, reloads the appointment table with the slots for the panel's selected date and
 * slot length in minutes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class RefreshScheduleListener implements ActionListener {
  public RefreshScheduleListener(ProgramPanel panel) {
    this.panel = panel;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    ProgramPanel.getAppointmentTable(this.panel).setRows(ProgramPanel.getClinicaManager(this.panel).getSlotsForDay(ProgramPanel.getSelectedDate(this.panel), ProgramPanel.getSlotMinutes(this.panel)));
  }
  
  private ProgramPanel panel;
}
