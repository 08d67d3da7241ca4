/*
 * Clears the selection of an articles report's table, but only after the user agrees in a
 * confirmation dialog shown over the parent component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

public final class ClearSelectionListener implements ActionListener {
	private Component parent;
	private ArticoleReport report;

	public ClearSelectionListener(ArticoleReport report2, Component jpanel) {
		this.report = report2;
		this.parent = jpanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		boolean ok = LoggerFactory$1.confirmDialog(parent, "Selectia curenta se va pierde. Continuam", InterfaceStrings.confirmare);
		// A declined confirmation returns at once and leaves the current selection untouched.
		if (!ok) {
			return;
		}

		ArticoleReport.getTable(report).clearSelection();
	}
}
