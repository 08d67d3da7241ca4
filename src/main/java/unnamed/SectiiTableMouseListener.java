/*
 * Mouse listener on the sections table of a SectiiPanel: a non-left press on a row opens a popup
 * menu whose single item loads that Sectie into the panel's form for editing. All other mouse
 * events are ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;

/**
 * Listener-ul pentru tabela ce contine sectiile
 * 
 * 
 */
public final class SectiiTableMouseListener implements MouseListener {
	/**
	 * Instanta panelului
	 */
	final SectiiPanel sectiiPanel;
	/**
	 * Constructor
	 * 
	 * @param sectiiPanel2
	 */
	public SectiiTableMouseListener(final SectiiPanel sectiiPanel2) {
		sectiiPanel = sectiiPanel2;
	}
	@Override
	public final void mouseClicked(final MouseEvent e) {
	}
	@Override
	public final void mouseReleased(final MouseEvent e) {
	}
	@Override
	public final void mouseEntered(final MouseEvent e) {
	}
	@Override
	public final void mouseExited(final MouseEvent e) {
	}
	@Override
	public final void mousePressed(final MouseEvent event) {
		// Any press that includes the left button in its modifiers is ignored, so only right or
		// middle presses open the menu.
		int modi = event.getModifiers();
		boolean leftClick = (modi & MouseEvent.BUTTON1_MASK) > 0; 
		
		if (leftClick)
			return;
		
		int rowIndex = ((JTable) event.getSource()).rowAtPoint(event.getPoint());
		if (rowIndex == -1)
			return;
		// A new popup and item are made on every press, each bound to the section in that row;
		// SectiiMenuItemListener hides the menu after loading the form.
		final Sectie sectie = (Sectie) SectiiPanel.getTableModel(sectiiPanel).getRow(rowIndex);
		JPopupMenu menu = new JPopupMenu();
		JMenuItem menuElement = new JMenuItem(InterfaceStrings.modifica);
		menu.add(menuElement);
		menuElement.addActionListener(new SectiiMenuItemListener(this, sectie, menu));
		menu.show(event.getComponent(), event.getX(), event.getY());
	}
}
