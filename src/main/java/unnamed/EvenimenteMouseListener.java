/*
 * Handles double clicks on the events table. It reads the clicked row from the events panel's
 * model and shows every column name with its value in an OK dialog titled "Eveniment".
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * A double click on an event shows its full details.
 */
public final class EvenimenteMouseListener extends MouseAdapter {

	private final AccesFOPanel panel;

	public EvenimenteMouseListener(AccesFOPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() < 2) {
			return;
		}
		JTable table = (JTable) e.getSource();
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		// The view row index is used directly on the model. The loop runs over the array's length,
		// so the table needs a column for every entry, and null values print as empty text.
		Object[] event = (Object[]) AccesFOPanel.getEvenimente(panel).tm.getRow(row);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < event.length; i++) {
			text.append(table.getColumnName(i)).append(": ").append(event[i] == null ? "" : event[i]).append('\n');
		}
		LoggerFactory$1.okDialog(panel, text.toString(), "Eveniment");
	}
}
