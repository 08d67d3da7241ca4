/*
 * Loops every 3 seconds and queues, on the Swing event thread, a refresh of each orders panel the
 * screen holds. It is a daemon thread and stops only when interrupted.
 */
package unnamed;

import java.util.Vector;

import javax.swing.SwingUtilities;

import ro.ixsanix.productie.gui.SimpleProductieMain;

/**
 * Refreshes the waiters' order lists shown on the simple production screen every 3 seconds.
 */
public final class SimpleRefreshThread extends Thread {
    private final SimpleProductieMain main;

    public SimpleRefreshThread(SimpleProductieMain main) {
        this.main = main;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // The sleep comes first, so the first refresh happens 3 seconds after start.
                sleep(3000L);
            } catch (InterruptedException e) {
                return;
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The loop walks a copy of the panel list, so a refresh that changes the list
                    // cannot break the iteration.
                    Vector panels = new Vector(SimpleProductieMain.getPanels(main));
                    for (Object o : panels) {
                        ((OrdersPanel) o).refresh();
                    }
                }
            });
        }
    }
}
