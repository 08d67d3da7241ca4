/*
 * Click handler that runs the database check synchronously and shows an error dialog or a success
 * dialog depending on the result.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks the database now and tells whether it is damaged.
 */
final class VerifyDatabaseListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        // Runs inside the click handler, so the screen waits until the check returns.
        if (DbBackup.isDatabaseDamaged()) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Baza de date este deteriorata !", InterfaceStrings.eroare);
        } else {
            LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Baza de date este in regula", InterfaceStrings.succes);
        }
    }
}
