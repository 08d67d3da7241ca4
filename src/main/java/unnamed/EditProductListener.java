/*
 * Popup-menu action that moves one row of the invoice items table back into the editing fields. It
 * hides the menu, loads the row's item for editing and then removes the row from the table,
 * without asking for confirmation.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

final class EditProductListener implements ActionListener	{
	private JPopupMenu menu;
	private int row;
	private TableMouseAdapter owner;
	
	EditProductListener(TableMouseAdapter tableMouseAdapter,JPopupMenu pMenu, int row2) {
		owner = tableMouseAdapter;
		menu  = pMenu;
		row   = row2;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		 menu.setVisible(false);
		 // The cast assumes the model row holds an InvoiceItem2; anything else throws
		 // ClassCastException.
		 InvoiceItem2 prod = (InvoiceItem2)AddFacturaPanel.getItemsTm(owner.panel).getRow(row);
		 AddFacturaPanel.loadItemForEdit(owner.panel, prod);
		 AddFacturaPanel.removeItem(owner.panel, row);
	}
}
