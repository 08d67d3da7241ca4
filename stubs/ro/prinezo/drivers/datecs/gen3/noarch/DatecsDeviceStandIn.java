/**
 * Stand-in for a Datecs fiscal device speaking the older protocol (DP-25, DP-05, MP-55KL), reached on
 * a TCP socket on loopback (the driver's "tcp=127.0.0.1=port" setting). It reads request frames
 * 01 LEN SEQ CMD DATA 05 BCC(4) 03, answers NAK (15h) to a wrong checksum, and otherwise replies
 * 01 LEN SEQ CMD DATA 04 STATUS(6) 05 BCC(4) 03 with comma separated fields. It keeps the open receipt
 * (its sums by tax letter and what was paid), the receipt and Z numbers, the day's totals by tax letter
 * and the cash in the drawer: subtotal, payment (what is still due or the change) and X/Z report answers
 * come from them. A sale outside a receipt, closing a receipt not fully paid or taking out more cash than
 * the drawer holds sets the "command not allowed" status bit. Requests are recorded as "CMD hex:data".
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import static ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn.fmt;
import static ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn.round;
import static ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn.sum;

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
    private static final String TAX_LETTERS = "ABCDEFGH";

    private final ServerSocket server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private boolean receiptOpen;
    private int receiptNumber;
    private int zNumber = 1;
    private double receiptPaid;
    private final double[] receiptTotals = new double[TAX_LETTERS.length()];
    private final double[] dayTotals = new double[TAX_LETTERS.length()];
    private double cash;
    private double cashIn;
    private double cashOut;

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
                receiptPaid = 0;
                java.util.Arrays.fill(receiptTotals, 0);
                return receiptNumber + "," + receiptNumber;
            case 0x31: // sale: text TAB tax letter, price*quantity, then ",percent" or ";amount"
            case 0x33: // subtotal: print and display flags, then ",percent" or ";amount" on the whole receipt
            case 0x35: // payment: text TAB mode [amount]
                if (!receiptOpen) {
                    status[1] |= 0x02;
                    return "F";
                }
                return cmd == 0x31 ? sale(data.substring(data.indexOf('\t') + 1), status)
                        : cmd == 0x33 ? subtotal(data) : pay(data.substring(data.indexOf('\t') + 1));
            case 0x36:
                if (!receiptOpen) {
                    status[1] |= 0x02;
                    return "F";
                }
                return "P";
            case 0x38:
                if (!receiptOpen || receiptPaid < sum(receiptTotals)) {
                    status[1] |= 0x02;
                    return "";
                }
                receiptOpen = false;
                for (int i = 0; i < dayTotals.length; i++) {
                    dayTotals[i] = round(dayTotals[i] + receiptTotals[i]);
                }
                return receiptNumber + "," + receiptNumber;
            case 0x3C:
                receiptOpen = false;
                return "P";
            case 0x45: { // "0" Z report (closes the day), "2" X report: closure number, totals by tax letter A..E
                StringBuilder b = new StringBuilder().append(zNumber);
                for (int i = 0; i < 5; i++) {
                    b.append(',').append(fmt(dayTotals[i]));
                }
                if (data.startsWith("0")) {
                    zNumber++;
                    java.util.Arrays.fill(dayTotals, 0);
                }
                return b.toString();
            }
            case 0x46: { // cash in (positive) or out (negative): code, cash in the drawer, in, out
                double amount = Double.parseDouble(data);
                if (cash + amount < 0) {
                    status[1] |= 0x02;
                    return "F," + fmt(cash) + "," + fmt(cashIn) + "," + fmt(cashOut);
                }
                cash = round(cash + amount);
                if (amount >= 0) {
                    cashIn = round(cashIn + amount);
                } else {
                    cashOut = round(cashOut - amount);
                }
                return "P," + fmt(cash) + "," + fmt(cashIn) + "," + fmt(cashOut);
            }
            default:
                return "P";
        }
    }

    private String sale(String item, byte[] status) {
        int tax = TAX_LETTERS.indexOf(item.charAt(0));
        String[] adjusted = item.substring(1).split("[,;]");
        String[] priceQuantity = adjusted[0].split("\\*");
        if (tax < 0) {
            status[0] |= 0x01;
            return "F";
        }
        double amount = round(Double.parseDouble(priceQuantity[0])
                * (priceQuantity.length > 1 ? Double.parseDouble(priceQuantity[1]) : 1));
        if (adjusted.length > 1) {
            double value = Double.parseDouble(adjusted[1]);
            amount = round(item.contains(",") ? amount * (100 + value) / 100 : amount + value);
        }
        receiptTotals[tax] = round(receiptTotals[tax] + amount);
        return "P";
    }

    /** The receipt's adjustment is shared among the tax letters in proportion to their sums. */
    private String subtotal(String data) {
        double total = sum(receiptTotals);
        String[] adjusted = data.split("[,;]");
        if (adjusted.length > 1 && total != 0) {
            double value = Double.parseDouble(adjusted[1]);
            double factor = data.contains(",") ? (100 + value) / 100 : (total + value) / total;
            for (int i = 0; i < receiptTotals.length; i++) {
                receiptTotals[i] = round(receiptTotals[i] * factor);
            }
        }
        StringBuilder b = new StringBuilder(fmt(sum(receiptTotals)));
        for (int i = 0; i < 5; i++) {
            b.append(',').append(fmt(receiptTotals[i]));
        }
        return b.toString();
    }

    /** "D" and what is still due, or "R" and the change; cash (mode P) stays in the drawer less the change. */
    private String pay(String payment) {
        double due = round(sum(receiptTotals) - receiptPaid);
        double amount = payment.length() > 1 ? Double.parseDouble(payment.substring(1)) : due;
        receiptPaid = round(receiptPaid + amount);
        if (payment.charAt(0) == 'P') {
            cash = round(cash + Math.min(amount, Math.max(due, 0)));
        }
        double left = round(due - amount);
        return left > 0 ? "D" + fmt(left) : "R" + fmt(0.0 - left);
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
