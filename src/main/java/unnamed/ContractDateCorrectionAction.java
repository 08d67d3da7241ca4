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

/**
 * Corrects a contract through the hiring form, optionally regenerating the hiring document, then
 * restores the modification fields the form may have changed.
 */
final class ContractDateCorrectionAction implements ActionListener {
    private HrContractMunca contract;

    private ContractPopupListener popupListener;

    ContractDateCorrectionAction(ContractPopupListener contractpopuplistener, HrContractMunca hrcontractmunca) {
        popupListener = contractpopuplistener;
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent actionevent1) {
        // Status and modification fields are saved first and written back after the edit, so a
        // correction never changes them.
        HrStatusContract hrstatuscontract = contract.getStatusContract();
        String s = contract.getArticolModificare();
        String s1 = contract.getCerereModificare();
        Date date = contract.getDataStartModificare();
        Date date1 = contract.getDataStopModificare();

        ContractMuncaPanel co1 = new ContractMuncaPanel(contract, HrTipOperatie.angajare);
        JDialog jdialog = LoggerFactory$1.getJDialog(co1, SwingUtils.mainFrame, "Corectie", 2D, true);
        co1.dialogInterface = new DialogDisposeListener(jdialog);
        jdialog.setVisible(true);
        HrContractMunca hrcontractmunca;
        if ((hrcontractmunca = co1.bean) != null) {
            HrContractManager.getInstance().updateContract(hrcontractmunca);
            if (LoggerFactory$1.confirmDialog(popupListener.parentComponent, "Retiparim si inlocuim documentul de angajare si generam istoric ?", InterfaceStrings.confirmare)) {
                String s2;
                // The history date defaults to the contract start date; an invalid entry stops
                // here after the contract update already happened.
                if (!Validators.correctDate(s2 = JOptionPane.showInputDialog(popupListener.parentComponent, "Data istoricului", DateFormats3.dotDateFormat.format(hrcontractmunca.getDataStart())), DateFormats3.dotDateFormat)) {
                    LoggerFactory$1.errorDialog(popupListener.parentComponent, "Format data incorect", InterfaceStrings.nuPotContinua);
                    return;
                }
                Date date2 = null;
                try {
                    date2 = DateFormats3.dotDateFormat.parse(s2);
                } catch (ParseException parseexception) {
                }
                HrContractManager hrcontractmanager = HrContractManager.getInstance();
                // history entries of the hiring operation for that day are removed before regenerating
                Hashtable hashtable = new Hashtable<>();
                hashtable.put("IdContractMunca", hrcontractmunca.getId());
                hashtable.put("Operatie", HrTipOperatie.angajare);
                hashtable.put(LabelConstants.startLabel, date2);
                // The range covers one day: a date of 10.03 gives from 10.03 to 11.03.
                hashtable.put(LabelConstants.stopLabel, DateUtils.addDays(date2, 1));
                try {
                    for (HrOperationRecord history : hrcontractmanager.findDocumentHistory(hashtable)) {
                        hrcontractmanager.deleteDocumentHistory(history);
                    }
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
                // The document is regenerated even if deleting old history failed and was rolled
                // back.
                HrContractManager.getInstance().generateHireDocument(hrcontractmunca, AdministrationPanel.currentUser, date2);
            }
            hrcontractmunca.setStatusContract(hrstatuscontract);
            hrcontractmunca.setArticolModificare(s);
            hrcontractmunca.setCerereModificare(s1);
            hrcontractmunca.setDataStartModificare(date);
            hrcontractmunca.setDataStopModificare(date1);
            HrContractManager.getInstance().updateContract(hrcontractmunca);
            popupListener.report.loadReport();
        }
    }
}
