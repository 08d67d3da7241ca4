/*
 * Table model for free time slots in which editing any cell except the time column books an
 * appointment at that slot. setValueAt reads the form fields of the owning ProgramPanel and
 * resolves or creates the patient. It then inserts the appointment and runs a follow-up update in
 * one transaction. Finally it clears the note and the slot table and reloads the day's
 * appointments.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;
import ro.prinezo.utils.noarch.Validators;

final class AppointmentRowModel implements RowTableModel {
   /**
    * Gives access to the ProgramPanel whose form fields supply the booking data.
    */
   private ProgramTableList table;

   AppointmentRowModel(ProgramTableList table) {
      this.table = table;
   }

   /**
    * The edited value val is not read; editing the cell only triggers booking the slot in row.
    */
   @Override
   public final void setValueAt(Object val, int row, int column, Vector rows) {
      Timestamp timestamp;
      TimestampHolder th = (TimestampHolder)rows.elementAt(row);
      timestamp = th.timestamp;
      String minutes;
      // A non-integer duration focuses the minutes field and returns without booking or refreshing
      // anything.
      if (!Validators.correctInteger((minutes = ProgramPanel.getMinutesField(this.table.owner).getText()))) {
         ProgramPanel.getMinutesField(this.table.owner).requestFocus();
      } else {
         int idpf = -1;
         // An existing patient supplies its id; otherwise both name and surname must be non-empty
         // after trimming, and a new patient is created, whose id idpf takes.
         if (ProgramPanel.getExistingPatientCheck(this.table.owner).isSelected()) {
            ClientPersFizica pf = (ClientPersFizica)ProgramPanel.getPatientCombo(this.table.owner).getSelectedItem();
            idpf = pf.getIdPersFizica();
         } else if (!Validators.correctString(ProgramPanel.getNameField(this.table.owner).getText().trim())) {
            ProgramPanel.getNameField(this.table.owner).requestFocus();
            return;
         } else if (!Validators.correctString(ProgramPanel.getSurnameField(this.table.owner).getText().trim())) {
            ProgramPanel.getSurnameField(this.table.owner).requestFocus();
            return;
         } else {
            idpf = ProgramPanel.createNewPatient(this.table.owner);
         }

         int minutesint = Integer.parseInt(minutes);
         Categorie categ = (Categorie)ProgramPanel.getCategoryCombo(this.table.owner).getSelectedItem();
         Medic med = (Medic)ProgramPanel.getDoctorCombo(this.table.owner).getSelectedItem();
         // The end time is the start plus the duration; for example, a 10:00 slot with minutes 30
         // ends at 10:30.
         Date dtemp = DateUtils.addMinutes(new java.util.Date(timestamp.getTime()), minutesint);
         ClinicaManager cm = ProgramPanel.getClinicaManager(this.table.owner);
         int idmed = med.id;
         int idcat = categ.getId();
         Timestamp ts2 = new Timestamp(dtemp.getTime());
         String comm = ProgramPanel.getNoteField(this.table.owner).getText();

         try {
            ClinicaDao cmdao = cm.getClinicaDao();
            // Bind order is patient, doctor, category, start, duration, end, note.
            cmdao.insertStatement.setInt(1, idpf);
            cmdao.insertStatement.setInt(2, idmed);
            cmdao.insertStatement.setInt(3, idcat);
            cmdao.insertStatement.setTimestamp(4, timestamp);
            cmdao.insertStatement.setInt(5, minutesint);
            cmdao.insertStatement.setTimestamp(6, ts2);
            cmdao.insertStatement.setString(7, comm);
            cmdao.insertStatement.execute();
            // The id of the inserted row is read from the same connection before the commit and
            // passed, with the doctor id, to the update statement.
            int idcon = cm.connection.getConnection().lastInsertId();
            cmdao = cm.getClinicaDao();
            cmdao.updateStatement.setInt(1, idcon);
            cmdao.updateStatement.setInt(2, idmed);
            cmdao.updateStatement.execute();
            // The commit comes only after both statements succeed; an SQLException from either is
            // logged and rolls back the transaction, and the connection is closed in every case.
            cm.connection.commit();
            // Listeners are notified with event code 73 only after a successful commit.
            cm.notifyListeners(73);
         } catch (SQLException e) {
            AppLogger.logException(cm, e);

            try {
               cm.connection.rollback();
            } catch (SQLException e1) {
               AppLogger.logException(cm, e1);
            }
         } finally {
            cm.connection.close();
         }

         // This reset and reload run whether the transaction committed or rolled back.
         ProgramPanel.getNoteField(this.table.owner).setText("");
         ProgramPanel.getSlotTable(this.table.owner).setRows(new Vector());
         ProgramPanel.getAppointmentTable(this.table.owner).setRows(ProgramPanel.getClinicaManager(this.table.owner).getSlotsForDay(ProgramPanel.getSelectedDate(this.table.owner), ProgramPanel.getSlotMinutes(this.table.owner)));
      }
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      // Column 0 holds the slot time and stays read-only; every other column is editable, and
      // editing it triggers setValueAt.
      return column != 0;
   }

   @Override
   public final Object getValueAt(int row, int column, Vector rows) {
      TimestampHolder th = (TimestampHolder)rows.elementAt(row);
      switch (column) {
         case 0:
            return DateFormats3.hourMinuteFormat.format(th.timestamp);
         case 1:
            // Column 1 always reports false for every slot.
            return new Boolean(false);
         default:
            return null;
      }
   }
}
