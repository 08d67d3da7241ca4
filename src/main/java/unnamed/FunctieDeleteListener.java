/*
 * Deletes the loaded job title by id in a transaction, commits and fires event 74. Afterwards,
 * whether or not a title was loaded, it clears the form and reloads the list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.FunctiePanel;

/**
 * Deletes the loaded job title; with none loaded only the form is reset.
 */
final public class FunctieDeleteListener implements ActionListener{
	private FunctiePanel panel;
	public FunctieDeleteListener(FunctiePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		ClinicaManager logic = FunctiePanel.getLogic(this.panel);
		ClinicaItem functie = FunctiePanel.getFunctie(this.panel);
		if(functie != null){
			try{
				ClinicaDao dao = logic.getDao();
				// Only the id is bound; clearFunctie then drops the loaded item from the form.
				dao.deleteFunctieStmt.setInt(1, functie.id);
				dao.deleteFunctieStmt.execute();
				logic.db.commit();
				logic.notifyListeners(74);
			}
			catch(SQLException e){
				SqlErrorReporter.report(logic, e);
				try{
					// A failed delete is reported and rolled back, and endTransaction still runs
					// in finally.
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
		FunctiePanel.clearFields(this.panel);
		FunctiePanel.clearFunctie(this.panel);
		FunctiePanel.getModel(this.panel).setRows(logic.getClinics());
	}
}
