/*
 * Callers queue receipts with sendReceipt and call start once; the daemon worker then loops in
 * work. work reopens the port as needed and calls step, which handles one queued receipt at a time
 * through sell. A sale is take, the lines one by one through sendLine, release, then a second take
 * and release to read the counters. readReply parses every answer. step, write and TextWriter's
 * sends hold the same monitor, so a direct line never interleaves with a queued receipt.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;

/**
 * Text protocol engine of the MP55 registers: receipt texts ("S,1,...", "T,1,..." lines) are kept
 * in a persistent queue and sent by a worker thread, one framed line at a time (see
 * CommandFactory), each line waiting for the register's ACK. The register is "taken" (locked)
 * around each receipt; its status frame gives the receipt and Z numbers kept with the bon in
 * orderList. Subclasses open the port and set inputStream/outputStream.
 */
public abstract class SerialDevice {
    /** how long one reply is waited for, in ms */
    private static final int REPLY_TIMEOUT = 2000;
    /** tries for one line before the operator is asked */
    private static final int LINE_TRIES = 3;

    /**
     * Not assigned in this class; it has to be set before start, since work and sell call it.
     */
    protected EcrEventListener eventListener;
    /** receipts still to be sent (Bon objects) */
    protected PersistentQueue productQueue;
    /** receipts sent, with their register numbers and status */
    protected PersistentOrderList orderList;
    protected DisplayWrapper display;
    /**
     * Written by the worker and read by TextWriter from other threads, hence volatile.
     */
    protected volatile boolean opened;
    protected InputStream inputStream;
    protected OutputStream outputStream;
    protected final TextWriter writer = new TextWriter();

    private final boolean shortTake;
    private final int priceForcedDigits;
    private final int paymentForcedDigits;
    private final int ecrNumber;
    private final boolean processCrcErrors;
    /**
     * The current worker; start makes a new one only when this is null or has ended.
     */
    private Thread worker;

    /**
     * @param shortTake           the lock request is the single DC1 byte instead of the full take
     * @param priceForcedDigits   digits the prices are cut to (0 = as given)
     * @param paymentForcedDigits digits the payments are cut to (0 = as given)
     * @param ecrNumber           register number, for the log
     * @param processCrcErrors    frames with a wrong CRC are still read
     */
    protected SerialDevice(boolean shortTake, int priceForcedDigits, int paymentForcedDigits, int ecrNumber, boolean processCrcErrors) {
        this.shortTake = shortTake;
        this.priceForcedDigits = priceForcedDigits;
        this.paymentForcedDigits = paymentForcedDigits;
        this.ecrNumber = ecrNumber;
        this.processCrcErrors = processCrcErrors;
    }

    /** Opens the port and sets inputStream and outputStream; false when it could not. */
    public abstract boolean open();

    public abstract void applyDtr();

    public abstract boolean readSerialNumber();

    /**
     * Queues a receipt text; lines the register does not know are dropped (and logged).
     */
    public final void sendReceipt(String text, int orderId, String bonName) {
        // Example: a three-line text where one line does not parse queues a Bon of two items,
        // keeping the full text as its source.
        Vector<OrderItem> items = new Vector<OrderItem>();
        for (String line : ReceiptManager.splitLines(text)) {
            OrderItem item = CommandFactory.parseCommand(line, priceForcedDigits, paymentForcedDigits, null);
            if (item != null) {
                items.add(item);
            } else {
                AppLogger.logWarning(this, "ECR " + ecrNumber + " : linie ignorata : " + line);
            }
        }
        // If no line parses, nothing is queued.
        if (items.isEmpty()) {
            return;
        }
        Bon bon = new Bon(items, orderId, bonName);
        bon.setSource(text);
        productQueue.add(bon);
    }

