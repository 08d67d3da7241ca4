/*
 * Adds a new income type from two input dialogs and then reloads the report's income types. The
 * type name is required. An empty account is allowed after the user confirms, and is then stored
 * as "". The insert runs in NirManager's session: it commits on success, rolls back on any
 * failure, and always releases the session.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import ro.ixsanix.contabilitate.db.CommonsDao;
import ro.ixsanix.contabilitate.gui.FacturiClientiReport;
import ro.prinezo.utils.noarch.Validators;

public final class NewIncomeTypeAction implements Resettable {
    private Component parent;

    private FacturiClientiReport report;

    public NewIncomeTypeAction(FacturiClientiReport report, Component parent) {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public final void reset() {
        // Both dialogs are shown before either answer is validated. A cancel returns null, which
        // the checks below treat as missing.
        String tipcheltuiala = JOptionPane.showInputDialog(parent,
                "Tip cheltuiala noua", "");
        String contanalitic = JOptionPane.showInputDialog(parent,
                "Cont Analitic sau sintetic", "");

        // With no type name nothing is stored and the method ends after the error dialog.
        if (!Validators.correctString(tipcheltuiala)) {
            LoggerFactory$1.errorDialog(parent,
                "Nu ati ales tipul de venit", InterfaceStrings.nuPotContinua);

            return;
        }

        // Declining the confirmation cancels the action. Accepting it continues with an empty
        // account.
        if (!Validators.correctString(contanalitic)) {
            if (!LoggerFactory$1.confirmDialog(
                        parent, "Nu ati ales contul. Continuam", InterfaceStrings.confirmare)) {
                return;
            }

            // Replaces a null from a cancelled dialog with "", so the statement always receives a
            // string.
            contanalitic = "";
        }

        NirManager manager = NirManager.getInstance();

        // insert the new type inside a transaction, rolling back on failure
        try {
            CommonsDao dao = manager.getCommonsDao();
            // Parameter 1 is the account and parameter 2 is the type name.
            dao.insertIncomeTypeStatement.setString(1, contanalitic);
            dao.insertIncomeTypeStatement.setString(2, tipcheltuiala);
            dao.insertIncomeTypeStatement.execute();
            manager.session.commit();
        } catch (Exception e) {
            // A failure is logged and rolled back, but it is not shown to the user.
            AppLogger.logException(manager, e);

            try {
                manager.session.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(manager, e1);
            }
        } finally {
            // The session is released on both success and failure.
            manager.session.release();
        }

        // Runs even if the insert failed, so the list simply reloads unchanged in that case.
        FacturiClientiReport.reloadIncomeTypes(report);
    }
}
