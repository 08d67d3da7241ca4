/*
 * Delete action for the notes report. When configuration allows deletion and the user confirms,
 * each selected note's order is loaded and deleted in the current user's name. The report table is
 * then reloaded with the panel's current filter and scope.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.shop.ShopLiteNoteReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class ShopLiteDeleteNotesAction implements ActionListener
{
	private JComponent component;
	private ShopLiteNoteReportPanel panel;

	public ShopLiteDeleteNotesAction(ShopLiteNoteReportPanel panel,
			JComponent parentComp)
	{
		this.panel = panel;
		component = parentComp;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (AppConfig3.getInstance().allowStergere
				&& LoggerFactory$1.confirmDialog(component,
						InterfaceStrings.stergemNoteleSelectate,
						InterfaceStrings.confirmare)) {
			// The user is read once, so every deletion in the batch is made in the same user's
			// name.
			UserRecord remover = AdministrationPanel.currentUser;
			// Each selected row's quantity value is the argument passed to loadOrder.
			for (int i = 0; i < ShopLiteNoteReportPanel.getSelectedItems(panel).size(); i++) {
				Product3 row = (Product3) ShopLiteNoteReportPanel.getSelectedNotes(panel)
						.elementAt(i);
				Order2 order;
				// A note whose order cannot be loaded is skipped, and the rest of the batch
				// continues.
				if ((order = ShopLiteNoteReportPanel.getOrderRemover(panel).loadOrder(
						row.quantity)) == null) {
					continue;
				}
				ShopLiteNoteReportPanel.getOrderRemover(panel).deleteOrder(order, AppUser.of(remover),
						"", component, false);
			}

			// reload the report after the deletion
			ShopLiteNoteReportPanel.getTableModel(panel)
					.setRows(ShopLiteNoteReportPanel.getOrderRemover(panel).getProductRows(
							ShopLiteNoteReportPanel.getQueryFilter(panel), false,
							ShopLiteNoteReportPanel.getQueryScope(panel)));
		}
	}
}
