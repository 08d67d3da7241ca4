/*
 * Opens a one-item popup at the mouse press point. Choosing the item hands control to
 * ExcelImportListener, which receives this listener and through it both held components. The
 * item's label spells out a spreadsheet column order.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ImportPopupListener extends MouseAdapter {
	final JComponent component;
	final JComponent comp2;

	public ImportPopupListener(JComponent component, JComponent comp2) {
		this.component = component;
		this.comp2 = comp2;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem menuItem;
		
		menuItem = new JMenuItem("Import clienti din excel ( card | CAS | prenume | nume | valoare cont | telefon | data nasterii | data numelui )");
		menu.add(menuItem);
		menuItem.addActionListener(new ExcelImportListener(this));
		
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
