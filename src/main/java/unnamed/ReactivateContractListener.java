/*
 * Popup-menu action that, when LoggerFactory$1.confirmDialog returns true, passes the contract to
 * ContractService.markContractWarm and reloads the owner's report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.Contract;

final class ReactivateContractListener implements ActionListener {
	private Contract contract;
	private JPopupMenu menu;
	private ContractTableMouseListener owner;

	ReactivateContractListener(ContractTableMouseListener owner, Contract contract, JPopupMenu menu) {
		this.owner = owner;
		this.contract = contract;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The prompt includes the contract number. The report reloads only on confirmation, unlike
		// the edit-based actions, which always reload.
		if (LoggerFactory$1.confirmDialog(owner.component, "Reactivam contractul " + contract.getNumarContract() + " ?", InterfaceStrings.confirmare)) {
			ContractService.getInstance().markContractWarm(contract);
			owner.report.loadReport();
		}
		// The menu is hidden whether or not the user confirmed.
		menu.setVisible(false);
	}
}
