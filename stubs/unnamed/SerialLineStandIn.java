// Stand-in for a device at the other end of a serial line: socat joins two ptys, the program's end
// linked at a /dev/ttyS name (so the serial library's port scan finds it), this end at a temp path.
// As the access controller of a turnstile/gate (the turnichet and fidelitatesoyal modules'
// -soyalport) it sends card events as the controller does (a wrapData frame: node, function 03h,
// the four card bytes) and keeps the relay-open commands (function 21h: node, relay) the host sends
// back; the host's once-a-second polls (function 18h) are ignored. As a plain card reader (the
// serialcardreader module) it sends the card text as the reader does; as a display (the
// userlogserial module) it keeps the text the program writes.
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.j256.ormlite.logger.LoggerFactory$1;

public final class SerialLineStandIn extends Thread {
    /** Relay-open commands received, as {node, relay}. */
    public final List<int[]> opened = new CopyOnWriteArrayList<int[]>();
    /** Everything the program sent on the line, as text (ISO-8859-1). */
    public final StringBuffer received = new StringBuffer();
    private final Process socat;
    private final InputStream in;
    private final OutputStream out;

    public SerialLineStandIn(String hostPort) throws IOException, InterruptedException {
        File side = new File(System.getProperty("java.io.tmpdir"), "serial" + System.nanoTime());
        socat = new ProcessBuilder("socat", "PTY,link=" + hostPort + ",raw,echo=0", "PTY,link=" + side + ",raw,echo=0")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        for (int i = 0; i < 50 && !(side.exists() && new File(hostPort).exists()); i++) {
            Thread.sleep(100);
        }
        in = new FileInputStream(side);
        out = new FileOutputStream(side);
        setDaemon(true);
        start();
    }

    /** A card read at the reader of a node; the card as the controller reports it, "hhhhh:lllll". */
    public void swipe(int node, String card) throws IOException {
        int high = Integer.parseInt(card.substring(0, 5));
        int low = Integer.parseInt(card.substring(6));
        short[] frame = LoggerFactory$1.wrapData(new short[] { 0x03, (short) (high >> 8), (short) (high & 0xFF),
                (short) (low >> 8), (short) (low & 0xFF) }, node, 5);
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        out.write(bytes);
        out.flush();
    }

    /** Text as a plain card reader sends it. */
    public void send(String text) throws IOException {
        out.write(text.getBytes("ISO-8859-1"));
        out.flush();
    }

    @Override
    public void run() {
        try {
            int b;
            while ((b = next()) >= 0) {
                if (b != 0x7E) {
                    continue;
                }
                int len = next();
                int[] rest = new int[Math.max(len, 0)];
                for (int i = 0; i < len; i++) {
                    rest[i] = next();
                }
                if (len >= 3 && rest[1] == 0x21) {
                    opened.add(new int[] { rest[0], rest[2] });
                }
            }
        } catch (IOException e) {
            // the line was closed
        }
    }

    private int next() throws IOException {
        int b = in.read();
        if (b >= 0) {
            received.append((char) b);
        }
        return b;
    }

    public void close() {
        socat.destroy();
    }
}
