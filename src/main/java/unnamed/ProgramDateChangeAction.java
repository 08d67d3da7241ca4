/*
 * When the date picker fires, takes the first date of its range, stores it as the
 * ProgramMediciPanel's date and then refreshes the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.clinica.ProgramMediciPanel;

final public class ProgramDateChangeAction implements ActionListener{
	private DateTimePanel datePicker;
	private ProgramMediciPanel programPanel;
	public ProgramDateChangeAction(ProgramMediciPanel panel, DateTimePanel datePicker){
		this.programPanel = panel;
		this.datePicker = datePicker;
	}
	final public void actionPerformed(ActionEvent evt){
		Date date = this.datePicker.getRange()[0];
		// The date is set before refresh so that the refresh sees the new value.
		ProgramMediciPanel.setDate(this.programPanel, date);
		this.programPanel.refresh();
	}
}
