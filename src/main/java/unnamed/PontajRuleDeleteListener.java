/*
 * Deletes the rule selected in a PontajRuleList after the user confirms. The rule id is bound into
 * the DAO's prepared delete statement, which runs inside the AccessSyncService session and is
 * committed, or rolled back on SQLException. With a rule selected, the list is then refreshed, the
 * form cleared and focus put back on the name field, whether or not the user confirmed. With no
 * rule selected, nothing happens.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.pontaj.PontajDao;
import ro.ixsanix.pontaj.gui.PontajRuleList;

public final class PontajRuleDeleteListener implements ActionListener {
private PontajRuleList list;
private JPanel panel;

public PontajRuleDeleteListener(PontajRuleList list,JPanel panel) {
this.list = list;
this.panel = panel;
}
@Override
public final void actionPerformed(ActionEvent ae) {
        if (PontajRuleList.getSelectedRule(list)!=null) {
           boolean b = LoggerFactory$1.confirmDialog(this.panel, "Stergem aceasta regula",InterfaceStrings.confirmare);
           if (b) {
              AccessSyncService pontajService = AccessSyncService.getInstance();
              int id = PontajRuleList.getSelectedRule(list).id;  
              try {
                   PontajDao dao = pontajService.getDao();
                   // The rule id is the statement's first and only bound parameter.
                   dao.deleteRuleStatement.setInt(1, id);
                   dao.deleteRuleStatement.execute();
                   pontajService.sessionManager.commit();
              } catch (SQLException e) {
                   AppLogger.logException(pontajService, e);
                   try {
                        if (false) {
                             throw (SQLException) null;
                        }
                        // A rollback failure is only logged. This path shows no error dialog, so a
                        // failed delete leaves only log entries.
                        pontajService.sessionManager.rollback();
                   } catch (SQLException e1) {
                        AppLogger.logException(pontajService, e1);
                   }
              } finally {
                   // Runs after either commit or rollback, so the session is closed on every
                   // outcome.
                   pontajService.sessionManager.close();
              }
           }
           // Reached for a declined confirmation too, so the form is reset either way.
           list.refresh();
           list.showRule((ShiftRule)null);
           PontajRuleList.getNameField(list).requestFocus();
        }
}
}
