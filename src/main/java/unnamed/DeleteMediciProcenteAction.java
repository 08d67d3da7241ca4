/*
 * Deletes the selected medic percent row by its id in a transaction, committing on success and
 * reporting and rolling back on an SQLException. It then resets the MediciProcentePanel and
 * reloads its table from getCategoryPercents. Unlike the medic deletion, no listeners are notified
 * after the commit.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;

final public class DeleteMediciProcenteAction implements ActionListener{
	private MediciProcentePanel panel;
	public DeleteMediciProcenteAction(MediciProcentePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		if(MediciProcentePanel.getMedicProcent(this.panel) != null){
			ClinicaManager logic = MediciProcentePanel.getLogic(this.panel);
			MedicPercent medicProcent = MediciProcentePanel.getMedicProcent(this.panel);
			try{
				ClinicaDao dao = logic.getDao();
				dao.deleteMedicProcentStmt.setInt(1, medicProcent.id);
				dao.deleteMedicProcentStmt.execute();
				logic.db.commit();
			}
			catch(SQLException e){
				SqlErrorReporter.report(logic, e);
				// A failing rollback is reported too, and endTransaction in the finally block
				// still runs.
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
		MediciProcentePanel.clearFields(this.panel);
		MediciProcentePanel.clearMedicProcent(this.panel);
		MediciProcentePanel.getModel(this.panel).setRows(MediciProcentePanel.getLogic(this.panel).getCategoryPercents());
	}
}
