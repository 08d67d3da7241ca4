/*
 * Mouse listener for the time-slot table of a PontajShiftPanel: a double press on a row loads that
 * TimeSlot into the panel's edit form, and every other mouse event is ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.pontaj.gui.PontajShiftPanel;

/**
 * Listener-ul pentru clicks in panelul {@link PontajShiftPanel}
 * 
 * 
 */
public final class PontajShiftMouseListener implements MouseListener {
	/** Panelul asociat */
	private PontajShiftPanel shiftPanel;
	/**
	 * Constructor
	 * 
	 * @param shiftPanel
	 */
	public PontajShiftMouseListener(final PontajShiftPanel shiftPanel) {
		this.shiftPanel = shiftPanel;
	}
	@Override
	public final void mouseClicked(final MouseEvent event) {
	}
	@Override
	public final void mouseReleased(final MouseEvent event) {
	}
	@Override
	public final void mouseEntered(final MouseEvent e) {
	}
	@Override
	public final void mouseExited(final MouseEvent e) {
	}
	/**
	 * Intoarce in panelul editor inregistrarea selectata
	 */
	@Override
	public final void mousePressed(final MouseEvent event) {
		// The event source is cast to JTable, so the listener must be registered on a table;
		// presses below the last row give -1 and are ignored.
		int rowIndex = ((JTable) event.getSource()).rowAtPoint(event.getPoint());
		if (rowIndex == -1)
			return;
		// The click count is above one only on the second press of a double click, so a single
		// press does not load the form.
		if (event.getClickCount() > 1) {
			TimeSlot slot = (TimeSlot) PontajShiftPanel.getSelectionTableModel(shiftPanel).getRow(rowIndex);
			PontajShiftPanel.populateForm(shiftPanel, slot);
		}
	}
}
