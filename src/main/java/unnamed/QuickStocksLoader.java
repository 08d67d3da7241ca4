package unnamed;

import ro.ixsanix.stocks.gui.QuickSmallStocksInMagaziePanel;

/**
 * Reloads the small-stocks list every 30 seconds while its panel is shown.
 */
public final class QuickStocksLoader extends Thread {
    private final QuickSmallStocksInMagaziePanel panel;

    public QuickStocksLoader(QuickSmallStocksInMagaziePanel panel) {
        this.panel = panel;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            if (panel.isShowing()) {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        panel.refresh();
                    }
                });
            }
            try {
                Thread.sleep(30000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
