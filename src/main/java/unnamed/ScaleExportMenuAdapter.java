/*
 * Builds a new popup of scale export targets on every mouse press, whatever the button, and shows
 * it at the press point. Each item gets its own listener holding this adapter. Through it, the
 * listeners reach the owner component for their dialogs and the OrderManager that performs the
 * export.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ScaleExportMenuAdapter extends MouseAdapter {
	/**
	 * Owner component for every confirmation and result dialog the export listeners open.
	 */
	final Component component;

	/**
	 * Shared by all seven listeners; each calls its own export method on it.
	 */
	final OrderManager orderManager;

	public ScaleExportMenuAdapter(Component component2,
			OrderManager orderManager2) {
		this.component = component2;
		this.orderManager = orderManager2;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		// A new menu and new listeners on each press, so nothing carries over between clicks.
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem("Datecs DT15");
		item.addActionListener(new DatecsExportListener(this));
		popupMenu.add(item);
		JMenuItem item2 = new JMenuItem("CAS");
		item2.addActionListener(new CasExportListener(this));
		popupMenu.add(item2);
		JMenuItem item3 = new JMenuItem("Digi");
		item3.addActionListener(new DigiExportListener(this));
		popupMenu.add(item3);
		JMenuItem item4 = new JMenuItem("Aclas LS2X - fisier PLU.txt");
		item4.addActionListener(new AclasPluExportListener(this));
		popupMenu.add(item4);
		JMenuItem item5 = new JMenuItem("Dibal");
		item5.addActionListener(new DibalExportListener(this));
		popupMenu.add(item5);
		JMenuItem item6 = new JMenuItem("Aclas fisier XLS");		
		item6.addActionListener(new AclasXlsExportListener(this));
		popupMenu.add(item6);
		
		JMenuItem item7 = new JMenuItem("Bizerba");		
		item7.addActionListener(new BizerbaExportListener(this));
		popupMenu.add(item7);

		popupMenu.show(event.getComponent(), event.getX(), event.getY());
	}

}