    /**
     * Starts the worker thread once; it opens the port and sends the queued receipts.
     */
    public final synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread("MP55 ECR " + ecrNumber) {
            @Override
            public void run() {
                work();
            }
        };
        // Daemon, so the endless worker loop does not keep the JVM running.
        worker.setDaemon(true);
        worker.start();
    }

    private void work() {
        while (true) {
            // opened is false at first and after any IOException, so this branch covers both the
            // first open and every reconnect.
            if (!opened) {
                opened = open();
                if (!opened) {
                    // Declining ends the worker thread; start must be called again to resume.
                    if (!eventListener.askConfirm("Casa de marcat nu poate fi deschisa. Reincercam?")) {
                        return;
                    }
                    sleep(3000);
                    continue;
                }
                // DTR is applied once right after a successful open, not on every pass.
                applyDtr();
            }
            try {
                if (!step()) {
                    // On an idle pass, the short pause keeps the loop from spinning on an empty
                    // queue.
                    sleep(100);
                }
            } catch (IOException e) {
                AppLogger.logException(this, e);
                // Forces a reopen on the next pass. A receipt being sold is still at the queue
                // head, so its sale starts again from the first line.
                opened = false;
                sleep(1000);
            }
        }
    }

    /**
     * Does one piece of work (serial number request or one receipt); false when there was none.
     */
    private synchronized boolean step() throws IOException {
        // The flag is cleared before the exchange, so a failed attempt is not repeated. Only the
        // status frame's prefix is kept.
        if (DeviceSession.serialNumberRequested) {
            DeviceSession.serialNumberRequested = false;
            EcrResponse status = take();
            release();
            if (status != null) {
                CrcCalculator.registrationNumber = status.prefix;
            }
        }
        Object head = productQueue.peek();
        // Anything queued that is not a Bon is removed, so it cannot block the head.
        if (head instanceof Bon) {
            sell((Bon) head);
        } else if (head != null) {
            productQueue.remove(head);
        }
        // Counts as work whenever the queue had a head, even one that was discarded.
        return head != null;
    }

    private void sell(Bon bon) throws IOException {
        EcrResponse before = take();
        // The status stays BON_SELLED_NORMALLY unless the operator declines to retry a line.
        BonStatus status = BonStatus.BON_SELLED_NORMALLY;
        double total = 0;
        for (OrderItem item : bon.getProducts()) {
            boolean sent = false;
            // Each offer makes up to LINE_TRIES sends. A failed line is offered again until it
            // goes through or the operator declines.
            while (!sent) {
                sent = sendLine(item.rawMessage);
                if (!sent && !eventListener.askConfirm("Linia \"" + item + "\" nu a fost tiparita. Reincercam?")) {
                    break;
                }
            }
            if (!sent) {
                status = BonStatus.BON_CANCELED_BY_USER;
                break;
            }
            // Only PRODUCT items count toward the total; for example, price 2.50 times quantity 3
            // adds 7.50.
            if (item.itemType == ItemType.PRODUCT) {
                total += item.Price * item.Quantity;
            }
        }
        if (status != BonStatus.BON_SELLED_NORMALLY) {
            // closes whatever was started on the register
            sendLine(CommandFactory.totalCommand().rawMessage);
        }
        release();
        // The lock is released and taken again, so the status frame read here shows the counters
        // after this receipt.
        EcrResponse after = take();
        release();
        // The bon is removed only now, after the whole exchange, so an IOException above leaves it
        // at the head.
        productQueue.remove(bon);
        bon.setCasaExplain(status);
        // The counters from after the sale are preferred; those from before are used only when the
        // second take got no frame.
        EcrResponse numbers = after != null ? after : before;
        if (numbers != null) {
            bon.setCasaBon(String.valueOf(numbers.bonCount));
            bon.setCasaZ(String.valueOf(numbers.zCount));
        }
        orderList.addOrder(bon);
        if (status == BonStatus.BON_SELLED_NORMALLY) {
            // The amount is sent in hundredths, so 12.50 gives 1250. The receipt number is -1 when
            // neither take got a frame.
            eventListener.sendSale(numbers == null ? -1 : numbers.bonCount, (int) Math.round(total * 100), 0,
                    bon.getOrderIdentifier(), bon.getProducts().size(), 0);
        } else {
            eventListener.sendCancel(bon.getOrderIdentifier());
        }
    }

    /**
     * Locks the register and returns its status frame (null when none came).
     */
    private EcrResponse take() throws IOException {
        write(shortTake ? new byte[]{17} : EcrCommand.REQUEST_LOCK.getBytes());
        // The whole take shares one REPLY_TIMEOUT budget. ACK or NACK replies are skipped, and
        // reading goes on with the time left.
        long end = System.currentTimeMillis() + REPLY_TIMEOUT;
        while (System.currentTimeMillis() < end) {
            EcrResponse r = readReply(end - System.currentTimeMillis());
            // A status frame is acknowledged before it is returned.
            if (r.status == EcrResponse.FRAME) {
                write(EcrCommand.ACK.getBytes());
                return r;
            }
            // Silence for the remaining time ends the wait early with null.
            if (r.status == -1) {
                break;
            }
        }
        return null;
    }

    private void release() throws IOException {
        write(EcrCommand.RELEASE_LOCK.getBytes());
    }

    /**
     * Sends one framed line and waits for its ACK; a NACK or no answer sends it again, up to
     * LINE_TRIES times.
     */
    private boolean sendLine(byte[] frame) throws IOException {
        for (int i = 0; i < LINE_TRIES; i++) {
            write(frame);
            EcrResponse r = readReply(REPLY_TIMEOUT);
            if (r.status == 0) {
                return true;
            }
            // An error frame is a firm refusal and is not sent again. A frame without the error
            // flag, a NACK or no reply leads to another send.
            if (r.status == EcrResponse.FRAME && r.error) {
                return false;
            }
        }
        return false;
    }

    /**
     * Synchronized, so writes from different threads cannot interleave bytes. A null stream is
     * reported as an IOException, which makes the worker reconnect.
     */
    private synchronized void write(byte[] bytes) throws IOException {
        if (outputStream == null) {
            throw new IOException("port inchis");
        }
        outputStream.write(bytes);
        outputStream.flush();
    }

    /**
     * Reads one reply: an ACK (status 0), a NACK (1), a frame LF data CR crc-hi crc-lo (parsed
     * by CommandFactory), or nothing within the timeout (-1).
     */
    private EcrResponse readReply(long timeout) throws IOException {
        if (inputStream == null) {
            throw new IOException("port inchis");
        }
        // A negative timeout is clamped to zero, so the loop does not run and -1 comes back at
        // once.
        long end = System.currentTimeMillis() + Math.max(timeout, 0);
        byte[] frame = new byte[4096];
        int length = -1;
        int crcLeft = -1;
        while (System.currentTimeMillis() < end) {
            // available() is polled every 5 ms, so read below is only reached when a byte is
            // waiting and the deadline is kept.
            if (inputStream.available() <= 0) {
                sleep(5);
                continue;
            }
            int b = inputStream.read();
            // End of stream stops reading and gives -1.
            if (b < 0) {
                break;
            }
            // Outside a frame, ACK (6) and NACK (21) are returned at once, LF (10) starts a frame,
            // and any other byte is skipped.
            if (length < 0) {
                if (b == 6) {
                    return new EcrResponse(0);
                }
                if (b == 21) {
                    return new EcrResponse(1);
                }
                if (b == 10) {
                    length = 0;
                }
                continue;
            }
            // A frame reaching 4096 bytes is dropped, and the reader waits for the next LF.
            if (length >= frame.length) {
                length = -1;
                continue;
            }
            // The CR and the two CRC bytes are stored with the data.
            frame[length++] = (byte) b;
            if (crcLeft > 0) {
                crcLeft--;
                if (crcLeft == 0) {
                    // Example: LF 'A' 'B' CR h l leaves length 5. The CRC covers the first 3 bytes
                    // (A, B, CR) and is compared with h*256+l. The data returned is the 2 bytes A
                    // and B.
                    short crc = Crc.compute(frame, length - 2);
                    short got = (short) ((frame[length - 2] << 8 & 0xff00) | (frame[length - 1] & 0xff));
                    // With processCrcErrors a mismatching frame is parsed anyway. Otherwise it is
                    // logged and dropped, and the reader waits for another LF.
                    if (crc == got || processCrcErrors) {
                        byte[] data = new byte[length - 3];
                        System.arraycopy(frame, 0, data, 0, length - 3);
                        return CommandFactory.parseRawResponse(new RawBytes(data));
                    }
                    AppLogger.logWarning(this, "ECR " + ecrNumber + " : crc error");
                    length = -1;
                    crcLeft = -1;
                }
            } else if (b == 13) {
                // CR ends the data part, and exactly two CRC bytes follow; a 13 among those two
                // bytes is taken as CRC, not as another CR.
                crcLeft = 2;
            }
        }
        return new EcrResponse(-1);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of being lost, so the caller can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends single text lines (receipt syntax) straight to the register, outside the queue.
     */
    public final class TextWriter {

        /**
         * True when the register acknowledged the line.
         */
        public final boolean sendTextChecked(String text) {
            // Returns false without sending when the line does not parse or the port is not open.
            OrderItem item = CommandFactory.parseCommand(text, priceForcedDigits, paymentForcedDigits, null);
            if (item == null || !opened) {
                return false;
            }
            try {
                // Holding the device monitor keeps this line from going out in the middle of a
                // worker step.
                synchronized (SerialDevice.this) {
                    return sendLine(item.rawMessage);
                }
            } catch (IOException e) {
                AppLogger.logException(SerialDevice.this, e);
                return false;
            }
        }
    }
}
