/*
 * Saves DiagnosticePanel's form through the clinic DAO in one transaction, then empties the form
 * and reloads the list from the database.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.DiagnosticePanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Saves the diagnostic form (code and name): inserts when no diagnosis is loaded, otherwise
 * updates the loaded one.
 */
final public class DiagnosticeAddListener implements ActionListener{
	private DiagnosticePanel panel;
	public DiagnosticeAddListener(DiagnosticePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		String cod = DiagnosticePanel.getCodField(this.panel).getText().trim();
		String name = DiagnosticePanel.getDiagnosticField(this.panel).getText().trim();
		// The first invalid field, code before name, gets the focus, and nothing is saved or
		// cleared.
		if(!Validators.correctString(cod)){
			DiagnosticePanel.getCodField(this.panel).requestFocus();
			return;
		}
		if(!Validators.correctString(name)){
			DiagnosticePanel.getDiagnosticField(this.panel).requestFocus();
			return;
		}
		ClinicaManager logic = DiagnosticePanel.getLogic(this.panel);
		Diagnostic diagnostic = DiagnosticePanel.getDiagnostic(this.panel);
		try{
			ClinicaDao dao = logic.getDao();
			// The loaded diagnosis decides the statement: with none a new row is added; otherwise
			// its integer code picks the row that gets the typed code and name.
			if(diagnostic == null){
				dao.insertDiagnosticStmt.setString(1, cod);
				dao.insertDiagnosticStmt.setString(2, name);
				dao.insertDiagnosticStmt.execute();
			}
			else{
				dao.updateDiagnosticStmt.setString(1, cod);
				dao.updateDiagnosticStmt.setString(2, name);
				dao.updateDiagnosticStmt.setInt(3, diagnostic.code);
				dao.updateDiagnosticStmt.execute();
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
			// The transaction is ended on every path, after either commit or rollback.
			logic.db.endTransaction();
		}
		// These steps run after a failed save too, so the typed values are cleared and the list is
		// reread either way.
		DiagnosticePanel.clearFields(this.panel);
		DiagnosticePanel.clearDiagnostic(this.panel);
		DiagnosticePanel.getModel(this.panel).setRows(logic.getAllRecords());
	}
}
