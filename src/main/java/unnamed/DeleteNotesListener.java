/*
 * Deletes the notes selected in the shop note report after a confirmation, then reloads the report
 * table. Nothing happens when the configuration flag allowStergere is off. Each selected row gives
 * a Product3 whose quantity field is used as the key to load an Order2. Rows whose order does not
 * load are skipped, and the others are deleted in the name of the current user.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.shop.ShopBronzeNoteReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class DeleteNotesListener implements ActionListener {
	
	private JComponent component;
	private ShopBronzeNoteReportPanel panel;
	
	public DeleteNotesListener(ShopBronzeNoteReportPanel panel, JComponent component) {
		this.panel=panel;
		this.component=component;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		if (AppConfig3.getInstance()
			.allowStergere) {
			
			boolean intreaba=LoggerFactory$1.confirmDialog(
				component,
				InterfaceStrings.stergemNoteleSelectate,
				InterfaceStrings.confirmare);
			
			if (intreaba) {
				// The user is read once, so every deletion in this pass uses the same user.
				UserRecord user = AdministrationPanel.currentUser;
				
				// The loop bound comes from getSelectedNotes while the elements come from
				// getSelectedNoteItems, so the two must match in size and order.
				for (int i = 0; i < ShopBronzeNoteReportPanel.getSelectedNotes(panel)
					.size(); i++) {
					
					Product3 item = (Product3)ShopBronzeNoteReportPanel.getSelectedNoteItems(panel)
						.elementAt(i);
					
					// The order key passed to loadOrder is the item's quantity field.
					Order2 nota = ShopBronzeNoteReportPanel.getOrderLookup(panel)
						.loadOrder(item.quantity);
					
					if (nota != null) {
						ShopBronzeNoteReportPanel.getDeleteLogic(panel)
							.deleteOrder(nota,
								AppUser.of(user), "",
								component,
								false);
					}
				}
				
				// The table reloads once after all deletions, with the criteria of the last query.
				ShopBronzeNoteReportPanel.getTableModel(panel)
					.setRows(ShopBronzeNoteReportPanel.getReportLoader(panel)
						.getProductRows(ShopBronzeNoteReportPanel.getFilterStart(panel),
							false,
							ShopBronzeNoteReportPanel.getFilterEnd(panel)));
			}
		}
		
	}
	
}
