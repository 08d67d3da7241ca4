/*
 * Mouse listener for the tyre table that opens a popup with edit and delete actions on a
 * right-button or middle-button press. The actions are added only while no record is loaded or the
 * loaded record's code equals the TEMPORAR state; otherwise an empty popup is shown.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class RowPopupMouseListener implements MouseListener {
	/**
	 * Package-visible so EditRowActionListener and DeleteRowActionListener can reach the panel.
	 */
	final EditFisaPanel fisaPanel;

	public RowPopupMouseListener(EditFisaPanel editFisaPanel) {
		this.fisaPanel = editFisaPanel;
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		Point p = e.getPoint();
		int row = table.rowAtPoint(p);
		// no popup for the left button
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
			return;

		// A new popup is built on every press, and its actions are bound to the row under the
		// pointer at that moment.
		JPopupMenu popup = new JPopupMenu();
		JMenuItem mi = new JMenuItem(InterfaceStrings.modifica);
		mi.addActionListener(new EditRowActionListener(this, popup, row));
		JMenuItem mi2 = new JMenuItem(InterfaceStrings.sterge);
		mi2.addActionListener(new DeleteRowActionListener(this, popup, row));
		if (EditFisaPanel.getFisaToEdit(fisaPanel) == null
				|| EditFisaPanel.getFisaToEdit(fisaPanel).code ==
				FisaState.TEMPORAR.state) {
			popup.add(mi);
			popup.add(mi2);
		}
		// The tyre table is set as the invoker even when the event came from another component.
		popup.setInvoker(EditFisaPanel.getAnvelopeTable(fisaPanel));
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

}
