/*
 * Drives one fiscal cash register. sell parses a text document into order items, estimates a total
 * and queues a Bon, while a single thread started by startPrintingThread connects through
 * PortDetector and runs the subclass's processReceipts. Subclasses write frames with sendBytes and
 * read replies with readResponse; either failure calls reconnect(false), which asks the error
 * handler whether to retry or stop. The running flag is shared by caller threads and the printing
 * thread: stopEcr clears it and closes the port, which ends the reconnect loops. Listeners get
 * per-receipt status updates, and the feedback store answers lookups by receipt name.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.LinkedList;
import java.util.Vector;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;

/**
 * API Interface to ECR.
 */
public abstract class EcrInterface2 extends InterfaceStrings {
    protected PrinterErrorHandler settings;
    private SerialConnection connection;
    private LoggedOutputStream protocol;
    ResponseReader reader;
    protected ResponseListener log;
    protected PersistentOrderList receiptQueue;
    protected PersistentOrderList feedbackStore;
    protected ItemQueue feedbackQueue;
    /**
     * Once stopEcr clears this, no code here sets it back to true, so a stopped instance cannot
     * start another printing thread.
     */
    boolean running = true;
    protected int ecrNumber = 0;
    private Vector<ReceiptCallback> listeners;
    /**
     * Passed on to the port detection when reconnecting.
     */
    private boolean autoReconnect;
    private PortLibrary config;
    private boolean threadStarted = false;
    /**
     * Passed to PortDetector.detect on each connection attempt, so it should be set before the
     * printing thread starts.
     */
    private Vector pendingItems;

    public EcrInterface2(Vector items, int ecrNumber, Vector<ReceiptCallback> listeners,
                         boolean autoReconnect, PortLibrary config) {
        this.ecrNumber = ecrNumber;
        this.listeners = listeners;
        this.autoReconnect = autoReconnect;
        this.config = config;
        log = new ResponseListener(ecrNumber);
        new CommandFactory();
        settings = new PrinterErrorHandler(ecrNumber);
        receiptQueue = new PersistentOrderList(ecrNumber);
        // Register 0 uses the bare store name; any other number is appended, e.g. 2 gives
        // "_ecr_persistent_feedback_list_2".
        feedbackStore = new PersistentOrderList("_ecr_persistent_feedback_list_" + ((ecrNumber == 0) ? "" : ecrNumber));
        feedbackQueue = new ItemQueue(items);
    }

    public final void addListener(ReceiptCallback callback) {
        listeners.add(callback);
    }

    /**
     * Each listener gets the bon's order id and identifier, this register's number, and -1 as the
     * last argument.
     */
    public final void notifyListeners(BonStatus status, Bon bon, int err, int errCode) {
        for (ReceiptCallback rc : listeners) {
            rc.onStatusUpdate(bon.getIdOrder(), err, errCode, ecrNumber, status, bon.getOrderIdentifier(), -1);
        }
    }

    public final Vector<ReceiptCallback> getListeners() {
        return listeners;
    }

    /**
     * Sets the interactive flag of the error handler.
     *
     * @param verbose
     */
    public final void setVerbose(boolean verbose) {
        settings.interactive = verbose;
    }

    /**
     * Spawns a new printing thread, which connects to the ECR and processes
     * the queued receipts. Does nothing if a thread was already started or the ECR is stopped.
     */
    public final void startPrintingThread() {
        // Checked once without the lock for a cheap exit, and again inside it, so two concurrent
        // callers start at most one thread.
        if (!threadStarted && running) {
            synchronized (this) {
                if (threadStarted || !running) {
                    return;
                }
                threadStarted = true;
                running = true;
                Thread thread = new EcrPrintingThread(this);
                thread.setName("Ecr Printing Thread");
                thread.start();
            }
        }
    }

    /**
     * Stops the ECR and closes the connection
     */
    public final synchronized void stopEcr() {
        // Synchronized on the same monitor as the detection step in reconnect, so running cannot
        // be cleared in the middle of a detection.
        AppLogger.logConfig(this, ">>>>>>>>>>>>>> STOPING ECR <<<<<<<<<<<<");
        running = false;
        if (connection != null) {
            connection.close();
        }
    }

    protected abstract void processReceipts();

