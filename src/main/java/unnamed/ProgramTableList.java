/*
 * Builds the slot table of a ProgramPanel with an Ora column of text and a Convenabil column of
 * booleans; rows are the free slots that the panel's ClinicaManager returns for the selected date
 * and row.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

final public class ProgramTableList extends AbstractListPanel{
	final ProgramPanel owner;
	public ProgramTableList(final ProgramPanel panel){
		super();
		this.owner = panel;
	}
	public final void doStuff(){
		buildTable(false);
	}
	public final ReportTableModel2 createTableModel(){
		ProgramPanel.setModel(this.owner, new ReportTableModel2((new String[]{"Ora", "Convenabil"}), new Class[]{String.class, Boolean.class}, new AppointmentRowModel(this)));
		// The new model is handed to the panel, and the model returned here is read back from it
		// with getSlotTable.
		return ProgramPanel.getSlotTable(this.owner);
	}
	public final JPanel createBottomPanel(){
		return null;
	}
	public final Vector createRows(){
		// Without a selected date, or when the selected row is -1, the table gets an empty vector
		// and getFreeSlots is not called.
		if((ProgramPanel.getSelectedDate(this.owner) != null)&&(ProgramPanel.getSelectedRow(this.owner) != -1))
			return ProgramPanel.getClinicaManager(this.owner).getFreeSlots(ProgramPanel.getSelectedDate(this.owner), ProgramPanel.getSelectedRow(this.owner));
		else
			return new Vector<Object>();
	}
}
