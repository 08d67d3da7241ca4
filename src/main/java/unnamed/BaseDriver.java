/*
 * Runs a daemon thread that opens the port through the subclass and then sends queued jobs one at
 * a time, each job's commands in order. A job leaves the queue only after printBon returns for it,
 * so a link failure partway through leaves the job at the head. That job is then sent again from
 * its first command after a reconnect. Frames are numbered by a sequence counter that only this
 * thread changes. Replies are read byte by byte, with polling and a per-byte timeout. The static
 * factories and send only build and queue jobs, and never talk to the device.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.Bon;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportX;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportZ;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others.InternalDebitingCrediting;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.CancelFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.CloseFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.OpenFiscalReceipt;

/**
 * Engine of the older Datecs protocol (DP-25, DP-05, MP-55KL): a thread that keeps the port open
 * (openPort of the subclass), takes the jobs from a persistent queue one by one and sends their
 * commands, each frame 01 LEN SEQ CMD DATA 05 BCC 03, reading the reply 01 LEN SEQ CMD DATA 04
 * STATUS(6) 05 BCC 03. A job whose command fails on the device (error status bits, or an error code
 * in the reply) is dropped - an open receipt is cancelled - and reported cancelled; a job that went
 * through is reported with its receipt number. A lost link leaves the job queued and reconnects.
 */
public abstract class BaseDriver extends Thread {

    /** date and time as the device writes them */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");

    /**
     * Each reply byte must arrive within this time. A SYN byte restarts it, and running out throws
     * an IOException, which run treats as a lost link.
     */
    private static final int REPLY_TIMEOUT_MILLIS = 10000;
    private static final long RECONNECT_MILLIS = 3000;

    protected InputStream inputStream;
    protected OutputStream outputStream;
    /**
     * Must be set before start or send. Jobs are peeked rather than taken, so the current job
     * stays visible in the queue while it is sent.
     */
    protected PersistentQueue productList;
    /**
     * Must be set before the thread starts, because run reports the connection state to it first.
     */
    protected DriverLogListener driverLogListener;
    /**
     * Volatile because close is called from another thread and the run loop must see the change.
     */
    private volatile boolean running = true;
    private boolean connected;
    /**
     * The last sequence number sent. It starts at 0, so the first frame carries 1.
     */
    private int sequence = 0;

    public BaseDriver() {
        setDaemon(true);
    }

    /**
     * Must assign inputStream and outputStream and return true once the port is usable. It is
     * called again after every lost link.
     */
    public abstract boolean openPort();

    public abstract void resetSession();

    public abstract String describe();

    public static Bon xReport() {
        // The key is a prefix plus the current date text, so reports made at different times get
        // different keys.
        Bon bon = new Bon("X_" + new Date(), "Report");
        bon.addCommand(new RaportX());
        return bon;
    }

    public static Bon zReport() {
        Bon bon = new Bon("Z_" + new Date(), "Report");
        bon.addCommand(new RaportZ());
        return bon;
    }

    /** End of day: the daily Z report that closes the fiscal day. */
    public static Bon closeDay() {
        // Sends the same command as zReport and differs only in its key prefix.
        Bon bon = new Bon("CloseDay_" + new Date(), "Report");
        bon.addCommand(new RaportZ());
        return bon;
    }

    /** Cash put in the drawer (positive amount) or taken out (negative). */
    public static Bon cashMovement(double amount) {
        Bon bon = new Bon("Cash_" + amount + "_" + new Date(), "Comanda");
        bon.addCommand(new InternalDebitingCrediting(amount));
        return bon;
    }

    public final void send(Bon bon) {
        // Only queues the job; the driver thread sends it when it reaches the head of the queue.
        productList.add(bon);
    }

    /**
     * Queues a fiscal receipt: the given sale, payment and text commands between an open and a close.
     */
    public final void sendReceipt(Vector commands, String bonId) {
        Bon bon = new Bon(bonId, "Comanda");
        bon.addCommand(new OpenFiscalReceipt(1, "0000", 1));
        for (Object c : commands) {
            // Every element must be a Command. Otherwise the cast throws and nothing is queued,
            // because the add comes after the loop.
            bon.addCommand((Command) c);
        }
        bon.addCommand(new CloseFiscalReceipt());
        productList.add(bon);
    }

    public final void close() {
        // The flag ends the loop, the interrupt cuts short a pause, and null streams make a
        // waiting readByte throw "port closed" on its next check.
        running = false;
        interrupt();
        closeStreams();
    }

