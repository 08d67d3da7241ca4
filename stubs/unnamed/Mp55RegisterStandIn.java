// Stand-in for a Datecs MP55 fiscal register on a serial line (the datecs.NewMP55 driver): socat joins two
// ptys, the program's end linked at the given /dev/ttyS name (RXTX's port scan finds it), this end at a
// temp path. Like the register it answers the probe (ENQ) with ACK, a take (DC1) with its status frame
// (LF, text, CR, two CRC bytes; the text carries the frame number, 'A', the receipt count and the Z
// count), each framed line with ACK (NACK on a wrong CRC), and ignores the release (DC3 "01") and the
// host's ACK. An "E" (payment) line after the item lines closes the receipt, which then counts. It keeps
// the lines it got.
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Mp55RegisterStandIn extends Thread {
    /** The lines the program sent, without the frame bytes. */
    public final List<String> lines = new CopyOnWriteArrayList<String>();
    private final Process socat;
    private final File hostPort;
    private final File side;
    private final InputStream in;
    private final OutputStream out;
    private volatile int receipts;
    private final int zCount;
    private int frameNo;

    /** A register whose last receipt was lastReceipt, in Z period zCount. */
    public Mp55RegisterStandIn(String hostPort, int lastReceipt, int zCount) throws IOException, InterruptedException {
        this.hostPort = new File(hostPort);
        this.receipts = lastReceipt;
        this.zCount = zCount;
        side = new File(System.getProperty("java.io.tmpdir"), "mp55-" + System.nanoTime());
        socat = new ProcessBuilder("socat", "PTY,link=" + hostPort + ",raw,echo=0", "PTY,link=" + side + ",raw,echo=0")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        for (int i = 0; i < 50 && !(side.exists() && this.hostPort.exists()); i++) {
            Thread.sleep(100);
        }
        in = new FileInputStream(side);
        out = new FileOutputStream(side);
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        boolean taken = false;
        boolean open = false;
        try {
            int b;
            while ((b = in.read()) >= 0) {
                if (b == 17 && !taken) {
                    taken = true;
                    send(frame(String.format("000000;%d;A;;0;%d;;;%d;", ++frameNo, receipts, zCount)));
                } else if (b == 5) {
                    send(new byte[] {6});
                } else if (b == 19) {
                    taken = false;
                } else if (b == 10) {
                    StringBuilder text = new StringBuilder();
                    while ((b = in.read()) != 13 && b >= 0) {
                        text.append((char) b);
                    }
                    byte[] got = frame(text.toString());
                    if (in.read() != (got[got.length - 2] & 0xff) | in.read() != (got[got.length - 1] & 0xff)) {
                        send(new byte[] {21});
                        continue;
                    }
                    lines.add(text.toString());
                    if (text.charAt(0) == 'L') {
                        open = true;
                    } else if (text.charAt(0) == 'E' && open) {
                        open = false;
                        receipts++;
                    }
                    send(new byte[] {6});
                }
            }
        } catch (IOException e) {
            // the line was closed
        }
    }

    private void send(byte[] bytes) throws IOException {
        out.write(bytes);
        out.flush();
    }

    /** LF, the text, CR, then the CRC of text and CR (high byte first). */
    static byte[] frame(String text) throws IOException {
        byte[] data = (text + "\r").getBytes("ISO-8859-1");
        short crc = Crc.compute(data, data.length);
        byte[] frame = new byte[data.length + 3];
        frame[0] = 10;
        System.arraycopy(data, 0, frame, 1, data.length);
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        return frame;
    }

    public void close() {
        socat.destroy();
        try {
            socat.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        hostPort.delete();
        side.delete();
    }
}
