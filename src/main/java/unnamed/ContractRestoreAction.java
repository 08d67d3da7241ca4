/*
 * After confirmation, sets a terminated contract back to Activ, saves it and reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;

final class ContractRestoreAction implements ActionListener {

    private HrContractMunca contract;

    private ContractPopupListener popupListener;

    ContractRestoreAction(ContractPopupListener contractpopuplistener, HrContractMunca hrcontractmunca) {
        popupListener = contractpopuplistener;
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        if (LoggerFactory$1.confirmDialog(popupListener.parentComponent, "Anulam incetarea ? Atentie trebuie sa stergeti manual din istoric documente incetarea !! ", InterfaceStrings.confirmare)) {
            // Only the status changes. The termination entries in the document history stay, and
            // the confirmation message tells the user to remove them by hand.
            contract.setStatusContract(HrStatusContract.Activ);
            HrContractManager.getInstance().updateContract(contract);
            popupListener.report.loadReport();
        }
    }
}
