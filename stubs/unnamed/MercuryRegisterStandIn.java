// Stand-in for a Mercury fiscal printer on a serial line (the mercury.Generic driver): socat joins two ptys, the
// program's end linked at the given /dev/ttyS name (the serial library's port scan finds it), this end at a temp path.
// Like the printer it takes the driver's frames (SOH, length, sequence, command, data, ENQ, four checksum digits, ETX;
// a wrong checksum gets NAK) and answers each with the frame's sequence and command, its data, EOT, six status bytes
// (open receipt, or a refused opening while one is open), ENQ, checksum and ETX: the receipt's state to the status
// request 'L' (open, items, total, paid), the receipt counts to the opening and closing, the amount due (D) or the
// change (R) to a payment. It keeps and prints each command it gets, as its character, a space and its data.
// From a shell: java -cp target/classes unnamed.MercuryRegisterStandIn /dev/ttyS40
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MercuryRegisterStandIn extends Thread {
    /** The commands received, e.g. "1 \nCiorba\tB14.50*2" for a sale. */
    public final List<String> commands = new CopyOnWriteArrayList<String>();
    private final Process socat;
    private final File hostPort;
    private final File side;
    private final InputStream in;
    private final OutputStream out;
    private boolean open;
    private int items;
    private long total;
    private long paid;
    private int receipts;

    public MercuryRegisterStandIn(String hostPort) throws IOException, InterruptedException {
        this.hostPort = new File(hostPort);
        side = new File(System.getProperty("java.io.tmpdir"), "mercury-" + System.nanoTime());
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

    public static void main(String[] args) throws Exception {
        new MercuryRegisterStandIn(args[0]).join();
    }

    @Override
    public void run() {
        try {
            int b;
            while ((b = in.read()) >= 0) {
                if (b != 1) {
                    continue;
                }
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                while ((b = in.read()) != 3 && b >= 0) {
                    frame.write(b);
                }
                byte[] f = frame.toByteArray();
                if (f.length < 8 || !checksum(f, 0, f.length - 4).equals(new String(f, f.length - 4, 4, "ISO-8859-1"))) {
                    send(new byte[] {0x15});
                    continue;
                }
                String command = (char) f[2] + " " + new String(f, 3, f.length - 8, "ISO-8859-1");
                commands.add(command);
                System.out.println(command.replace("\n", "\\n").replace("\t", "\\t"));
                answer(f[1], f[2], command.substring(2));
            }
        } catch (IOException e) {
            // the line was closed
        }
    }

    private void answer(byte sequence, byte command, String data) throws IOException {
        byte[] status = {(byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80};
        String reply = "";
        switch (command) {
            case 'L':
                reply = (open ? 1 : 0) + "," + items + "," + amount(total) + "," + amount(paid);
                break;
            case '0':
                if (open) {
                    // general error, command not permitted
                    status[0] |= 0x20;
                    status[1] |= 0x02;
                } else {
                    open = true;
                    items = 0;
                    total = 0;
                    paid = 0;
                }
                reply = receipts + "," + receipts;
                break;
            case '1': {
                // [LF name] TAB group price '*' quantity [',' percent]
                String[] sale = data.substring(data.indexOf('\t') + 2).split("[*,]");
                double percent = sale.length > 2 ? Double.parseDouble(sale[2]) : 0;
                total += Math.round(Double.parseDouble(sale[0]) * Double.parseDouble(sale[1]) * (100 + percent));
                items++;
                break;
            }
            case '5': {
                // [LF comment] TAB [type amount]; no amount pays the rest
                String amount = data.substring(data.indexOf('\t') + 1);
                paid += amount.isEmpty() ? total - paid : Math.round(Double.parseDouble(amount.substring(1)) * 100);
                reply = paid < total ? "D" + amount(total - paid) : "R" + amount(paid - total);
                break;
            }
            case '8':
            case (byte) 0x82:
                if (open && command == '8') {
                    receipts++;
                }
                open = false;
                reply = receipts + "," + receipts;
                break;
            default:
                break;
        }
        if (open) {
            status[2] |= 0x08;
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(1);
        o.write(0);
        o.write(sequence);
        o.write(command);
        o.write(reply.getBytes("ISO-8859-1"));
        o.write(4);
        o.write(status);
        o.write(5);
        byte[] frame = o.toByteArray();
        frame[1] = (byte) (frame.length - 1 + ' ');
        send(frame, checksum(frame, 1, frame.length).getBytes("ISO-8859-1"), new byte[] {3});
    }

    /** The sum of the bytes from the length byte up to end, as four digits '0' + nibble. */
    private static String checksum(byte[] f, int from, int end) {
        int sum = 0;
        for (int i = from; i < end; i++) {
            sum += f[i] & 0xff;
        }
        StringBuilder s = new StringBuilder();
        for (int shift = 12; shift >= 0; shift -= 4) {
            s.append((char) ('0' + ((sum >> shift) & 0xf)));
        }
        return s.toString();
    }

    private static String amount(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private void send(byte[]... parts) throws IOException {
        for (byte[] part : parts) {
            out.write(part);
        }
        out.flush();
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
