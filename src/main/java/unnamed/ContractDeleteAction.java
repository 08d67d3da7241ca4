/*
 * Marks a contract as deleted after the user confirms, saves it, and reloads the report so the
 * table shows the change.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;

final class ContractDeleteAction implements ActionListener {

    private HrContractMunca contract;

    private ContractPopupListener popupListener;

    ContractDeleteAction(ContractPopupListener contractpopuplistener, HrContractMunca hrcontractmunca) {
        popupListener = contractpopuplistener;
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        if (LoggerFactory$1.confirmDialog(popupListener.parentComponent, "Aceasta operatie este ireversibila ! Chiar doriti sa stergeti contractul ", InterfaceStrings.confirmare)) {
            // The row is not removed. Deletion is a status change to DELETED, persisted through
            // updateContract.
            contract.setStatusContract(HrStatusContract.DELETED);
            HrContractManager.getInstance().updateContract(contract);
            popupListener.report.loadReport();
        }
    }
}
