/*
 * Loops forever on a daemon thread. It peeks the head URL, calls it, and removes it only after a
 * non-null answer; with no answer or an empty queue it sleeps two seconds.
 */
package unnamed;

import ro.ixsanix.ecr.client.Generic;

/**
 * Background sender of the client register driver: takes the first queued receipt URL, calls it on
 * the register server and drops it from the queue once the server answered; on no answer it waits and
 * tries the same URL again, so receipts keep their order.
 */
public final class UrlSender extends Thread {

    private static final long RETRY_MILLIS = 2000;
    private final Generic driver;

    public UrlSender(Generic driver) {
        this.driver = driver;
        setName("EcrClientUrlSender");
        // Daemon, so this endless loop does not keep the JVM running.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            // Peek, not remove, so a failed URL stays at the head for the next try.
            String url = driver.peekUrl();
            boolean sent = false;
            if (url != null) {
                String answer = HttpUtils.fetchUrl(url);
                // Any non-null answer counts as delivered, an empty one too.
                if (answer != null) {
                    driver.removeFirstUrl();
                    sent = true;
                } else {
                    AppLogger.logWarning(this, "Serverul casei de marcat nu raspunde, reincerc: " + url);
                }
            }
            // After a success the next URL is tried at once, without sleeping.
            if (!sent) {
                try {
                    Thread.sleep(RETRY_MILLIS);
                } catch (InterruptedException e) {
                    // Interruption is the only way the loop ends.
                    return;
                }
            }
        }
    }
}
