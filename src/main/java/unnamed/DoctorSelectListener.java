/*
 * On a doctor selection, reloads the panel's slot table with the free slots for the panel's end
 * date and the selected doctor's id.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class DoctorSelectListener implements ActionListener {
  public DoctorSelectListener(ProgramPanel panel) {
    this.panel = panel;
  }
  
  
  public final void actionPerformed(ActionEvent evt) {
    // The selected item is cast to Medic; when the end date is null the table is left as it is.
    int doctorId = ((Medic)ProgramPanel.getDoctorCombo(this.panel).getSelectedItem()).id;
    if (ProgramPanel.getEndDate(this.panel) != null) {
      ProgramPanel.getSlotTable(this.panel).setRows(ProgramPanel.getClinicaManager(this.panel).getFreeSlots(ProgramPanel.getEndDate(this.panel), doctorId));
    }
  }
  private ProgramPanel panel;
}
