/*
 * Button action that opens the contract editor with no existing contract and, when the editor
 * returns one, creates it through ContractService as the current user and reloads the report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class ContractReportAction implements ActionListener {

    private ContracteReport report;

    public ContractReportAction(ContracteReport report) {
        this.report = report;
    }

    public final void actionPerformed(ActionEvent e) {
        Contract contract;
        
        // A null result skips both creation and reload.
        if ((contract = ContracteReport.editContract(null)) != null) {
            ContractService.getInstance().createContract(null, contract, AdministrationPanel.currentUser);
            report.loadReport();
        }
    }
}
