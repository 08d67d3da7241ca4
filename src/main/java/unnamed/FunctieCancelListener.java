/*
 * Resets the job title form without touching the database: the fields are emptied and the loaded
 * job title is dropped.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.FunctiePanel;

/**
 * Empties the functie form, so the next save inserts.
 */
final public class FunctieCancelListener implements ActionListener{
	private FunctiePanel panel;
	public FunctieCancelListener(FunctiePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		FunctiePanel.clearFields(this.panel);
		FunctiePanel.clearFunctie(this.panel);
	}
}
