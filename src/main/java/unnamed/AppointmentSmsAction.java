/*
 * A button action that passes the program panel's table rows and its selected date to
 * ClinicaManager, which sends the appointment SMS messages.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Sends appointment SMS messages for the rows in the program table, for the selected date.
 */
final public class AppointmentSmsAction implements ActionListener{
	/**
	 * Read again on every click, so each press uses the panel's current rows and date.
	 */
	private ProgramPanel programPanel;
	public AppointmentSmsAction(ProgramPanel panel){
		this.programPanel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		// The date is passed as text in the dash format; a null selected date is not checked here.
		ClinicaManager.getInstance().sendAppointmentSms(((AbstractListPanel)ProgramPanel.getTable(this.programPanel)).tm.data, DateFormats3.dashDateFormat.format(ProgramPanel.getSelectedDate(this.programPanel)));
	}

}
