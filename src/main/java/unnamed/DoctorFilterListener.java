/*
 * Applies the doctor chosen in the filter combo: stores its id as the panel's doctor filter, then
 * rebuilds the appointment rows for the selected date.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class DoctorFilterListener implements ActionListener {
   private ProgramPanel panel;

   public DoctorFilterListener(ProgramPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      Medic med = (Medic)ProgramPanel.getDoctorFilterCombo(this.panel).getSelectedItem();
      // A null selection would throw NullPointerException when med.id is read.
      ProgramPanel.setDoctorFilter(this.panel, med.id);
      ProgramPanel.getAppointmentTable(this.panel).setRows(ProgramPanel.getClinicaManager(this.panel).getSlotsForDay(ProgramPanel.getSelectedDate(this.panel), ProgramPanel.getSlotMinutes(this.panel)));
   }
}
