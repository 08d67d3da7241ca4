/*
 * Suspends a contract through the suspension form. Once the edited contract is saved, it schedules
 * a contract reminder in a transaction, generates the suspension flow document and reloads the
 * report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JDialog;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class SuspensionAction implements ActionListener {

    private HrContractMunca contract;

    private ContractPopupListener popupListener;

    SuspensionAction(ContractPopupListener contractpopuplistener, HrContractMunca hrcontractmunca) {
        popupListener = contractpopuplistener;
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        ContractMuncaPanel co1 = new ContractMuncaPanel(contract, HrTipOperatie.suspendare);
        JDialog jdialog = LoggerFactory$1.getJDialog(co1, SwingUtils.mainFrame, "Suspendare", 2D, true);
        co1.dialogInterface = new SuspensionDialogListener(jdialog);
        jdialog.setVisible(true);
        HrContractMunca hrcontractmunca1;
        // Nothing further happens when the panel yields no bean or when updateContract reports
        // failure.
        if ((hrcontractmunca1 = co1.bean) != null && HrContractManager.getInstance().updateContract(hrcontractmunca1)) {
            HrContractManager hrcontractmanager = HrContractManager.getInstance();
            try {
                // The reminder is scheduled with 5 as its last argument. A failure is logged and
                // rolled back, but it does not stop the document from being generated below.
                HrContractManager.scheduleContractReminder(hrcontractmunca1, AdministrationPanel.currentUser, 5);
                hrcontractmanager.transaction.commit();
            } catch (SQLException e) {
                ExceptionLogger.logException(hrcontractmanager, e);
                try {
                    if (false) {
                        throw (SQLException) null;
                    }
                    hrcontractmanager.transaction.rollback();
                } catch (SQLException e1) {
                    ExceptionLogger.logException(hrcontractmanager, e1);
                }
            } finally {
                hrcontractmanager.transaction.release();
            }
            // Null is passed where the additional act passes the contract it was opened with, so
            // only the edited contract feeds the suspension document.
            HrContractManager.getInstance().generateFluxDocument(hrcontractmunca1.getAngajat(), hrcontractmunca1.getCompanie(), null, hrcontractmunca1,
                    hrcontractmunca1.getFisierTemplate(), HrTipOperatie.suspendare, AdministrationPanel.currentUser, new Date());
            popupListener.report.loadReport();
        }
    }
}
