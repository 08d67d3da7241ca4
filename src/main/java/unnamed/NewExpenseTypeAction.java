/*
 * Adds a new expense type each time reset is called. It prompts for a type and an account,
 * validates them, inserts the pair through CommonsDao's prepared statement on the shared session,
 * then reloads the report's cost types. A missing type aborts. A missing account is accepted after
 * confirmation and stored as an empty string.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import ro.ixsanix.contabilitate.db.CommonsDao;
import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.prinezo.utils.noarch.Validators;

public final class NewExpenseTypeAction implements Resettable {

    private Component component;
    private FacturiFurnizoriReport report;

    public NewExpenseTypeAction(FacturiFurnizoriReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void reset() {
        String tipCost = JOptionPane.showInputDialog(component, "Tip cheltuiala noua", "");
        // Both prompts appear before any check, so the account prompt is shown even when the type
        // is left blank.
        String cont = JOptionPane.showInputDialog(component, "Cont Analitic sau sintetic", "");
        if (!Validators.correctString(tipCost)) {
            LoggerFactory$1.errorDialog(component,
                    "Nu ati ales tipul de cheltuiala",
                    InterfaceStrings.nuPotContinua);
            return;
        }
        if (!Validators.correctString(cont)) {
            if (!LoggerFactory$1.confirmDialog(component, "Nu ati ales contul. Continuam", InterfaceStrings.confirmare)) {
                return;
            }
            cont = "";
        }
        String expenseType = tipCost;
        String account = cont;
        NirManager manager = NirManager.getInstance();

        try {
            CommonsDao dao = manager.getCommonsDao();
            // Parameter 1 takes the account and parameter 2 the expense type.
            dao.insertExpenseTypeStatement.setString(1, account);
            dao.insertExpenseTypeStatement.setString(2, expenseType);
            dao.insertExpenseTypeStatement.execute();
            manager.session.commit();
        } catch (Exception ex) {
            ExceptionLogger.logException(manager, ex);
            try {
                manager.session.rollback();
            } catch (SQLException ex1) {
                ExceptionLogger.logException(manager, ex1);
            }
        } finally {
            manager.session.close();
        }

        // Runs after a failed insert too, but not after the early returns.
        FacturiFurnizoriReport.reloadCostTypesFor(report);
    }

}
