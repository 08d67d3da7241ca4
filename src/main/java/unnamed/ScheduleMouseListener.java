/*
 * Marks a shift plan in a PlanOrarList as selected when its row is double-clicked, so that
 * SaveScheduleAction updates that plan instead of inserting a new one.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.pontaj.gui.PlanOrarList;

public final class ScheduleMouseListener implements MouseListener {

	private PlanOrarList list;

	public ScheduleMouseListener(PlanOrarList list) {
		this.list = list;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		JTable source = (JTable) e.getSource();
		int row = source.rowAtPoint(e.getPoint());
		// rowAtPoint returns -1 outside all rows, so such presses are ignored.
		if (row == -1) {
			return;
		}
		// Single presses do nothing; only a click count of two or more picks the row.
		if (e.getClickCount() > 1) {
			final ShiftPlanEntry entry = (ShiftPlanEntry) PlanOrarList.tableModel(list).getRow(row);
			PlanOrarList.setSelectedEntry(list, entry);

		}
	}
}
