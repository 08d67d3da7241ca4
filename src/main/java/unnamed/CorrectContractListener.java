/*
 * Popup-menu action that edits a contract and saves the edited result through
 * ContractService.saveContract, then hides the menu and reloads the owner's report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;

final class CorrectContractListener implements ActionListener {
	private Contract contract;
	private JPopupMenu menu;
	private ContractTableMouseListener owner;

	CorrectContractListener(ContractTableMouseListener owner, Contract contract, JPopupMenu menu) {
		this.owner = owner;
		this.contract = contract;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Contract contract;
		// Saves only when editContract returns non-null and LoggerFactory$1.confirmDialog returns
		// true; because of short-circuiting, the dialog is never shown when editContract returns
		// null.
		if ((contract = ContracteReport.editContract(this.contract)) != null && LoggerFactory$1.confirmDialog(owner.component, "Corectam contractul fara regenerare ?", InterfaceStrings.confirmare)) {
			ContractService.getInstance().saveContract(contract);
		}

		// Runs whether or not anything was saved, so the report reloads even after a cancellation.
		menu.setVisible(false);
		owner.report.loadReport();
	}
}
