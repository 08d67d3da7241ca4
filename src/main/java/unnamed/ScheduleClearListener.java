/*
 * Popup menu action that clears the ClinicaManager cache, reloads the appointment table for the
 * selected date and slot length, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

final class ScheduleClearListener implements ActionListener {
  ScheduleClearListener(AppointmentMouseListener holder, JPopupMenu menu) {
    this.holder = holder;
    this.menu = menu;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    // The clear comes before the reload, so the table is filled by a getSlotsForDay call made
    // after the cache was cleared.
    ClinicaManager.clearCache();
    ProgramPanel.getAppointmentTable(this.holder.panel).setRows(ProgramPanel.getClinicaManager(this.holder.panel).getSlotsForDay(ProgramPanel.getSelectedDate(this.holder.panel), ProgramPanel.getSlotMinutes(this.holder.panel)));
    this.menu.setVisible(false);
  }

  
  private JPopupMenu menu;
  
  private AppointmentMouseListener holder;
}
