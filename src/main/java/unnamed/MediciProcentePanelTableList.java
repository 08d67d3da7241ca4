/*
 * Builds the table for a MediciProcentePanel: createTableModel makes a three-column model and
 * stores it on the panel, and createRows fetches the rows from the panel's ClinicaManager through
 * getCategoryPercents.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

final public class MediciProcentePanelTableList extends AbstractListPanel{
	final MediciProcentePanel owner;
	public MediciProcentePanelTableList(final MediciProcentePanel panel){
		super();
		this.owner = panel;
	}
	public final void doStuff(){
		buildTable(false);
	}
	public final ReportTableModel2 createTableModel(){
		// The model is set on the owner panel first and then read back, so the panel and this list
		// share one instance.
		MediciProcentePanel.setModel(this.owner, new ReportTableModel2((new String[]{"Medic", InterfaceStrings.categorie, "Procent"}), AppUtils.newStringClassArray(7), new MediciProcenteTableHandler()));
		return MediciProcentePanel.getModel(this.owner);
	}
	public final JPanel createBottomPanel(){
		// Returning null leaves the table with no bottom panel.
		return null;
	}
	public final Vector createRows(){
		return MediciProcentePanel.getLogic(this.owner).getCategoryPercents();
	}
}
