/*
 * Saves a percent for the medic and category chosen in a MediciProcentePanel. With no row
 * selected, it counts existing rows for that pair and then inserts, or updates by medic and
 * category; with a row selected, it updates that row's percent by id. Writes are committed on
 * success, or reported and rolled back on an SQLException, and then the table is reloaded from
 * getCategoryPercents and the fields are cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;
import ro.prinezo.utils.noarch.Validators;

final public class SaveMediciProcenteAction implements ActionListener{
	private MediciProcentePanel panel;
	public SaveMediciProcenteAction(MediciProcentePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		// Both combos must have a selection, as their items are cast and read before the percent
		// text is checked.
		int medicId = ((Medic)MediciProcentePanel.getMedicCombo(this.panel).getSelectedItem()).id;
		int categorieId = ((Sectie)MediciProcentePanel.getCategorieCombo(this.panel).getSelectedItem()).getId();
		// Invalid percent text writes nothing: the fields are cleared and focus returns to the
		// percent field.
		if(Validators.correctDouble(MediciProcentePanel.getProcentField(this.panel).getText())){
			double procent = NumberParser.parseDouble(MediciProcentePanel.getProcentField(this.panel).getText());
			// With no selected row, the pair is checked in the database, so saving the same medic
			// and category again becomes an update.
			if(MediciProcentePanel.getMedicProcent(this.panel) == null){
				ClinicaManager logic = MediciProcentePanel.getLogic(this.panel);
				try{
					ClinicaDao dao = logic.getDao();
					dao.countMedicProcentStmt.setInt(1, medicId);
					dao.countMedicProcentStmt.setInt(2, categorieId);
					ResultSet set = dao.countMedicProcentStmt.executeQuery();
					// insert when no percent exists yet for this medic and category, update otherwise
					if((set.next() ? set.getInt(1) : 0) == 0){
						ClinicaDao insertDao = logic.getDao();
						insertDao.insertMedicProcentStmt.setInt(1, medicId);
						insertDao.insertMedicProcentStmt.setInt(2, categorieId);
						insertDao.insertMedicProcentStmt.setDouble(3, procent);
						insertDao.insertMedicProcentStmt.execute();
					}
					else{
						ClinicaDao updateDao = logic.getDao();
						updateDao.updateProcentByMedicStmt.setDouble(1, procent);
						updateDao.updateProcentByMedicStmt.setInt(2, medicId);
						updateDao.updateProcentByMedicStmt.setInt(3, categorieId);
						updateDao.updateProcentByMedicStmt.execute();
					}
					logic.db.commit();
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
			else{
				// In the selected-row branch the medic and category combos are ignored; only the
				// percent changes, and it is set on the object before the write.
				MediciProcentePanel.getMedicProcent(this.panel).procent = procent;
				ClinicaManager logic = MediciProcentePanel.getLogic(this.panel);
				MedicPercent medicProcent = MediciProcentePanel.getMedicProcent(this.panel);
				try{
					ClinicaDao dao = logic.getDao();
					dao.updateMedicProcentStmt.setDouble(1, medicProcent.procent);
					dao.updateMedicProcentStmt.setInt(2, medicProcent.id);
					dao.updateMedicProcentStmt.execute();
					logic.db.commit();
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
				// The selection is cleared only in this branch.
				MediciProcentePanel.clearMedicProcent(this.panel);
			}
			MediciProcentePanel.getModel(this.panel).setRows((MediciProcentePanel.getLogic(this.panel).getCategoryPercents()));
			MediciProcentePanel.clearFields(this.panel);
		}
		else{
			MediciProcentePanel.clearFields(this.panel);
			MediciProcentePanel.getProcentField(this.panel).requestFocus();
		}
	}
}
