/*
 * On an action event, applies the warehouse selected in the destination combo to the transfer
 * panel through changeDestination. This happens only if the user holds the modify right or the
 * modify admin right; otherwise a rights message is shown and nothing changes.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class WarehouseSelectListener implements ActionListener {
	
	private AddTransferPanel transferPanel;
	private JPanel parentPanel;
	
	public WarehouseSelectListener(AddTransferPanel transferPanel, JPanel parentPanel) {
		this.transferPanel = transferPanel;
		this.parentPanel = parentPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if ((!AddTransferPanel.hasModifyRight(this.transferPanel)) && (!AddTransferPanel.hasModifyAdminRight(this.transferPanel))) {
			LoggerFactory$1.errorDialog(this.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
			return;
		}
		// The selected item is cast to Warehouse, so the combo must hold only Warehouse items.
		AddTransferPanel.changeDestination(this.transferPanel, (Warehouse) AddTransferPanel.getDestinationCombo(this.transferPanel).getSelectedItem());
	}

}
