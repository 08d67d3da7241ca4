/*
 * Saves the medic form of a MedicPanel: it reads the text fields and the selected function item,
 * checks nume and prenume, then inserts a new medic when none is selected or updates the selected
 * one. Each write runs in a transaction that, on success, is committed and followed by
 * notifyListeners(71); on an SQLException the error is reported and the transaction rolled back,
 * with endTransaction always run. Afterwards the table is reloaded from getStaffList and the
 * fields are cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.MedicPanel;
import ro.prinezo.utils.noarch.Validators;

final public class SaveMedicAction implements ActionListener{
	private MedicPanel panel;
	public SaveMedicAction(MedicPanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		String name = MedicPanel.getNumeField(this.panel).getText();
		String prenume = MedicPanel.getPrenumeField(this.panel).getText();
		String locMunca = MedicPanel.getLocMuncaField(this.panel).getText();
		String telefon = MedicPanel.getTelefonField(this.panel).getText();
		String telefonMobil = MedicPanel.getTelefonMobilField(this.panel).getText();
		String adresa = MedicPanel.getAdresaField(this.panel).getText();
		ClinicaItem functieItem = (ClinicaItem)MedicPanel.getFunctieCombo(this.panel).getSelectedItem();
		// If name fails Validators.correctString, focus moves to its field and the method returns
		// with nothing written; prenume is checked the same way next.
		if(!Validators.correctString(name)){
			MedicPanel.getNumeField(this.panel).requestFocus();
			return;
		}
		if(!Validators.correctString(prenume)){
			MedicPanel.getPrenumeField(this.panel).requestFocus();
			return;
		}
		// No selected medic means a new row; functieItem.id is read here, so the function combo
		// needs a selected item.
		if(MedicPanel.getMedic(this.panel) == null){
			ClinicaManager logic = MedicPanel.getLogic(this.panel);
			int functieId = functieItem.id;
			try{
				ClinicaDao dao = logic.getDao();
				// Parameters 1 to 7 take name, prenume, functieId, locMunca, telefon, telefonMobil
				// and adresa in that order.
				dao.insertMedicStmt.setString(1, name);
				dao.insertMedicStmt.setString(2, prenume);
				dao.insertMedicStmt.setInt(3, functieId);
				dao.insertMedicStmt.setString(4, locMunca);
				dao.insertMedicStmt.setString(5, telefon);
				dao.insertMedicStmt.setString(6, telefonMobil);
				dao.insertMedicStmt.setString(7, adresa);
				dao.insertMedicStmt.execute();
				logic.db.getConnection().lastInsertId();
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
		else{
			// The selected Medic object is changed in memory before the update, so it holds the
			// new values even if the update fails and is rolled back.
			MedicPanel.getMedic(this.panel).nume = name;
			MedicPanel.getMedic(this.panel).prenume = prenume;
			MedicPanel.getMedic(this.panel).functieId = functieItem.id;
			MedicPanel.getMedic(this.panel).locMunca = locMunca;
			MedicPanel.getMedic(this.panel).telefon = telefon;
			MedicPanel.getMedic(this.panel).telefonMobil = telefonMobil;
			MedicPanel.getMedic(this.panel).adresa = adresa;
			ClinicaManager logic = MedicPanel.getLogic(this.panel);
			Medic medic = MedicPanel.getMedic(this.panel);
			try{
				ClinicaDao dao = logic.getDao();
				dao.updateMedicStmt.setString(1, medic.nume);
				dao.updateMedicStmt.setString(2, medic.prenume);
				dao.updateMedicStmt.setInt(3, medic.functieId);
				dao.updateMedicStmt.setString(4, medic.locMunca);
				dao.updateMedicStmt.setString(5, medic.telefon);
				dao.updateMedicStmt.setString(6, medic.telefonMobil);
				dao.updateMedicStmt.setString(7, medic.adresa);
				// The id goes last, as parameter 8, after the seven edited values.
				dao.updateMedicStmt.setInt(8, medic.id);
				dao.updateMedicStmt.execute();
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
			// Only the update path clears the selection; on the insert path none was selected to
			// begin with.
			MedicPanel.clearMedic(this.panel);
		}
		MedicPanel.getModel(this.panel).setRows((MedicPanel.getLogic(this.panel).getStaffList()));
		MedicPanel.clearFields(this.panel);
	}
}
