/*
 * Thread that holds an order, a send flag, two item lists and a print count, and passes them to
 * OrderManager.runOrderTask when started.
 */
package unnamed;

import java.util.Vector;

final class OrderSaveThread extends Thread {
    private Order2 order;
    private boolean sendFlag;
    private Vector items;
    private Vector otherItems;
    private int printCount;
    private OrderManager orderManager;

    OrderSaveThread(OrderManager orderManager, Order2 order, boolean sendFlag, Vector items, Vector otherItems, int printCount) {
        super();
        this.orderManager = orderManager;
        this.order = order;
        this.sendFlag = sendFlag;
        this.items = items;
        this.otherItems = otherItems;
        this.printCount = printCount;
    }

    public final void run() {
        // ecrPrinter is read when the thread runs, not when it is built; the vectors are held by
        // reference, so changes the caller makes before then are seen.
        this.orderManager.runOrderTask(this.order, this.sendFlag, this.orderManager.ecrPrinter, this.items, this.otherItems, this.printCount);
    }
}
