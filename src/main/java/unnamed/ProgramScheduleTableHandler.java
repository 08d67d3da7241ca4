/*
 * Row model for the weekly schedule table of a ProgramMediciPanel: column 0 shows the
 * WeeklySchedule name, and each later column shows one day as a time range. Edits to day cells go
 * through setDayRange with the panel's clinic and program ids, and a rejected value brings up an
 * error dialog on the given component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.Time;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.clinica.ProgramMediciPanel;

final public class ProgramScheduleTableHandler implements RowTableModel{
	private ProgramMediciPanel programPanel;
	private JComponent component;
	public ProgramScheduleTableHandler(ProgramMediciPanel panel, JComponent component){
		this.programPanel = panel;
		this.component = component;
	}

	public final void setValueAt(Object obj, int row, int col, Vector rows){
		// Column c maps to day index c - 1, so column 1 edits days[0]; a false result from
		// setDayRange triggers the format error dialog.
		if(!(((WeeklySchedule)rows.elementAt(row))).setDayRange(col - 1, (String)obj, ProgramMediciPanel.getClinicId(this.programPanel), ProgramMediciPanel.getProgramId(this.programPanel)))
			LoggerFactory$1.errorDialog(this.component, "Verificati datele", "Format incorect");
	}
	public final boolean isCellEditable(int row, int col){
		// Only the name column is read-only.
		return (col > 0);
	}
	public final Object getValueAt(int row, int col, Vector rows){
		WeeklySchedule schedule = (WeeklySchedule)rows.elementAt(row);
		switch(col){
			case 0:
				return schedule.name;
			default:
				Time start = null;
				Time end = null;
				ScheduleSlot slot = schedule.days[col - 1];
				if(slot!= null){
					start = slot.start;
					end = slot.end;
				}
				// A missing slot, or a missing start or end, gives an empty cell; otherwise the
				// two formatted times are joined with a dash, such as 08:00-14:00 if
				// hourMinuteFormat gives hours and minutes.
				if((start != null)&&(end != null)){
					String from = DateFormats3.hourMinuteFormat.format(start);
					String to = DateFormats3.hourMinuteFormat.format(slot.end);
					return from + "-" + to;
				}
				else
					return "";
		}
	}
}
