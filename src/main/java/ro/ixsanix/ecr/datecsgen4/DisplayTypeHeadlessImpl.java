/*
 * Logs driver messages instead of showing them.
 */
package ro.ixsanix.ecr.datecsgen4;

import unnamed.AppLogger;

/**
 * Messages of a driver running without a screen: errors are logged, questions answered yes.
 */
public class DisplayTypeHeadlessImpl implements DisplayTypeInterface {

    @Override
    public void showError(String text) {
        AppLogger.logWarning(this, text);
    }

    @Override
    public boolean askConfirm(String text) {
        // The question is logged with " : DA" appended and always answered true, so every
        // confirmation goes ahead without anyone present.
        AppLogger.logInfo(this, text + " : DA");
        return true;
    }
}
