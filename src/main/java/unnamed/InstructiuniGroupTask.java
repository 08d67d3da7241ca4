/*
 * Runs on the event thread after a month checkbox in the instructions table is toggled, and
 * decides how the change is saved. For a row that already has a group, the user chooses between
 * applying the toggle to that group and creating a new group. A new group, or a row without a
 * group, prompts for a group name and saves the month as checked. Each path reloads the report,
 * except a cancelled chooser.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.hrSSM.gui.SSMInstructiuniReport;
import ro.prinezo.utils.noarch.Validators;

final class InstructiuniGroupTask implements Runnable {
	private int column;
	private GroupedItem row;
	private Object value;

	private InstructiuniTableModel outer;

	InstructiuniGroupTask(InstructiuniTableModel outer, int column, GroupedItem row, Object value) {
		this.outer = outer;
		this.column = column;
		this.row = row;
		this.value = value;
	}

	@Override
	public final void run() {
		// The column index selects the month header, and that header text is what saveSettings
		// stores and the table model later matches.
		final String month = SSMInstructiuniReport.getColumnHeaders()[column];
		final Vector options = new Vector();
		String modificareGrupa;
		final String group = row.group;
		if (Validators.correctString(group)) {
			// value is the checkbox's new state, and it is saved as-is for the existing group.
			final Boolean beforeVal = (Boolean) value;
			if (beforeVal) {
				modificareGrupa = "Bifez luna " + month + " pentru " + group;
			} else {
				modificareGrupa = "Debifez luna " + month + " pentru " + group;
			}
			final String newCategory = "Grupa noua";
			options.add(modificareGrupa);
			options.add(newCategory);
			final String option = (String) LoggerFactory$1.getItemChooserDialog(options,
					4, false, "Alege operatia");
			if (!Validators.correctString(option)) {
				return;
			}
			if (!option.equalsIgnoreCase(newCategory)) {
				// update existing
				SsmService.getInstance().saveSettings(row.priority, month, beforeVal, row.key,
						group);
				outer.report.loadReport();
				return;
			}
		}
		// no group yet, or a new group was requested
		final String cat = JOptionPane.showInputDialog(outer.parent, "Grupa functii pentru linia noua", "general");
		if (Validators.correctString(cat)) {
			// A new group is always saved with the month checked, whatever the toggled value was;
			// an empty or cancelled name saves nothing but still reloads.
			SsmService.getInstance().saveSettings(row.priority, month, Boolean.TRUE, row.key,
					cat);
		}
		outer.report.loadReport();
	}
}
