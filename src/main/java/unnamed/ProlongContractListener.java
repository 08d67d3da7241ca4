/*
 * Popup-menu action that edits a contract and, on confirmation, passes the original, the edited
 * result and the current user to ContractService.createContract, then hides the menu and reloads
 * the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class ProlongContractListener implements ActionListener {
	private Contract contract;
	private JPopupMenu menu;
	private ContractTableMouseListener owner;

	ProlongContractListener(ContractTableMouseListener owner, Contract contract, JPopupMenu menu) {
		this.owner = owner;
		this.contract = contract;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Contract contract;
		// Nothing is created when editContract returns null or confirmDialog returns false; in the
		// first case the dialog is skipped.
		if ((contract = ContracteReport.editContract(this.contract)) != null && LoggerFactory$1.confirmDialog(owner.component, "Anulam contractul vechi si cream un nou contract, prelungit ?", InterfaceStrings.confirmare)) {
			// this.contract is the contract before editing; the local contract is what
			// editContract returned.
			ContractService.getInstance().createContract(this.contract, contract, AdministrationPanel.currentUser);
		}

		// Runs on every path, so the report reloads even when nothing was created.
		menu.setVisible(false);
		owner.report.loadReport();
	}
}
