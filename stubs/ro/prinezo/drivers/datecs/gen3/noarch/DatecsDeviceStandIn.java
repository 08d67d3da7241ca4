/**
 * Stand-in for a Datecs fiscal device speaking the older protocol (DP-25, DP-05, MP-55KL), reached on
 * a TCP socket on loopback (the driver's "tcp=127.0.0.1=port" setting). It reads request frames
 * 01 LEN SEQ CMD DATA 05 BCC(4) 03, answers NAK (15h) to a wrong checksum, and otherwise replies
 * 01 LEN SEQ CMD DATA 04 STATUS(6) 05 BCC(4) 03 with comma separated fields. It keeps whether a
 * receipt is open and the receipt numbers; a sale outside a receipt sets the "command not allowed"
 * status bit. Requests are recorded as "CMD hex:data" for tests.
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DatecsDeviceStandIn implements Runnable {

    private static final Charset CHARSET = Charset.forName("windows-1250");

    private final ServerSocket server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private boolean receiptOpen;
    private int receiptNumber;
    private int zNumber = 1;
    private double cash;

    public DatecsDeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "DatecsDeviceStandIn");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                serve(s.getInputStream(), s.getOutputStream());
            } catch (IOException e) {
                // connection or server closed
            }
        }
    }

    private void serve(InputStream in, OutputStream out) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            if (b != 0x01) {
                continue;
            }
            int len = read(in) - 0x20;
            byte[] frame = new byte[len + 6];
            frame[0] = 0x01;
            frame[1] = (byte) (len + 0x20);
            for (int i = 2; i < frame.length; i++) {
                frame[i] = (byte) read(in);
            }
            byte seq = frame[2];
            int cmd = frame[3] & 0xFF;
            String data = new String(frame, 4, len - 4, CHARSET);
            byte[] bcc = new byte[4];
            System.arraycopy(frame, frame.length - 5, bcc, 0, 4);
            if (frame[len] != 0x05 || !java.util.Arrays.equals(bcc, checksum(frame))) {
                out.write(0x15);
                out.flush();
                continue;
            }
            received.add(Integer.toHexString(cmd).toUpperCase() + ":" + data);
            byte[] status = {(byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80};
            String answer = answer(cmd, data, status);
            if (receiptOpen) {
                status[2] |= 0x08;
            }
            out.write(reply(seq, cmd, answer.getBytes(CHARSET), status));
            out.flush();
        }
    }

    private synchronized String answer(int cmd, String data, byte[] status) {
        switch (cmd) {
            case 0x30:
                if (receiptOpen) {
                    status[1] |= 0x02;
                    return "";
                }
                receiptOpen = true;
                receiptNumber++;
                return receiptNumber + "," + receiptNumber;
            case 0x31:
            case 0x33:
            case 0x35:
            case 0x36:
                if (!receiptOpen) {
                    status[1] |= 0x02;
                    return "F";
                }
                return cmd == 0x35 ? "R0.00" : "P";
            case 0x38:
                if (!receiptOpen) {
                    status[1] |= 0x02;
                    return "";
                }
                receiptOpen = false;
                return receiptNumber + "," + receiptNumber;
            case 0x3C:
                receiptOpen = false;
                return "P";
            case 0x45:
                if (data.startsWith("0")) {
                    zNumber++;
                }
                return zNumber + ",0.00";
            case 0x46:
                cash += Double.parseDouble(data);
                return "P," + String.format(java.util.Locale.US, "%.2f", cash) + ",0.00,0.00";
            default:
                return "P";
        }
    }

    private static byte[] reply(byte seq, int cmd, byte[] data, byte[] status) {
        byte[] frame = new byte[1 + 1 + 1 + 1 + data.length + 1 + 6 + 1 + 4 + 1];
        frame[0] = 0x01;
        frame[1] = (byte) (0x20 + 3 + data.length + 1 + 6 + 1);
        frame[2] = seq;
        frame[3] = (byte) cmd;
        System.arraycopy(data, 0, frame, 4, data.length);
        int p = 4 + data.length;
        frame[p++] = 0x04;
        System.arraycopy(status, 0, frame, p, 6);
        p += 6;
        frame[p] = 0x05;
        System.arraycopy(checksum(frame), 0, frame, p + 1, 4);
        frame[frame.length - 1] = 0x03;
        return frame;
    }

    private static byte[] checksum(byte[] frame) {
        int sum = 0;
        for (int i = 1; i <= frame.length - 6; i++) {
            sum += frame[i] & 0xFF;
        }
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (0x30 + ((sum >> (12 - 4 * i)) & 0x0F));
        }
        return b;
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("closed");
        }
        return b;
    }
}
