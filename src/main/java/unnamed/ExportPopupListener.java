/*
 * Opens a popup of seven actions for the selected partners of a PersFizicaReport on every mouse
 * press over the listened component, whichever button is used. Each action listener receives this
 * object as owner and reads its report and component fields. The four file-export listeners also
 * receive the menu so they can hide it after running.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class ExportPopupListener extends MouseAdapter {
	final PersFizicaReport report;
	final JComponent component;

	public ExportPopupListener(PersFizicaReport report, JComponent component) {
		this.report = report;
		this.component = component;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		// A fresh menu and fresh listeners are built on each press, so nothing carries over
		// between clicks.
		JPopupMenu menu = new JPopupMenu();
		JMenuItem menuItem;
		
		menuItem = new JMenuItem("Excel date contact");
		menu.add(menuItem);
		menuItem.addActionListener(new ExcelExportListener(this, menu));
		
		menuItem = new JMenuItem("Exporta adrese email");
		menu.add(menuItem);
		menuItem.addActionListener(new EmailExportListener(this, menu));

		menuItem = new JMenuItem("Exporta numere de mobil");
		menu.add(menuItem);
		menuItem.addActionListener(new PhoneExportListener(this, menu));

		menuItem = new JMenuItem("Exporta numere fax");
		menu.add(menuItem);
		menuItem.addActionListener(new FaxExportListener(this, menu));

		menuItem = new JMenuItem("Trimite SMS");
		menu.add(menuItem);
		menuItem.addActionListener(new PersFizicaSmsListener(this));

		menuItem = new JMenuItem("Corecteaza numere mobil");
		menu.add(menuItem);
		menuItem.addActionListener(new DeleteSelectedListener(this));

		menuItem = new JMenuItem("Export SMS");
		menu.add(menuItem);
		menuItem.addActionListener(new SmsExportListener(this));
		
		// Shown at the press point, in the coordinates of the component that received the event.
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
