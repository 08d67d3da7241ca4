/*
 * Loops forever, sleeping ten seconds at a time; an interrupt is logged and the loop continues.
 */
package unnamed;

final class KeepAliveRunnable implements Runnable {
    public final void run() {
        while (true) {
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                AppLogger.logException(this, e);
            }
        }
    }
}
