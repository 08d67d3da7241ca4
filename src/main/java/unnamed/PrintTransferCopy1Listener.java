/*
 * Prints copy 1 of the transfer loaded in an AddTransferPanel. It runs three checks in order and
 * stops at the first one that fails: the user must hold one of the three copy-1 print rights, the
 * transfer must exist and carry a number, and the date and time fields must give a date. It then
 * passes the item rows, the destination and source warehouse names, the configured "societate"
 * string, the date and the transfer number as text to the panel's transfer logic with copy index
 * 1.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JPanel;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class PrintTransferCopy1Listener implements ActionListener {

	private AddTransferPanel transferPanel;
	private JPanel parentPanel;

	public PrintTransferCopy1Listener(AddTransferPanel transferPanel, JPanel parentPanel) {
		this.transferPanel = transferPanel;
		this.parentPanel = parentPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if ((!AddTransferPanel.hasPrintCopy1Right(transferPanel)) && (!AddTransferPanel.hasPrintCopy1GroupRight(transferPanel)) && (!AddTransferPanel.hasPrintCopy1AdminRight(transferPanel))) {
			LoggerFactory$1.errorDialog(this.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]), InterfaceStrings.nuPotContinua);
			return;
		}

		// A transfer whose number is null is refused just like having no transfer at all.
		if ((AddTransferPanel.getCurrentTransfer(this.transferPanel) == null) || (AddTransferPanel.getCurrentTransfer(this.transferPanel).number == null)) {
			LoggerFactory$1.errorDialog(AddTransferPanel.getDialogParent(this.transferPanel), "Intai salvati, apoi tipariti", InterfaceStrings.nuPotContinua);
			return;
		}

		Date date = DateUtils.readDateWithTimeField(AddTransferPanel.getDialogParent(this.transferPanel), AddTransferPanel.getDateField(this.transferPanel), AddTransferPanel.getTimeField(this.transferPanel));

		// A null date stops printing here without any extra message from this listener.
		if (date == null) {
			return;
		}
		Warehouse sursa = (Warehouse) AddTransferPanel.getSourceCombo(this.transferPanel).getSelectedItem();
		Warehouse destinatie = (Warehouse) AddTransferPanel.getDestinationCombo(this.transferPanel).getSelectedItem();

		AddTransferPanel.getTransferLogic(this.transferPanel).printTransfer(AddTransferPanel.getItemsModel(this.transferPanel).data, destinatie.name, sursa.name, AppConfig.getInstance().getString("societate", null), date, "" + AddTransferPanel.getCurrentTransfer(this.transferPanel).number,
				1);
	}

}
