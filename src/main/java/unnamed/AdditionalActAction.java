/*
 * Opens a dialog that edits a labour contract as an additional act. Once the edited contract is
 * saved, it produces the flow document for that act, stamped with the current user and the current
 * time.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class AdditionalActAction implements ActionListener {

    private HrContractMunca contract;

    AdditionalActAction(HrContractMunca contract) {
        this.contract = contract;
    }

    public final void actionPerformed(ActionEvent e) {
        ContractMuncaPanel panel = new ContractMuncaPanel(contract, HrTipOperatie.act_aditional);
        JDialog dialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, "Act aditional", 2D, true);
        panel.dialogInterface = new AdditionalActDialogListener(dialog);
        dialog.setVisible(true);
        HrContractMunca edited;
        // The panel's bean is read after setVisible returns, and a null bean means there is
        // nothing to save. The document is generated only if updateContract reports success, and
        // it receives both the constructor's contract and the panel's bean.
        if ((edited = panel.bean) != null && HrContractManager.getInstance().updateContract(edited)) {
            HrContractManager.getInstance().generateFluxDocument(edited.getAngajat(), edited.getCompanie(), contract, edited, edited.getFisierTemplate(), HrTipOperatie.act_aditional, AdministrationPanel.currentUser, new Date());
        }
    }
}
