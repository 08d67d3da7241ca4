/*
 * Checks the job title field, then inserts or updates the title with the DAO's prepared statements
 * inside one transaction, commits and fires event 74. On an SQL error it reports the error and
 * rolls back. In every case the transaction is ended, the form is cleared and the list is
 * reloaded.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.FunctiePanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Saves the functie form: inserts when no job title is loaded, otherwise renames the loaded one;
 * listeners of event 74 (the medic form's combo) are told.
 */
final public class FunctieAddListener implements ActionListener{
	private FunctiePanel panel;
	public FunctieAddListener(FunctiePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		// Leading and trailing spaces are removed before the check and before storage.
		String name = FunctiePanel.getFunctieField(this.panel).getText().trim();
		if(!Validators.correctString(name)){
			FunctiePanel.getFunctieField(this.panel).requestFocus();
			// An invalid name returns before any database work and puts the cursor back in the
			// field.
			return;
		}
		ClinicaManager logic = FunctiePanel.getLogic(this.panel);
		ClinicaItem functie = FunctiePanel.getFunctie(this.panel);
		try{
			ClinicaDao dao = logic.getDao();
			if(functie == null){
				dao.insertFunctieStmt.setString(1, name);
				dao.insertFunctieStmt.execute();
			}
			else{
				dao.updateFunctieStmt.setString(1, name);
				dao.updateFunctieStmt.setInt(2, functie.id);
				dao.updateFunctieStmt.execute();
				// The loaded item's name changes in memory only when the update ran; an insert
				// creates no item here.
				functie.name = name;
			}
			logic.db.commit();
			// Listeners are notified only after a successful commit.
			logic.notifyListeners(74);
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
		// Clearing and reloading run after the transaction ends, whether the save succeeded or
		// not.
		FunctiePanel.clearFields(this.panel);
		FunctiePanel.clearFunctie(this.panel);
		FunctiePanel.getModel(this.panel).setRows(logic.getClinics());
	}
}