    private void closeStreams() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
        inputStream = null;
        outputStream = null;
    }

    @Override
    public void run() {
        setName(describe());
        while (running) {
            if (!connected) {
                connected = openPort();
                driverLogListener.connected(connected);
                if (!connected) {
                    pause(RECONNECT_MILLIS);
                    continue;
                }
            }
            Bon bon = (Bon) productList.peek();
            if (bon == null) {
                pause(100);
                continue;
            }
            try {
                // Reaching the next line removes the job, whether it went through or was reported
                // failed. An IOException skips the removal, so the whole job is sent again after
                // the reconnect.
                printBon(bon);
                productList.remove(bon);
            } catch (IOException e) {
                driverLogListener.addLog("Legatura pierduta : " + e.getMessage());
                connected = false;
                closeStreams();
                // The streams are closed before resetSession, so the subclass can prepare a fresh
                // openPort on the next turn of the loop.
                resetSession();
                pause(RECONNECT_MILLIS);
            }
        }
    }

    private void printBon(Bon bon) throws IOException {
        boolean receipt = false;
        String lastAnswer = "";
        for (Command c : bon.getBonVector()) {
            // The flag is set before the open command runs, so a failing open command is followed
            // by a cancel too.
            if (c instanceof OpenFiscalReceipt) {
                receipt = true;
            }
            Response2018 reply = execute(c);
            String[] fields = NumberParser.bytesToString(reply.getData()).split(",");
            // A first field such as "-112" counts as failed, while "-" alone or "5" does not; a
            // non-empty error list fails in any case.
            boolean failed = reply.getErrors().size() > 0 || (fields.length > 0 && fields[0].startsWith("-")
                    && fields[0].length() > 1 && Character.isDigit(fields[0].charAt(1)));
            if (failed) {
                driverLogListener.addLog("Eroare la " + c.getClass().getSimpleName() + " : " + reply.getErrors() + " " + fields[0]);
                bon.increaseErrCount();
                if (receipt) {
                    // The cancel reply is not checked. An IOException thrown here leaves the job
                    // queued.
                    execute(new CancelFiscalReceipt());
                }
                driverLogListener.addFeedbackWithNrBon(bon.getKey(), -1, -1, true, -1, bon.getRealPayments(), true);
                return;
            }
            // Only the last field of each successful reply is kept, so for a close reply "0,125"
            // the receipt number becomes 125.
            lastAnswer = fields[fields.length - 1].trim();
        }
        int number = -1;
        if (receipt && lastAnswer.matches("\\d+")) {
            number = Integer.parseInt(lastAnswer);
        }
        // Jobs without an open receipt command, such as reports and cash movements, send no
        // feedback on success.
        if (receipt) {
            driverLogListener.addFeedbackWithNrBon(bon.getKey(), number, -1, false, -1, bon.getRealPayments(), false);
        }
    }

    /** Sends one command and waits for its reply, resending after a NAK. */
    private Response2018 execute(Command c) throws IOException {
        for (int attempt = 0; attempt < 3; attempt++) {
            // The sequence runs 1, 2, ... 0x5F, then 0, and every resend after a NAK gets a new
            // number.
            sequence = sequence >= 0x5F ? 0 : sequence + 1;
            byte[] frame = c.getBytes(sequence);
            outputStream.write(frame);
            outputStream.flush();
            // Byte 3 of the frame is CMD in the 01 LEN SEQ CMD layout. It stands in for a reply
            // that carries 0 as its command.
            Response2018 reply = readReply(frame[3] & 0xFF);
            if (reply != null) {
                return reply;
            }
        }
        // Reached after three NAKs in a row; run then treats the device as lost.
        throw new IOException("device does not answer " + c.getClass().getSimpleName());
    }

    /** The reply frame, or null after a NAK. SYN bytes (device busy) are skipped. */
    private Response2018 readReply(int cmd) throws IOException {
        int b;
        do {
            // Bytes before the 01 start byte are dropped, except a NAK, which ends the wait at
            // once.
            b = readByte();
            if (b == 0x15) {
                return null;
            }
        } while (b != 0x01);
        // LEN is offset by 0x20, so a byte 0x2F gives len 15 and 4 data bytes.
        int len = readByte() - 0x20;
        readByte(); // sequence
        int replyCmd = readByte();
        int dataLength = len - 11;
        if (dataLength < 0) {
            throw new IOException("bad reply length " + len);
        }
        byte[] data = new byte[dataLength];
        for (int i = 0; i < dataLength; i++) {
            data[i] = (byte) readByte();
        }
        readByte(); // 04
        byte[] status = new byte[6];
        for (int i = 0; i < 6; i++) {
            status[i] = (byte) readByte();
        }
        for (int i = 0; i < 6; i++) {
            readByte(); // 05, BCC(4), 03
        }
        return new Response2018(data, status, replyCmd == 0 ? cmd : replyCmd);
    }

    private int readByte() throws IOException {
        long end = System.currentTimeMillis() + REPLY_TIMEOUT_MILLIS;
        while (true) {
            // A local copy is checked so that close, running on another thread, gives a clean
            // "port closed" rather than a null dereference mid-read.
            InputStream in = inputStream;
            if (in == null) {
                throw new IOException("port closed");
            }
            int b;
            // The code checks available before reading, so read never blocks and the timeout and
            // close can take effect while waiting.
            if (in.available() > 0 && (b = in.read()) >= 0) {
                if (b == 0x16) {
                    end = System.currentTimeMillis() + REPLY_TIMEOUT_MILLIS;
                    continue;
                }
                return b;
            }
            if (System.currentTimeMillis() > end) {
                throw new IOException("timeout");
            }
            pause(20);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so after close the later pauses return at once and the
            // loop exits.
            Thread.currentThread().interrupt();
        }
    }
}
