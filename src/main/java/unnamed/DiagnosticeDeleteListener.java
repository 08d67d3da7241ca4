/*
 * Deletes the loaded diagnosis by its integer code in one transaction; an SQL failure is reported
 * and rolled back.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.DiagnosticePanel;

/**
 * Deletes the loaded diagnosis; with none loaded only the form is reset.
 */
final public class DiagnosticeDeleteListener implements ActionListener{
	private DiagnosticePanel panel;
	public DiagnosticeDeleteListener(DiagnosticePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		ClinicaManager logic = DiagnosticePanel.getLogic(this.panel);
		Diagnostic diagnostic = DiagnosticePanel.getDiagnostic(this.panel);
		if(diagnostic != null){
			try{
				ClinicaDao dao = logic.getDao();
				dao.deleteDiagnosticStmt.setInt(1, diagnostic.code);
				dao.deleteDiagnosticStmt.execute();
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
				// endTransaction runs after commit and after rollback alike.
				logic.db.endTransaction();
			}
		}
		// The form is reset and the list reread on every path, also when nothing was loaded or the
		// delete failed.
		DiagnosticePanel.clearFields(this.panel);
		DiagnosticePanel.clearDiagnostic(this.panel);
		DiagnosticePanel.getModel(this.panel).setRows(logic.getAllRecords());
	}
}
