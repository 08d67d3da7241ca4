/*
 * Daemon sender thread for an Aclas register: enqueue puts receipts on a blocking queue, run takes
 * them one at a time, opens the port on demand and calls print, which builds the packet list and
 * passes each packet through send and readAnswer. The acknowledged counter is shared between run
 * and print so that, after an IOException closes the port, the retry on a reopened port resumes at
 * the first unacknowledged packet instead of resending the whole receipt. shutdown clears running,
 * interrupts the thread and closes the port.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * Link to an Aclas register: a thread that sends the queued receipts packet by packet (Packet.encode
 * frames, numbered one after the other) and waits for the register's ACK (06h) to each; a NAK (15h) or
 * no answer makes it send the packet again, up to three times. A receipt with sales gets its payments
 * and, unless already there, a closing packet; a receipt the register refuses is cancelled. The port
 * is a serial port (9600 baud, 8N1) or, written "tcp=host=port", a network link.
 */
public final class AclasConnection extends Thread {

    private static final int ACK = 0x06;
    private static final int NAK = 0x15;
    private static final int ANSWER_TIMEOUT_MILLIS = 5000;

    private final String port;
    /**
     * enqueue skips null because LinkedBlockingQueue rejects null elements with a
     * NullPointerException.
     */
    public final LinkedBlockingQueue<Receipt> queue = new LinkedBlockingQueue<Receipt>();
    private SerialPort serialPort;
    private Socket socket;
    private InputStream input;
    private OutputStream output;
    /**
     * Last packet number used; send advances it before each write, so numbers run 0x21 up to 0x7F
     * and then wrap to 0x20.
     */
    private int packetNo = 0x20;
    /**
     * Leading packets of the current receipt the register has acknowledged; set to 0 only when run
     * takes a new receipt.
     */
    private int acknowledged = 0;
    /**
     * volatile because shutdown writes it from another thread while run reads it.
     */
    private volatile boolean running = true;

    public AclasConnection(String port) {
        this.port = port;
        setDaemon(true);
    }

    public void enqueue(Receipt receipt) {
        if (receipt != null) {
            queue.add(receipt);
        }
    }

    public void shutdown() {
        running = false;
        interrupt();
        closePort();
    }

    @Override
    public void run() {
        while (running) {
            Receipt receipt;
            try {
                receipt = queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            boolean printed = false;
            acknowledged = 0;
            while (running && !printed) {
                // The port is opened lazily and, while it will not open, retried every 3 seconds
                // for the same receipt.
                if (output == null && !openPort()) {
                    pause(3000);
                    continue;
                }
                try {
                    printed = print(receipt);
                    // A refused receipt is counted, logged and cancelled on the register, then
                    // treated as done so the queue moves on.
                    if (!printed) {
                        receipt.countError();
                        AppLogger.logWarning(this, "Bon refuzat de casa de marcat : " + receipt);
                        send(new CancelPacket());
                        printed = true;
                    }
                } catch (IOException e) {
                    // The port is closed here; the loop reopens it and print resumes from
                    // acknowledged for the same receipt.
                    AppLogger.logException(this, e);
                    closePort();
                }
            }
        }
    }

    /** True when the register accepted every packet of the receipt. */
    private boolean print(Receipt receipt) throws IOException {
        Vector<Packet> packets = new Vector<Packet>();
        boolean sale = false;
        // Every product line must be a Packet; one ProductPacket among them marks the receipt as a
        // sale.
        for (Object o : receipt.produse) {
            packets.add((Packet) o);
            sale |= o instanceof ProductPacket;
        }
        if (sale) {
            for (PaymentLine p : receipt.payment) {
                // contains uses equals, so a payment already in the product list is not sent
                // twice.
                if (!packets.contains(p)) {
                    packets.add(p);
                }
            }
            // For example products P1, P2 and one payment give P1, P2, payment, ClosePacket; a
            // list already ending in a ClosePacket gets none added.
            if (!(packets.lastElement() instanceof ClosePacket)) {
                packets.add(new ClosePacket());
            }
        }
        // Starting at acknowledged skips packets confirmed before a reconnect; the list is built
        // the same way from the same receipt each time, so indexes line up.
        for (int i = acknowledged; i < packets.size(); i++) {
            if (!send(packets.get(i))) {
                return false;
            }
            acknowledged++;
        }
        return true;
    }

    private boolean send(Packet p) throws IOException {
        // Each of up to three attempts gets a fresh packet number; a NAK or no answer (-1) both
        // count as a failed attempt.
        for (int attempt = 0; attempt < 3; attempt++) {
            packetNo = packetNo >= 0x7F ? 0x20 : packetNo + 1;
            p.setPacketNo(packetNo);
            output.write(p.encode());
            output.flush();
            int answer = readAnswer();
            if (answer == ACK) {
                return true;
            }
            AppLogger.logWarning(this, "Casa a raspuns " + answer + " la " + p.getLogDetails());
        }
        return false;
    }

    /**
     * Polls every 20 ms for up to 5 s; bytes other than ACK and NAK are skipped, and -1 means no
     * answer in time.
     */
    private int readAnswer() throws IOException {
        long end = System.currentTimeMillis() + ANSWER_TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            if (input.available() > 0) {
                int b = input.read();
                if (b == ACK || b == NAK) {
                    return b;
                }
            } else {
                pause(20);
            }
        }
        return -1;
    }

    private boolean openPort() {
        try {
            if (port.startsWith("tcp")) {
                // For "tcp=host=port" the split gives the host at index 1 and the port at index 2,
                // connected with a 5 s timeout.
                String[] p = port.split("=");
                socket = new Socket();
                socket.connect(new InetSocketAddress(p[1], Integer.parseInt(p[2])), 5000);
                input = socket.getInputStream();
                output = socket.getOutputStream();
            } else {
                // Opening the serial port waits up to 3 s for it to be free.
                serialPort = (SerialPort) CommPortIdentifier.getPortIdentifier(port).open("AclasImpl", 3000);
                serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                input = serialPort.getInputStream();
                output = serialPort.getOutputStream();
            }
            return true;
        } catch (Exception e) {
            AppLogger.logWarning(this, "Nu pot deschide casa Aclas pe " + port + " : " + e);
            // Any failure, including a malformed port string, leaves every stream null so run
            // tries again later.
            closePort();
            return false;
        }
    }

    private void closePort() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
        if (serialPort != null) {
            serialPort.close();
        }
        // Nulling output is what makes run see that the port must be reopened.
        socket = null;
        serialPort = null;
        input = null;
        output = null;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it.
            Thread.currentThread().interrupt();
        }
    }
}
