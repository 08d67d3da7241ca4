/*
 * Background thread that polls every 500 ms. It downloads the first URL in pending and removes it
 * only once the page text contains keyword, ignoring case. Until then the same URL is fetched
 * again on every pass, and download errors are logged without removing it.
 */
package unnamed;

import java.util.Vector;

public final class QueueWatcher extends Thread {
    public String keyword;
    public Vector<String> pending = new Vector<String>();

    public final void run() {
        String nextUrl;

        while(true) {
            try {
                if (pending.size() > 0) {
                    nextUrl = pending.get(0);
                    if (nextUrl == null) {
                        continue;
                    }

                    try {
                        String page = UrlDownloader.readUrl(nextUrl);

                        if (page != null) {
                            if (page.toLowerCase().contains(keyword.toLowerCase())) {
                                pending.remove(0);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException(this, e);
                    }
                }
            }finally {
                // Being in finally, the pause follows every pass, including passes with an empty
                // queue.
                try { Thread.sleep(500); } catch(InterruptedException ignore) { }
            }
        }
    }
}
