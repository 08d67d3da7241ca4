/*
 * Cancels one appointment from the context menu. It binds an id taken from the ScheduleEntry to
 * the cancel statement, commits, and notifies listeners with code 73. It then reloads the
 * appointment table for the selected date and hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

final class CancelAppointmentListener implements ActionListener {
   private ScheduleEntry entry;
   private JPopupMenu menu;
   private AppointmentMouseListener mouseListener;

   CancelAppointmentListener(AppointmentMouseListener mouseListener, ScheduleEntry entry, JPopupMenu menu) {
      this.mouseListener = mouseListener;
      this.entry = entry;
      this.menu = menu;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      ClinicaManager cm = ProgramPanel.getClinicaManager(this.mouseListener.panel);
      // The value bound as the id is the entry's hour field.
      int idcon = this.entry.hour;

      try {
         ClinicaDao cmdao = cm.getClinicaDao();
         cmdao.cancelStatement.setInt(1, idcon);
         cmdao.cancelStatement.execute();
         // An SQLException is logged and rolls back the transaction; the connection is closed
         // either way.
         cm.connection.commit();
         cm.notifyListeners(73);
      } catch (SQLException ex) {
         AppLogger.logException(cm, ex);

         try {
            cm.connection.rollback();
         } catch (SQLException ex1) {
            AppLogger.logException(cm, ex1);
         }
      } finally {
         cm.connection.close();
      }

      // The reload and hiding of the menu run whether or not the cancel succeeded.
      ProgramPanel.getAppointmentTable(this.mouseListener.panel).setRows(ProgramPanel.getClinicaManager(this.mouseListener.panel).getSlotsForDay(ProgramPanel.getSelectedDate(this.mouseListener.panel), ProgramPanel.getSlotMinutes(this.mouseListener.panel)));
      this.menu.setVisible(false);
   }
}
