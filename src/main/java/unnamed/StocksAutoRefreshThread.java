/*
 * Background thread that, once started, calls the panel's refresh every ten seconds for as long as
 * the program runs; it is a daemon only if its creator was one or setDaemon is called before
 * start, and it holds the panel for its whole life.
 */
package unnamed;

import ro.ixsanix.stocks.gui.QuickSmallStocksInMagaziePanel;

/**
 * This class is meant for auto-refreshing the panel's data
 */
public final class StocksAutoRefreshThread extends Thread {
    private QuickSmallStocksInMagaziePanel panel;

    public StocksAutoRefreshThread(final QuickSmallStocksInMagaziePanel panel) {
        this.panel = panel;
    }

    /**
     * Every 10 seconds refresh the panel's data, forever
     */
    @Override
    public final void run() {
        for (; ; ) {
            // An interrupt is swallowed; it only cuts the wait short, and the loop never ends.
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException interruptedexception) {
            }
            // refreshData runs on this thread, not the Swing event thread.
            panel.refresh();
        }
    }
}
