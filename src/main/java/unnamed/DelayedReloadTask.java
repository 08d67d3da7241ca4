/*
 * Timer task that prints a timestamp tagged 2, then reloads the report reached through its popup
 * listener; it runs on the Timer thread.
 */
package unnamed;

import java.util.Date;
import java.util.TimerTask;

final class DelayedReloadTask extends TimerTask {

    private PopupItemListener listener;

    DelayedReloadTask(PopupItemListener l) {
        super();
        listener = l;
    }

    @Override
    public final void run() {
        System.out.println("2: " + new Date());
        listener.listener.report.loadReport();
    }
}
