/*
 * Background thread that waits five seconds, then sizes the main screen's order table columns with
 * SpanProvider weights and sets each row to 20 pixels.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class DelayedStartThread extends Thread {

    private KeysTouchMain main;

    public DelayedStartThread(KeysTouchMain main) {
        super();
        this.main = main;
    }

    @Override
    public final void run() {
        // An interrupt only cuts the wait short; the table is still sized afterwards.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException ex) {
        }

        SwingUtils.fitColumnWidths(KeysTouchMain.getOrderTable(main), new SpanProvider());
        SwingUtils.setTableRowHeight(KeysTouchMain.getOrderTable(main), 20);
    }
}
