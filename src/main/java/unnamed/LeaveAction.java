/*
 * Adds a leave or other modulation period to a contract. A multi-input dialog asks for the type,
 * details and inclusive start and end dates. A period object is then filled, its end is widened to
 * the last millisecond of that day, and a row is inserted through the DAO's prepared insert
 * statement inside a transaction. The user sees an error dialog if the insert fails and a success
 * dialog once it commits.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrContractMuncaModulationType;
import ro.ixsanix.hrSSM.db.HrDao;
import ro.prinezo.utils.noarch.Validators;

final class LeaveAction implements ActionListener {

    private HrContractMunca contract;

    private ContractPopupListener popupListener;

    LeaveAction(ContractPopupListener contractpopuplistener, HrContractMunca hrcontractmunca) {
        popupListener = contractpopuplistener;
        contract = hrcontractmunca;
    }

    public final void actionPerformed(ActionEvent ae) {
        // A LinkedHashMap keeps the fields in the order they are put, and the same keys are used
        // to read the entered values back.
        Map map = Collections.synchronizedMap(new LinkedHashMap<>());
        // The type combo offers every modulation type and defaults to concediuOdihna.
        map.put("tip", LoggerFactory$1.buildMultiInputField("Tip", "", "wrap", Arrays.asList(HrContractMuncaModulationType.values()), HrContractMuncaModulationType.concediuOdihna, false, FieldType2.SIMPLE_COMBO));
        map.put("detalii", LoggerFactory$1.buildMultiInputField("Detalii", "", "wrap", null, "", true, FieldType2.INPUT_TEXT_STRING));
        map.put("start", LoggerFactory$1.buildMultiInputField("De la (inclusiv)", "", "wrap", null, null, false, FieldType2.DATE_PICKER));
        map.put("end", LoggerFactory$1.buildMultiInputField("Pana la (inclusiv)", "", "wrap", null, null, false, FieldType2.DATE_PICKER));
        // map1 receives the entered values under the field keys; when it is empty, nothing is
        // saved.
        Map map1 = new HashMap<>();
        LoggerFactory$1.buildMultiInputDialog(map, map1, "Adauga concediu", true, popupListener.parentComponent);
        if (map1.size() > 0) {
            Date date = (Date) map1.get("start");
            Date date1 = (Date) map1.get("end");
            String s = (String) map1.get("detalii");
            HrContractMuncaModulationType hrcontractmuncamodulationtype = (HrContractMuncaModulationType) map1.get("tip");
            ModulationPeriod lr = new ModulationPeriod();
            lr.type = hrcontractmuncamodulationtype;
            lr.begin = date;
            // the end day is inclusive, so the leave lasts until its last millisecond
            Calendar calendar;
            (calendar = GregorianCalendar.getInstance()).setTime(date1);
            // An end of 05.06 becomes 05.06 23:59:59.999.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            date1 = calendar.getTime();
            lr.end = date1;
            lr.details = s;
            lr.contractId = contract.getId();
            HrContractManager hrcontractmanager = HrContractManager.getInstance();
            try {
                HrDao dao = hrcontractmanager.getDao();
                // Parameters follow the insert statement's order: contract id, type name, details,
                // begin, end.
                dao.insertModulationStatement.setInt(1, lr.contractId);
                dao.insertModulationStatement.setString(2, lr.type.name());
                String details;
                // Details that fail correctString are bound as SQL NULL instead of as text.
                if (Validators.correctString(details = lr.details)) {
                    dao.insertModulationStatement.setString(3, details);
                } else {
                    dao.insertModulationStatement.setNull(3, 12);
                }
                // Both dates become Timestamps, which keep the time part, so the 23:59:59.999 end
                // is stored as well.
                dao.insertModulationStatement.setTimestamp(4, new Timestamp(lr.begin.getTime()));
                dao.insertModulationStatement.setTimestamp(5, new Timestamp(lr.end.getTime()));
                dao.insertModulationStatement.execute();
                hrcontractmanager.transaction.commit();
            } catch (SQLException e) {
                ExceptionLogger.logException(hrcontractmanager, e);
                try {
                    if (false) {
                        throw (SQLException) null;
                    }
                    hrcontractmanager.transaction.rollback();
                } catch (SQLException e1) {
                    ExceptionLogger.logException(hrcontractmanager, e);
                }
                // On failure the error dialog is shown and the method returns before the success
                // dialog; release still runs from finally.
                LoggerFactory$1.errorDialog(popupListener.parentComponent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                return;
            } finally {
                hrcontractmanager.transaction.release();
            }
            // The success message is shown only when the insert was committed.
            LoggerFactory$1.okDialog(popupListener.parentComponent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        }
    }
}