    /**
     * Called when the printing thread starts and when writing/reading failed.
     * Returns true once a connection has been found, false when stopped or ignored.
     */
    @SuppressWarnings({"IfCanBeSwitch", "SwitchStatementWithoutDefaultBranch"})
    protected final boolean reconnect(boolean autoDetect) {
        if (connection != null) {
            connection.close();
        }
        // Manual reconnects ask the handler before the first attempt; any non-zero answer means
        // ignore, which stops the register.
        if (!autoDetect) {
            AppLogger.logInfo(this, "ECR INTERFACE: ecrRemoved()");
            int detectionResult = settings.checkDisconnected();
            if (detectionResult != 0) {
                AppLogger.logInfo(this, "ECR INTERFACE: user choose IGNORE");
                stopEcr();
                return false;
            } else {
                AppLogger.logInfo(this, "ECR INTERFACE: user choose RETRY");
            }
        }
        // Each pass detects under the lock and re-checks running first. On success it wires the
        // writer, reader and logger and returns true even if enableEcr throws. On failure it waits
        // 500 and asks checkRegister when auto-detecting, or checkDisconnected otherwise.
        while (running) {
            final SerialConnection conn;
            synchronized (this) {
                if (!running) {
                    return false;
                }
                conn = PortDetector.detect(ecrNumber, pendingItems, autoReconnect
                        , config);
                if (conn != null) {
                    connection = conn;
                    protocol = connection.writer;
                    reader = connection.reader;
                    connection.setLogger(log);
                    try {
                        settings.enableEcr();
                    } catch (Exception ex) {
                        AppLogger.logException(this, ex);
                    }
                    return true;
                }
            }
            // The wait happens outside the lock so that stopEcr can take it meanwhile.
            ReceiptManager.sleep(500);
            if (!running) {
                return false;
            }
            if (conn == null) {
                AppLogger.logInfo(this, "ECR INTERFACE: ecrRemoved()");
                int detectionResult = (autoDetect) ? settings.checkRegister() : settings.checkDisconnected();
                if (detectionResult != 0) {
                    AppLogger.logInfo(this, "ECR INTERFACE: user choose IGNORE");
                    stopEcr();
                    return false;
                } else if (detectionResult == 0) {
                    AppLogger.logInfo(this, "ECR INTERFACE: user choose RETRY");
                }
            }
        }
        return false;
    }

    /**
     * Percent items act on the running total at their position, e.g. a product 10 x 2 gives 20, a
     * following ADAOS of 10 gives 22, then a DISCOUNT of 50 gives 11. Lines that parse to null are
     * skipped, and a Bon is queued only if at least one item remains. An invalid document shows an
     * error dialog and returns 0.
     */
    public final double sell(String xmlDocument, int orderId, String uniqueBonName) {
        log.logDebug(this, "requesting sell:\n" + xmlDocument);
        Vector nodes = ReceiptManager.splitLines(xmlDocument);
        StringBuilder errorDetail = new StringBuilder();
        double total = 0;
        if (LineParser.validateLines(nodes, errorDetail)) {
            LinkedList<OrderItem> orderItems = new LinkedList<OrderItem>();
            for (Object node : nodes) {
                final String node1 = (String) node;
                OrderItem item = CommandFactory.parseCommand(node1, 0, 0, null);
                if (item != null) {
                    if (item.itemType.equals(ItemType.PRODUCT)) {
                        total += item.Price * item.Quantity;
                    } else if (item.itemType.equals(ItemType.ADAOS)) {
                        total += item.percent / 100.0 * total;
                    } else if (item.itemType.equals(ItemType.DISCOUNT)) {
                        total -= item.percent / 100.0 * total;
                    } else if (item.itemType.equals(ItemType.SERTAR)) {
                        // no effect on the total
                    }
                    orderItems.add(item);
                }
            }
            if (orderItems.size() > 0) {
                Bon order = new Bon(orderItems, orderId, uniqueBonName);
                order.setSource(xmlDocument);
                receiptQueue.addOrder(order);
            }
        } else {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, errorDetail.toString(), eroare);
        }
        return total;
    }

    /**
     * Looks up a receipt in the feedbackStore. If receipt is not found
     * returns NOT_FOUND
     *
     * @param bonNumber
     * @return
     */
    public final String lookupReceipt(String bonNumber) {
        Bon order = feedbackStore.findOrder(bonNumber);
        if (order != null) {
            // A found receipt yields "name|Z|bon|explanation" built from the stored order's
            // register fields.
            return bonNumber + "|" + order.getCasaZ() + "|" + order.getCasaBon() + "|" + order.getCasaExplain().toString();
        } else {
            return bonNumber + "|NOT_FOUND";
        }
    }

    public final void clearFeedback() {
        feedbackStore.clearOrders();
    }

    /**
     * Sends bytes to the ECR, reconnecting if the write fails
     *
     * @param requests
     * @throws EcrException
     */
    protected final void sendBytes(byte[] requests) throws EcrException {
        // If the write fails and reconnect succeeds, the method returns without writing requests
        // again; EcrException is thrown only when reconnect gives up.
        if (!protocol.write(requests)) {
            if (!reconnect(false)) {
                throw new EcrException();
            }
        }
    }

    protected final EcrResponse readResponse(int code) throws EcrException {
        EcrResponse response = null;
        try {
            // After a failed read followed by a successful reconnect, the method returns null
            // instead of a response.
            response = reader.readResponse(code);
        } catch (Exception ex) {
            if (!reconnect(false)) {
                throw new EcrException();
            }
        }
        return response;
    }

    public final void addAdvertisement(String fisierBon) {
        receiptQueue.removeOrderById(fisierBon);
    }

    public final void addCommand(OrderFilter author) {
        // Removes every queued order the filter matches.
        receiptQueue.removeOrdersMatching(author);
    }

    public final void setPendingItems(Vector pendingItems) {
        this.pendingItems = pendingItems;
    }
}
