/*
 * List panel whose base class drives the table build. createTableModel stores a seven-column model
 * on the owning MedicPanel and returns that same model. createRows asks the owner's logic for the
 * staff list.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.clinica.MedicPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Read-only list of the clinic's doctors under the medic form.
 */
final public class MedicListPanel extends AbstractListPanel{
	final MedicPanel owner;
	public MedicListPanel(final MedicPanel panel){
		super();
		this.owner = panel;
	}
	public final void doStuff(){
		// Builds the table through AbstractListPanel, which uses createTableModel and createRows.
		buildTable(false);
	}
	public final ReportTableModel2 createTableModel(){
		// Seven headers against seven String column classes. The model is set on the owner first
		// and then read back, so the owner and this list share one instance.
		MedicPanel.setModel(this.owner, new ReportTableModel2((new String[]{"Id", "Nume", "Prenume", "Functie", "Loc munca", "Telefon", "Adresa"}), AppUtils.newStringClassArray(7), new MedicRowTableModel()));
		return MedicPanel.getModel(this.owner);
	}
	public final JPanel createBottomPanel(){
		// Null means the list has no bottom panel and no buttons.
		return null;
	}
	public final Vector createRows(){
		return MedicPanel.getLogic(this.owner).getStaffList();
	}
}
