/*
 * Lets the user correct a contract through the hiring form and, optionally, regenerate its hiring
 * document. The five modification fields are saved first, then the edit dialog runs and the
 * contract is updated. If the user confirms and gives a valid date, the hiring history entries for
 * that date are deleted in one transaction and a new hiring document is generated for that date.
 * Afterwards the saved modification fields are written back, the contract is updated again and the
 * report reloads.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

final class ContractDateCorrectionAction implements ActionListener {
    private HrContractMunca contract;

    private ContractPopupListener popupListener;

    ContractDateCorrectionAction(ContractPopupListener contractpopuplistener, HrContractMunca hrcontractmunca) {
        popupListener = contractpopuplistener;
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent actionevent1) {
        // These fields are captured before the dialog so that the values held beforehand are the
        // ones stored at the end.
        HrStatusContract savedStatus = contract.getStatusContract();
        String savedArticol = contract.getArticolModificare();
        String savedCerere = contract.getCerereModificare();
        Date savedStart = contract.getDataStartModificare();
        Date savedStop = contract.getDataStopModificare();

        ContractMuncaPanel panel = new ContractMuncaPanel(contract, HrTipOperatie.angajare);
        JDialog dialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, "Corectie", 2D, true);
        panel.dialogInterface = new DialogDisposeListener(dialog);
        dialog.setVisible(true);
        HrContractMunca hrcontractmunca;
        if ((hrcontractmunca = panel.bean) != null) {
            HrContractManager.getInstance().updateContract(hrcontractmunca);
            if (LoggerFactory$1.confirmDialog(popupListener.parentComponent, "Retiparim si inlocuim documentul de angajare si generam istoric ?", InterfaceStrings.confirmare)) {
                String historyDateText;
                // The prompt is prefilled with the contract start date in dot format. A cancelled
                // or malformed entry returns here: the edited contract is already saved, but the
                // saved fields are not restored and the report is not reloaded.
                if (!Validators.correctDate(historyDateText = JOptionPane.showInputDialog(popupListener.parentComponent, "Data istoricului", DateFormats3.dotDateFormat.format(hrcontractmunca.getDataStart())), DateFormats3.dotDateFormat)) {
                    LoggerFactory$1.errorDialog(popupListener.parentComponent, "Format data incorect", InterfaceStrings.nuPotContinua);
                    return;
                }
                // Parsing uses the same dot format that correctDate has just checked.
                Date historyDate = null;
                try {
                    historyDate = DateFormats3.dotDateFormat.parse(historyDateText);
                } catch (ParseException parseexception) {
                }
                HrContractManager hrcontractmanager = HrContractManager.getInstance();
                // history entries of the hiring operation for that day are removed before regenerating
                Hashtable criteria = new Hashtable<>();
                criteria.put("IdContractMunca", hrcontractmunca.getId());
                criteria.put("Operatie", HrTipOperatie.angajare);
                criteria.put(LabelConstants.startLabel, historyDate);
                // The window runs from the history date to one day later, so a history date of
                // 05.06 selects hiring entries between 05.06 and 06.06.
                criteria.put(LabelConstants.stopLabel, DateUtils.addDays(historyDate, 1));
                try {
                    for (HrOperationRecord history : hrcontractmanager.findDocumentHistory(criteria)) {
                        hrcontractmanager.deleteDocumentHistory(history);
                    }
                    // All deletes are committed together. On an SQLException the transaction is
                    // rolled back and the error is logged, and release runs in every case.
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
                // The new hiring document is generated whether or not the cleanup committed,
                // because the cleanup's exceptions are only logged.
                HrContractManager.getInstance().generateHireDocument(hrcontractmunca, AdministrationPanel.currentUser, historyDate);
            }
            // The fields captured before the dialog are put back and the contract is updated a
            // second time. The correction therefore keeps the status and modification data the
            // contract had before.
            hrcontractmunca.setStatusContract(savedStatus);
            hrcontractmunca.setArticolModificare(savedArticol);
            hrcontractmunca.setCerereModificare(savedCerere);
            hrcontractmunca.setDataStartModificare(savedStart);
            hrcontractmunca.setDataStopModificare(savedStop);
            HrContractManager.getInstance().updateContract(hrcontractmunca);
            popupListener.report.loadReport();
        }
    }
}
