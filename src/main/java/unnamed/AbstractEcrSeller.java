/*
 * Adapts the EcrInterface2 register driver to EcrInterface by plain delegation: each interface
 * method is a final one-line forward to an EcrInterface2 method, often under another name (addItem
 * to sell, reset to startPrintingThread, close to stopEcr, sendCommand(String) to
 * addAdvertisement). The constructor hands every argument to the superclass and then keeps
 * references to its log, register number and queues. Subclasses supply only sellLoop, which the
 * final processReceipts runs, and they reach the register through sendCommand and sendCommands.
 */
package unnamed;

import java.util.Vector;

/**
 * Register driver on the older serial protocol, seen through EcrInterface: the connection,
 * queues and dialogs of EcrInterface2 under the names the selling loop (EcrSeller) uses.
 */
public abstract class AbstractEcrSeller extends EcrInterface2 implements EcrInterface {
    protected final ResponseListener listener;
    protected final int ecrId;
    protected final PersistentOrderList bonQueue;
    protected final ItemQueue license;

    /**
     * @param licensedNames names the register licence may be issued to
     * @param observers     listeners told of every bon status
     */
    public AbstractEcrSeller(Vector licensedNames, int ecrId, Vector<ReceiptCallback> observers,
                             boolean autoReconnect, PortLibrary library) {
        super(licensedNames, ecrId, observers, autoReconnect, library);
        // These assignments run after super() returns, so they capture the objects EcrInterface2
        // set up; ecrId comes from ecrNumber, not from the parameter, and later reassigning those
        // superclass fields would not change these final references.
        this.listener = log;
        this.ecrId = ecrNumber;
        this.bonQueue = receiptQueue;
        this.license = feedbackQueue;
    }

    /**
     * Sells the queued bons until the driver is closed; runs on the printing thread.
     */
    protected abstract void sellLoop();

    @Override
    protected final void processReceipts() {
        // processReceipts is final, so a subclass cannot bypass sellLoop.
        sellLoop();
    }

    protected final void sendCommand(EcrCommand command) throws EcrException {
        // Writes the command's bytes and returns without reading any reply.
        sendBytes(command.getBytes());
    }

    /**
     * Sends one command line and returns the status of the reply (0 ACK, 1 NACK, -1 none).
     */
    protected final int sendCommands(OrderItem item) throws EcrException {
        // The item's raw message is sent unchanged, then one reply is awaited with
        // readResponse(100); a null reply maps to -1 so a missing answer is told apart from a
        // NACK.
        sendBytes(item.rawMessage);
        EcrResponse response = readResponse(100);
        return response == null ? -1 : response.status;
    }

    @Override
    public final double addItem(String receiptText, int orderId, String bonName) {
        return sell(receiptText, orderId, bonName);
    }

    @Override
    public final void setFlag(boolean verbose) {
        setVerbose(verbose);
    }

    @Override
    public final void setNames(Vector<String> portFilters) {
        setPendingItems(portFilters);
    }

    @Override
    public final String lookup(String bonNumber) {
        return lookupReceipt(bonNumber);
    }

    @Override
    public final void addProduct(ReceiptCallback callback) {
        addListener(callback);
    }

    @Override
    public final void setListener(OrderFilter filter) {
        addCommand(filter);
    }

    @Override
    public final void flush() {
        clearFeedback();
    }

    @Override
    public final void reset() {
        // reset only starts the printing thread; it clears no queue here.
        startPrintingThread();
    }

    @Override
    public final void close() {
        stopEcr();
    }

    @Override
    public final void sendCommand(String bonName) {
        addAdvertisement(bonName);
    }

    @Override
    public final Vector<ReceiptCallback> getProducts() {
        return getListeners();
    }
}
