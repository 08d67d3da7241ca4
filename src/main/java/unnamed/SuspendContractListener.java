/*
 * Popup-menu action that, when LoggerFactory$1.confirmDialog returns true, passes the contract to
 * ContractService.suspendContract and reloads the owner's report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.Contract;

final class SuspendContractListener implements ActionListener {
	private Contract contract;
	private JPopupMenu menu;
	private ContractTableMouseListener owner;

	SuspendContractListener(ContractTableMouseListener owner, Contract contract, JPopupMenu menu) {
		this.owner = owner;
		this.contract = contract;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The prompt includes the contract number; on a false result nothing changes and the
		// report does not reload.
		if (LoggerFactory$1.confirmDialog(owner.component, "Suspendam contractul " + contract.getNumarContract() + " ?", InterfaceStrings.confirmare)) {
			ContractService.getInstance().suspendContract(contract);
			owner.report.loadReport();
		}

		// The menu is hidden on both paths.
		menu.setVisible(false);
	}
}
