/*
 * Builds the diagnoses table for DiagnosticePanel and shares its model with it.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.clinica.DiagnosticePanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Read-only list of the diagnoses (code and name) under the diagnostic form.
 */
final public class DiagnosticeListPanel extends AbstractListPanel{
	final DiagnosticePanel owner;
	public DiagnosticeListPanel(final DiagnosticePanel panel){
		super();
		this.owner = panel;
	}
	public final void doStuff(){
		buildTable(false);
	}
	/**
	 * The model is stored in the owner before it is returned, so the form's save and delete
	 * listeners can later reach it through getModel and reload rows; this must have run before
	 * they do.
	 */
	public final ReportTableModel2 createTableModel(){
		DiagnosticePanel.setModel(this.owner, new ReportTableModel2((new String[]{"Cod", "Diagnostic"}), AppUtils.newStringClassArray(2), new DiagnosticColumns()));
		return DiagnosticePanel.getModel(this.owner);
	}
	public final JPanel createBottomPanel(){
		return null;
	}
	public final Vector createRows(){
		return DiagnosticePanel.getLogic(this.owner).getAllRecords();
	}
}
