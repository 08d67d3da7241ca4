/*
 * Lets the logged-in client change their password. It leaves full screen and opens the modal
 * ChangePasswordDialog, then checks that both entries are filled in and equal. The new password is
 * hashed with jasypt using SHA-512, 100 iterations and the validator's fixed salt. The hash goes
 * through the DAO's password statement and is committed; a SQLException triggers a rollback, and
 * the connection is closed either way. Every outcome ends with a message box, then full screen is
 * restored unless debug mode is on.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import org.jasypt.digest.StandardStringDigester;

import ro.prinezo.cashkiosk.db.CashkioskDao;

public final class ChangePasswordAction implements ActionListener  {

    /**
     * Owner of the message boxes shown after the dialog closes.
     */
    private Component parent;

    public ChangePasswordAction(Component form) {
        this.parent = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        AddressPicker.maximizeWindow();
        CashValidator.getInstance().updateActivity();
        // With no client there is nothing to change; this return skips the full-screen restore at
        // the end.
        if (CashValidator.getInstance().currentClient == null) {
            return;
        }

        // The constructor shows the modal dialog and blocks until it is disposed; cancel is false
        // only if OK was pressed.
        ChangePasswordDialog d = new ChangePasswordDialog(SwingUtils.mainFrame);
        if (d.cancel) {
            return;
        }

        String password = d.password;
        String password2 = d.password2;

        if (password.length() > 0 && password2.length() > 0) {
            if (password.equals(password2)) {
                //salvam parola noua
                CashValidator validator = CashValidator.getInstance();
                // The client's minCount is the row key bound as the update's second parameter.
                int id = CashValidator.getInstance().currentClient.minCount;

                // hash the new password with the validator's salt
                StandardStringDigester digester = new StandardStringDigester();
                digester.setAlgorithm("SHA-512");
                digester.setIterations(100);
                // A fixed salt makes the digest deterministic, so the same password always gives
                // the same hash.
                digester.setSaltGenerator(new FixedSaltGenerator(validator.saltValue));
                String hash = digester.digest(password);

                try {
                    CashkioskDao dao = validator.getDao();
                    dao.passwordStatement.setString(1, hash);
                    dao.passwordStatement.setInt(2, id);
                    dao.passwordStatement.execute();
                    // The commit comes only after execute succeeds.
                    validator.connectionManager.commit();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    try {
                        validator.connectionManager.rollback();
                    } catch (SQLException ex1) {
                        ex1.printStackTrace();
                    }
                } finally {
                    // Runs after both the commit and the rollback paths.
                    validator.connectionManager.close();
                }
                JOptionPane.showMessageDialog(parent, "Parola schimbata cu succes!", "OK", JOptionPane.INFORMATION_MESSAGE);                
            }
            else {
                JOptionPane.showMessageDialog(parent, "Parolele nu coincid", "Incercati din nou", JOptionPane.ERROR_MESSAGE);
            }
        }
        else {
            JOptionPane.showMessageDialog(parent, "Completati ambele campuri", "Incercati din nou", JOptionPane.ERROR_MESSAGE);
        }
        // In debug mode the window stays out of full screen.
        if (!CashValidator.isDebugMode()) {
            AddressPicker.enterFullScreen();
        }
        CashValidator.getInstance().updateActivity();
    }
}
