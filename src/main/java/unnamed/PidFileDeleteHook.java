/*
 * Shutdown-hook thread that deletes the given PID file if it still exists.
 */
package unnamed;

import java.io.File;

final class PidFileDeleteHook extends Thread {
    private File file;

    PidFileDeleteHook(File file) {
        this.file = file;
    }

    public final void run() {
        if(this.file.exists()) {
            this.file.delete();
        }

    }
}
