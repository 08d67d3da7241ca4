/*
 * Sends the production's items to the consumption voucher panel: it builds stock entries from the
 * items table for the current user, copies the chosen date and time into that panel if the user
 * confirms, then adds the entries.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.AddProductiePanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Trimitem produsele productiei catre bonul de consum, optional cu data si ora
 */
public final class SaveConsumTimeListener implements ActionListener {
	/**
	 * Panel-ul parinte pentru dialoguri
	 */
	private JPanel parent;

	/**
	 * Panel-ul productiei
	 */
	private AddProductiePanel panel;

	/**
	 * Salvam panel-ul si parent-ul
	 */
	public SaveConsumTimeListener(AddProductiePanel addPanel, JPanel parentPanel) {
		this.panel = addPanel;
		this.parent = parentPanel;
	}

	/**
	 * Aici facem operatiunea efectiva
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Entries are built before the dialog, from the table as it is when the button is pressed.
		Vector items = AddProductiePanel.getLogic(panel).buildStockEntries(AddProductiePanel.getItemsTableModel(panel).data, AdministrationPanel.currentUser);

		// Declining only skips the date and time copy; the items are still added at the end.
		if (LoggerFactory$1.confirmDialog(parent, "Salvam data si ora pentru Bon Cosum", InterfaceStrings.salvam)) {
			// Citim data selectata
			Date date = DateUtils.readDateWithTimeField(parent, AddProductiePanel.getDateField(panel), AddProductiePanel.getTimeField(panel));

			StockLogic logic = StockLogic.getInstance();
			logic.bonConsumPanel.data.setValue(date);
			// The time text is copied exactly as typed, while the date comes from
			// readDateWithTimeField.
			logic.bonConsumPanel.time.setText(AddProductiePanel.getTimeField(panel).getText());
		}
		AddProductiePanel.getStockLogic(panel).bonConsumPanel.addItems(items);
	}
}
