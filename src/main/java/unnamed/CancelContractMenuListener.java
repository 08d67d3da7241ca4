/*
 * Confirms and cancels one contract from the table's popup menu, using the owning mouse listener's
 * component as the dialog parent and its report for the reload; each listener is tied to one
 * contract and one menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.Contract;

/**
 * Popup action that cancels the selected contract after confirmation.
 */
final class CancelContractMenuListener implements ActionListener {
	private Contract contract;
	private JPopupMenu menu;
	private ContractTableMouseListener owner;

	CancelContractMenuListener(ContractTableMouseListener owner, Contract contract, JPopupMenu menu) {
		this.owner = owner;
		this.contract = contract;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The question names the contract number; a negative answer skips both the cancel and the
		// reload.
		if (LoggerFactory$1.confirmDialog(owner.component, "Anulam contractul " + contract.getNumarContract() + " ?", InterfaceStrings.confirmare)) {
			ContractService.getInstance().cancelContract(contract);
			// Reload happens only after a confirmed cancel; declining just hides the menu.
			owner.report.loadReport();
		}

		// Runs on both answers, so the popup always closes.
		menu.setVisible(false);
	}
}
