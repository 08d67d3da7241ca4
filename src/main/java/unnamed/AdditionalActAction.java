package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Edits a contract as an additional act and, once the update succeeds, generates the flux document
 * dated now.
 */
final class AdditionalActAction implements ActionListener {

    private HrContractMunca contract;

    AdditionalActAction(HrContractMunca hrcontractmunca) {
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        ContractMuncaPanel co1 = new ContractMuncaPanel(contract, HrTipOperatie.act_aditional);
        JDialog jdialog = LoggerFactory$1.getJDialog(co1, SwingUtils.mainFrame, "Act aditional", 2D, true);
        co1.dialogInterface = new AdditionalActDialogListener(jdialog);
        jdialog.setVisible(true);
        HrContractMunca hrcontractmunca1;
        if ((hrcontractmunca1 = co1.bean) != null && HrContractManager.getInstance().updateContract(hrcontractmunca1)) {
            // Both the original contract and the edited bean are passed, so the document can refer
            // to the state before and after.
            HrContractManager.getInstance().generateFluxDocument(hrcontractmunca1.getAngajat(), hrcontractmunca1.getCompanie(), contract, hrcontractmunca1, hrcontractmunca1.getFisierTemplate(), HrTipOperatie.act_aditional, AdministrationPanel.currentUser, new Date());
        }
    }
}
