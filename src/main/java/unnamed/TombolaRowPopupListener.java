/*
 * Mouse listener for the tombola report table that opens a one-item popup for reprinting the
 * tickets of the lot under the pointer. Presses with the left button, or below the last row, open
 * nothing.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.fidelitybo.TombolaReport;

public final class TombolaRowPopupListener implements MouseListener {
	private TombolaReport report;

	/**
	 * Package-visible so ReprintTicketsActionListener can use it as the parent of its dialogs.
	 */
	final JComponent component;

	public TombolaRowPopupListener(TombolaReport report, JComponent panel) {
		this.report = report;
		this.component = panel;
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		Point p = e.getPoint();
		int row = table.rowAtPoint(p);
		if(row == -1) return;
		// The lot is read by table row index, so the lots vector must be in the same order as the
		// table rows; it is read before the button check.
		TombolaLot lot = (TombolaLot) TombolaReport.getLots(report).elementAt(row);

		// no popup for the left button
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
			return;

		JPopupMenu popup = new JPopupMenu();
		JMenuItem mi = new JMenuItem("Retipareste lot tichete");
		popup.add(mi);
		popup.setInvoker(TombolaReport.getTable(report));
		// The action receives this popup so it can hide the menu when it finishes.
		mi.addActionListener(new ReprintTicketsActionListener(this, lot, popup));
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

}
