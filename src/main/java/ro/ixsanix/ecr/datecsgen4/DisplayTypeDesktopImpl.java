/*
 * Shows driver messages as dialogs whose parent is SwingUtils.mainFrame.
 */
package ro.ixsanix.ecr.datecsgen4;

import com.j256.ormlite.logger.LoggerFactory$1;

import unnamed.InterfaceStrings;
import unnamed.SwingUtils;

/**
 * Messages of a driver on a desktop: errors in a dialog, questions as a yes/no dialog.
 */
public class DisplayTypeDesktopImpl implements DisplayTypeInterface {

    @Override
    public void showError(String text) {
        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, text, InterfaceStrings.eroare);
    }

    @Override
    public boolean askConfirm(String text) {
        // Returns the dialog's yes/no answer unchanged, under a fixed register caption.
        return LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, text, "Casa de marcat");
    }
}
