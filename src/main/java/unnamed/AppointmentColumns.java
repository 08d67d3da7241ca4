/*
 * Read-only table model that shows each ScheduleEntry row as five columns: time, doctor name,
 * patient name, specialization and consultation.
 */
package unnamed;

import java.util.Vector;

final class AppointmentColumns implements RowTableModel {
   @Override
   public final void setValueAt(Object val, int row, int column, Vector rows) {
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   @Override
   public final Object getValueAt(int row, int column, Vector rows) {
      // Rows must hold ScheduleEntry objects; any other type fails here with ClassCastException.
      ScheduleEntry sched = (ScheduleEntry)rows.elementAt(row);
      switch (column) {
         case 0:
            return sched.time;
         case 1:
            return sched.doctorName;
         case 2:
            return sched.patientName;
         case 3:
            return sched.specialization;
         case 4:
            return sched.consultation;
         // Any column past 4 yields null.
         default:
            return null;
      }
   }
}
