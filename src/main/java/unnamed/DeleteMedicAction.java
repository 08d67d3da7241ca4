/*
 * Deletes the medic currently shown in a MedicPanel inside a database transaction. The transaction
 * is committed on success, or the error is reported and rolled back on an SQLException. Whether or
 * not a medic was selected, the panel's fields and selection are then cleared and its table is
 * reloaded from the staff list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.MedicPanel;

final public class DeleteMedicAction implements ActionListener{
	private MedicPanel panel;
	public DeleteMedicAction(MedicPanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		// With no medic selected, nothing is deleted, but the reset below still runs.
		if(MedicPanel.getMedic(this.panel) != null){
			ClinicaManager logic = MedicPanel.getLogic(this.panel);
			Medic medic = MedicPanel.getMedic(this.panel);
			try{
				ClinicaDao dao = logic.getDao();
				dao.deleteMedicStmt.setInt(1, medic.id);
				dao.deleteMedicStmt.execute();
				logic.db.commit();
				logic.notifyListeners(71);
			}
			catch(SQLException e){
				SqlErrorReporter.report(logic, e);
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
		MedicPanel.clearFields(this.panel);
		MedicPanel.clearMedic(this.panel);
		MedicPanel.getModel(this.panel).setRows(MedicPanel.getLogic(this.panel).getStaffList());
	}
}
