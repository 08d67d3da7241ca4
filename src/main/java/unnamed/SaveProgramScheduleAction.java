/*
 * Writes every WeeklySchedule row of a ProgramMediciPanel's model to the database, one transaction
 * per row. Within a row, each day slot that has an id is updated and each other slot is inserted,
 * with missing slots created first. After a commit, listeners get notifyListeners(73); on an
 * SQLException the row is reported and rolled back before the loop moves on to the next row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.util.Vector;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.ProgramMediciPanel;

final public class SaveProgramScheduleAction implements ActionListener{
	private ProgramMediciPanel programPanel;
	public SaveProgramScheduleAction(ProgramMediciPanel programPanel){
		this.programPanel = programPanel;
	}

	public final void actionPerformed(ActionEvent evt){
		Vector<WeeklySchedule> data = ProgramMediciPanel.getModel(this.programPanel).data;
		// A failure in one row does not stop later rows, since each row has its own try block and
		// commit.
		for(WeeklySchedule elem : data){
			ClinicaManager logic = ProgramMediciPanel.getLogic(this.programPanel);
			int clinicId = ProgramMediciPanel.getClinicId(this.programPanel);
			int programId = ProgramMediciPanel.getProgramId(this.programPanel);
			Vector<ScheduleSlot> insertedSlots = new Vector<ScheduleSlot>();
			try{
				ScheduleSlot[] days = elem.days;
				for(int dayIndex = 0; dayIndex < days.length; dayIndex++){
					ScheduleSlot slot = days[dayIndex];
					// Missing days get an empty slot so that every day is written; day numbers
					// start at 1, so dayIndex 0 becomes day 1.
					if(slot == null){
						slot = new ScheduleSlot();
						slot.clinicId = clinicId;
						slot.programId = programId;
						slot.day = dayIndex + 1;
						days[dayIndex] = slot;
					}
					// slots already stored have an id and are updated, new ones are inserted
					if(slot.id > 0){
						ClinicaDao dao = logic.getDao();
						int slotId = slot.id;
						Time start = slot.start;
						Time end = slot.end;
						// A null start or end is stored as an SQL NULL time rather than skipped.
						if(start != null)
							dao.updateProgramStmt.setTime(1, start);
						else
							dao.updateProgramStmt.setNull(1, Types.TIME);
						if(end != null)
							dao.updateProgramStmt.setTime(2, end);
						else
							dao.updateProgramStmt.setNull(2, Types.TIME);
						dao.updateProgramStmt.setInt(3, slotId);
						dao.updateProgramStmt.execute();
					}
					else{
						ClinicaDao dao = logic.getDao();
						Time start = slot.start;
						Time end = slot.end;
						dao.insertProgramStmt.setInt(1, elem.id);
						if(start != null)
							dao.insertProgramStmt.setTime(2, start);
						else
							dao.insertProgramStmt.setNull(2, Types.TIME);
						if(end != null)
							dao.insertProgramStmt.setTime(3, end);
						else
							dao.insertProgramStmt.setNull(3, Types.TIME);
						dao.insertProgramStmt.setInt(4, slot.day);
						dao.insertProgramStmt.setInt(5, slot.clinicId);
						dao.insertProgramStmt.setInt(6, slot.programId);
						dao.insertProgramStmt.execute();
						// The new id is kept so that a later save updates this slot instead of
						// inserting it again.
						slot.id = logic.db.getConnection().lastInsertId();
						insertedSlots.add(slot);
					}
				}
				logic.db.commit();
				logic.notifyListeners(73);
			}
			catch(SQLException e){
				SqlErrorReporter.report(logic, e);
				// Slots inserted in the rolled-back row are not stored, so they must be inserted again.
				for(ScheduleSlot inserted : insertedSlots)
					inserted.id = 0;
				try{
					logic.db.rollback();
				}
				catch(SQLException e1){
					SqlErrorReporter.report(logic, e1);
				}
			}
			finally{
				logic.db.endTransaction();
			}
		}
	}
}
