/*
 * Saves the rule form of a PontajRuleList. The name and the three tolerance fields are checked in
 * order, and the first bad field stops the save with its own error dialog. With a rule selected,
 * one session deletes the rule's intervals, updates its row and reinserts every interval from both
 * shift holders before committing; an SQLException rolls all of it back and leaves the form as it
 * was. With no rule selected, AccessSyncService.saveDepartment creates the rule from the same
 * values. Either successful path empties both shift holders, refreshes the list and clears the
 * form.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.pontaj.PontajDao;
import ro.ixsanix.pontaj.gui.PontajRuleList;
import ro.prinezo.utils.noarch.Validators;

public final class PontajRuleSaveListener implements ActionListener {
private PontajRuleList list;
private JPanel panel;

public PontajRuleSaveListener(PontajRuleList list,JPanel panel) {
this.list = list;
this.panel = panel;
}

@Override
public final void actionPerformed(ActionEvent ae){
    // Raw text of the four form fields; nothing is parsed until every check has passed.
    String name = PontajRuleList.getNameField(list).getText();
    String early = PontajRuleList.getEarlyField(list).getText();
    String late  =  PontajRuleList.getLateField(list).getText();
    String overtime =  PontajRuleList.getOvertimeField(list).getText();
    if (!Validators.correctString(name)) {
            LoggerFactory$1.errorDialog(this.panel, "Nume incorect",InterfaceStrings.nuPotContinua);
            return;
    }
    if (!Validators.correctInteger(early)) {
            LoggerFactory$1.errorDialog(this.panel, "Camp Inainte de program incorect",InterfaceStrings.nuPotContinua);
            return;
    }
    if (!Validators.correctInteger(late)) {
            LoggerFactory$1.errorDialog(this.panel, "Camp Intarziere permisa incorect",InterfaceStrings.nuPotContinua);
            return;
    }
    if (!Validators.correctInteger(overtime)) {
            LoggerFactory$1.errorDialog(this.panel, "Camp Ore suplimentare incorect",InterfaceStrings.nuPotContinua);
            return;
    }
    // Parsing happens only after correctInteger has accepted each string. For example, an early
    // field of 15 becomes ia = 15 and is bound as the second update parameter.
    int ia = Integer.parseInt(early);
    int il = Integer.parseInt(late);
    int io = Integer.parseInt(overtime);
    // A selected rule means its existing row is edited; otherwise the code after this block
    // creates a new rule.
    if (PontajRuleList.getSelectedRule(list)!=null) {
           AccessSyncService pontajService = AccessSyncService.getInstance();
           int id = PontajRuleList.getSelectedRule(list).id;
           // Both holders are written under the same rule id, each TimeSlot keeping its own kind.
           Vector shifts = PontajRuleList.getShiftsHolder(list).shifts;
           Vector lwShifts = PontajRuleList.getLwShiftsHolder(list).shifts;
           // update the rule and replace its shifts in one transaction
           try {
                  PontajDao dao = pontajService.getDao();
                  // The old intervals are cleared first so the reinsertion below replaces them
                  // rather than adding to them. The session is still uncommitted at this point, so
                  // a later failure also undoes this delete.
                  dao.clearRuleShiftsStatement.setInt(1, id);
                  dao.clearRuleShiftsStatement.execute();
                  PontajDao updateDao = pontajService.getDao();
                  // Parameters follow the prepared statement's order: name, early, late and
                  // overtime, then the rule id as the fifth parameter.
                  updateDao.updateRuleStatement.setString(1, name);
                  updateDao.updateRuleStatement.setInt(2, ia);
                  updateDao.updateRuleStatement.setInt(3, il);
                  updateDao.updateRuleStatement.setInt(4, io);
                  updateDao.updateRuleStatement.setInt(5, id);
                  updateDao.updateRuleStatement.execute();
                  // Each TimeSlot becomes one interval row linked to the rule id. An empty holder
                  // inserts nothing, which leaves the rule with no intervals from that group.
                  for (int k = 0; k < shifts.size(); k++) {
                         TimeSlot shift = (TimeSlot) shifts.elementAt(k);
                         pontajService.getDao().insertInterval(shift.start, shift.stop, id, shift.kind);
                  }
                  for (int k = 0; k < lwShifts.size(); k++) {
                         TimeSlot shift = (TimeSlot) lwShifts.elementAt(k);
                         pontajService.getDao().insertInterval(shift.start, shift.stop, id, shift.kind);
                  }
                  pontajService.sessionManager.commit();
           } catch (SQLException e) {
                  AppLogger.logException(pontajService, e);
                  try {
                         if (false) {
                                throw (SQLException) null;
                         }
                         // Undoes the interval delete, the update and any inserts made before the
                         // failure.
                         pontajService.sessionManager.rollback();
                  } catch (SQLException e1) {
                         AppLogger.logException(pontajService, e1);
                  }
                  LoggerFactory$1.errorDialog(this.panel, "Eroare la salvarea regulii", InterfaceStrings.nuPotContinua);
                  return;
           } finally {
                  // Closes the session after commit or rollback, including when the catch returns.
                  pontajService.sessionManager.close();
           }
           // The shift holders are reset only after a successful save; a failed save keeps the form.
           PontajRuleList.getShiftsHolder(list).shifts = new Vector();
           PontajRuleList.getLwShiftsHolder(list).shifts = new Vector();
           list.refresh();
           list.showRule((ShiftRule)null);
           PontajRuleList.getNameField(list).requestFocus();
           return;
    }
   // The holders' current vectors are passed before being replaced, so saveDepartment receives the
   // shifts collected in the form.
   AccessSyncService.getInstance().saveDepartment(name,ia,il,io,PontajRuleList.getShiftsHolder(list).shifts,PontajRuleList.getLwShiftsHolder(list).shifts);
   PontajRuleList.getShiftsHolder(list).shifts = new Vector();
   PontajRuleList.getLwShiftsHolder(list).shifts = new Vector();
   list.refresh();
   list.showRule((ShiftRule)null);
   PontajRuleList.getNameField(list).requestFocus();
}
}
