/*
 * Menu action that runs DbBackup.backup with the "manual" label. Over the main frame, it shows a
 * success message when that returns true and an error dialog otherwise.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Backs the database up now and tells how it went.
 */
final class BackupDatabaseListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        if (DbBackup.backup("manual")) {
            LoggerFactory$1.okDialog(SwingUtils.mainFrame, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        } else {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Backup esuat", InterfaceStrings.eroare);
        }
    }
}
