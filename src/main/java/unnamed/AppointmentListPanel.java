/*
 * List panel for the clinic's appointment table. doStuff builds the table, and createTableModel
 * supplies a five-column model with all column classes set to String. The model is stored in the
 * owning ProgramPanel and then read back from it, so this list and the panel share one instance
 * that other listeners refresh.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class AppointmentListPanel extends AbstractListPanel {
   final ProgramPanel programPanel;

   public AppointmentListPanel(ProgramPanel programPanel) {
      this.programPanel = programPanel;
   }

   @Override
   public final void doStuff() {
      this.buildTable(false);
   }

   @Override
   public final ReportTableModel2 createTableModel() {
      // Store first, then fetch: the returned model is the one the ProgramPanel now holds.
      ProgramPanel.setAppointmentModel(this.programPanel, new ReportTableModel2(getColumnNames(), AppUtils.newStringClassArray(getColumnNames().length), new AppointmentColumns()));
      return ProgramPanel.getAppointmentTable(this.programPanel);
   }

   @Override
   public final JPanel createBottomPanel() {
      return null;
   }

   private static String[] getColumnNames() {
      return new String[]{"Ora", "Medic", "Pacient", "Specializare", "Consultatie"};
   }

   @Override
   public final Vector createRows() {
      // Uses the clock's current date, not the panel's selected date, together with the panel's
      // slot length.
      return ProgramPanel.getClinicaManager(this.programPanel).getSlotsForDay(new java.util.Date(), ProgramPanel.getSlotMinutes(this.programPanel));
   }
}
