/*
 * Clears the doctor filter by setting it to -1, selects the first entry of the filter combo and
 * reloads the appointments for the selected date.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class ResetFilterListener implements ActionListener {
   private ProgramPanel panel;

   public ResetFilterListener(ProgramPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      ProgramPanel.setDoctorFilter(this.panel, -1);
      // setSelectedIndex(0) throws IllegalArgumentException if the combo holds no items.
      ProgramPanel.getDoctorFilterCombo(this.panel).setSelectedIndex(0);
      ProgramPanel.getAppointmentTable(this.panel).setRows(ProgramPanel.getClinicaManager(this.panel).getSlotsForDay(ProgramPanel.getSelectedDate(this.panel), ProgramPanel.getSlotMinutes(this.panel)));
   }
}
