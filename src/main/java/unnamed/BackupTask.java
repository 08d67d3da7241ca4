/*
 * Timer task that calls validateLicense on its LicenseManager each time it runs.
 */
package unnamed;

import java.util.TimerTask;

final class BackupTask extends TimerTask {
    private LicenseManager service;

    BackupTask(final LicenseManager manager) {
        super();
        service = manager;
    }

    public final void run() {
        service.validateLicense();
    }
}
