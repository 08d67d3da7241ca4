/*
 * Popup-menu action for one row of the invoice items table. It hides the menu, asks for
 * confirmation over the panel's parent component, and removes the row only when the user agrees.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

final class DeleteProductListener implements ActionListener {
		
	private JPopupMenu menu;
	/**
	 * Row index fixed when the popup was built; it is passed unchanged to removeItem.
	 */
	private int row;
	private TableMouseAdapter owner;
	
	DeleteProductListener(TableMouseAdapter tableMouseAdapter,JPopupMenu pMenu, int row2) {
		owner = tableMouseAdapter;
		menu  = pMenu;
		row   = row2;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		 menu.setVisible(false);
		 
		 boolean ret = LoggerFactory$1.confirmDialog(AddFacturaPanel.getParentComponent(owner.panel), "Doriti sa stergeti acest produs", InterfaceStrings.confirmare);
		 
		 if (ret) {
			 AddFacturaPanel.removeItem(owner.panel, row);
		 }
	}
}
