/*
 * List panel for job titles, built without a bottom panel; its rows come from the owner panel's
 * logic.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.clinica.FunctiePanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Read-only list of the job titles under the functie form.
 */
final public class FunctieListPanel extends AbstractListPanel{
	final FunctiePanel owner;
	public FunctieListPanel(final FunctiePanel panel){
		super();
		this.owner = panel;
	}
	public final void doStuff(){
		// The false flag is passed to buildTable as is.
		buildTable(false);
	}
	public final ReportTableModel2 createTableModel(){
		// The model is stored on the owner panel before it is returned, so the setRows calls in
		// the add and delete handlers reach the table built here.
		FunctiePanel.setModel(this.owner, new ReportTableModel2((new String[]{"Functie"}), AppUtils.newStringClassArray(1), new ClinicaItemColumns()));
		return FunctiePanel.getModel(this.owner);
	}
	public final JPanel createBottomPanel(){
		return null;
	}
	public final Vector createRows(){
		return FunctiePanel.getLogic(this.owner).getClinics();
	}
}
