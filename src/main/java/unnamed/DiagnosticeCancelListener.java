/*
 * Empties the fields and drops the loaded diagnosis of DiagnosticePanel; the list is not reloaded.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.DiagnosticePanel;

/**
 * Empties the diagnostic form, so the next save inserts.
 */
final public class DiagnosticeCancelListener implements ActionListener{
	private DiagnosticePanel panel;
	public DiagnosticeCancelListener(DiagnosticePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		// Both steps are needed: clearing only the fields would leave the next save updating the
		// old row.
		DiagnosticePanel.clearFields(this.panel);
		DiagnosticePanel.clearDiagnostic(this.panel);
	}
}
