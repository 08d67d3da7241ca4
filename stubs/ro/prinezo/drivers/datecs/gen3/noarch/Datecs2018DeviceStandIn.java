/**
 * Stand-in for a Datecs fiscal device speaking the 2018 protocol, reached on a TCP socket on loopback
 * (the driver's "tcp=127.0.0.1=port" setting, as through a LAN adapter). It reads request frames
 * 01 LEN(4) SEQ CMD(4) DATA 05 BCC(4) 03, answers NAK (15h) to a frame with a wrong checksum, and
 * otherwise replies 01 LEN(4) SEQ CMD(4) DATA 04 STATUS(8) 05 BCC(4) 03 with the fields the driver
 * parses. Its Register (which the DUDE engine stand-in also uses, one per port) keeps a small fiscal
 * memory: receipt open or not, receipt and Z numbers, the receipt's total and payments, day totals per
 * VAT letter, the cash in the drawer and each Z report made, which the fiscal-memory reports (5Eh, 5Fh)
 * look up and the XML report download (80h-82h) gives as a list file and one file per Z report. Every
 * request is recorded (command code and data text) so a test can see what the driver sent.
 *
 * Run alone: java ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn [port]
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class Datecs2018DeviceStandIn implements Runnable {

    private static final Charset CHARSET = Charset.forName("windows-1250");
    private static final String VAT_LETTERS = "ABCDEFGH";
    private static final String DATE_TIME = "dd-MM-yy HH:mm:ss";
    private static final int CHUNK = 240;
    private static final double[] VAT_RATES = {19.00, 9.00, 5.00, 0.00, 0.00, 0.00, 0.00, 0.00};

    private final ServerSocket server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean running = true;

    private final Register register = new Register();

    public Datecs2018DeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "Datecs2018DeviceStandIn");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Requests received so far, each as "CMD hex:data" (tabs kept). */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    public void close() throws IOException {
        running = false;
        server.close();
    }

    @Override
    public void run() {
        while (running) {
            try {
                Socket s = server.accept();
                serve(s);
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != 0x01) {
                    continue;
                }
                byte[] lenBytes = readFully(in, 4);
                int len = nibbles(lenBytes);
                int dataLength = len - 0x20 - 10;
                byte[] rest = readFully(in, 1 + 4 + Math.max(dataLength, 0) + 1 + 4 + 1);
                byte[] frame = new byte[1 + 4 + rest.length];
                frame[0] = 0x01;
                System.arraycopy(lenBytes, 0, frame, 1, 4);
                System.arraycopy(rest, 0, frame, 5, rest.length);
                byte seq = frame[5];
                byte[] cmdBytes = new byte[4];
                System.arraycopy(frame, 6, cmdBytes, 0, 4);
                int cmd = nibbles(cmdBytes);
                String data = new String(frame, 10, Math.max(dataLength, 0), CHARSET);
                byte[] bcc = new byte[4];
                System.arraycopy(frame, frame.length - 5, bcc, 0, 4);
                if (dataLength < 0 || frame[10 + dataLength] != 0x05 || !java.util.Arrays.equals(bcc, checksum(frame))) {
                    out.write(0x15);
                    out.flush();
                    continue;
                }
                received.add(Integer.toHexString(cmd).toUpperCase() + ":" + data);
                String answer;
                byte[] status;
                synchronized (register) {
                    answer = register.answer(cmd, data.split("\t", -1));
                    status = register.status();
                }
                out.write(reply(seq, cmd, answer.getBytes(CHARSET), status));
                out.flush();
            }
        } catch (SocketException e) {
            // the driver closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /**
     * The register itself: its fiscal memory and the answer (tab separated fields) and status bytes it
     * gives to each command, however the command reached it.
     */
    public static final class Register {
        private boolean receiptOpen;
        private int receiptNumber;
        private int zNumber = 1;
        /** the open receipt's sums by tax letter */
        private final double[] receiptTotals = new double[8];
        private double receiptPaid;
        private final double[] dayTotals = new double[8];
        private double cash;
        private double cashIn;
        private double cashOut;
        /** the Z reports in the fiscal memory: date and XML document, the Z number being the index + 1 */
        private final List<Date> zDates = new ArrayList<Date>();
        private final List<String> zDocuments = new ArrayList<String>();
        /** the XML report file being downloaded: name, contents and how much has been given */
        private String fileName;
        private byte[] file;
        private int fileOffset;

        public String answer(int cmd, String[] f) {
            switch (cmd) {
                case 0x30: // open fiscal receipt: error, sum, lines, number
                    if (receiptOpen) {
                        return "-111008";
                    }
                    receiptOpen = true;
                    receiptNumber++;
                    java.util.Arrays.fill(receiptTotals, 0);
                    receiptPaid = 0;
                    return "0\t0\t0\t" + receiptNumber;
                case 0x31: { // sale: text, tax letter, price, quantity, discount type, discount value, ...
                    if (!receiptOpen) {
                        return "-111009";
                    }
                    // tax group as a letter (A..H) or as its number (1..8)
                    char tax = f[1].trim().isEmpty() ? 'A' : f[1].trim().charAt(0);
                    int vat = tax >= '1' && tax <= '8' ? tax - '1' : VAT_LETTERS.indexOf(tax);
                    if (vat < 0) {
                        return "-111024";
                    }
                    double amount = round(Double.parseDouble(f[2]) * Double.parseDouble(f[3]));
                    if (f.length > 5 && f[5].length() > 0) {
                        double value = Double.parseDouble(f[5]);
                        int type = Integer.parseInt(f[4]);
                        if (type == 1) {
                            amount = round(amount * (100 + value) / 100);
                        } else if (type == 2) {
                            amount = round(amount * (100 + value) / 100);
                        } else if (type == 3 || type == 4) {
                            amount = round(amount + value);
                        }
                    }
                    receiptTotals[vat] = round(receiptTotals[vat] + amount);
                    dayTotals[vat] = round(dayTotals[vat] + amount);
                    return "0\t" + receiptNumber;
                }
                case 0x33: { // subtotal: error, number, total, sums by tax letter A..G
                    StringBuilder b = new StringBuilder("0\t" + receiptNumber + "\t" + fmt(sum(receiptTotals)));
                    for (int i = 0; i < 7; i++) {
                        b.append('\t').append(fmt(receiptTotals[i]));
                    }
                    return b.toString();
                }
                case 0x35: { // payment: mode, amount
                    if (!receiptOpen) {
                        return "-111009";
                    }
                    double paid = f.length > 1 && f[1].length() > 0 ? Double.parseDouble(f[1]) : round(sum(receiptTotals) - receiptPaid);
                    receiptPaid = round(receiptPaid + paid);
                    double left = round(sum(receiptTotals) - receiptPaid);
                    if ("0".equals(f[0].trim())) {
                        cash = round(cash + Math.min(paid, paid + left));
                    }
                    return left > 0 ? "0\tD\t" + fmt(left) : "0\tR\t" + fmt(0.0 - left);
                }
                case 0x36: // fiscal text
                    return receiptOpen ? "0" : "-111009";
                case 0x38: // close fiscal receipt: error, number
                    if (!receiptOpen) {
                        return "-111009";
                    }
                    if (receiptPaid < sum(receiptTotals)) {
                        return "-111050";
                    }
                    receiptOpen = false;
                    return "0\t" + receiptNumber;
                case 0x3C: // cancel receipt
                    receiptOpen = false;
                    return "0";
                case 0x3E: // date and time
                    return "0\t" + new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(new Date());
                case 0x32: { // VAT rates: error, Z number, 7 rates, date of entry
                    StringBuilder b = new StringBuilder("0\t").append(zNumber);
                    for (int i = 0; i < 7; i++) {
                        b.append('\t').append(fmt(VAT_RATES[i]));
                    }
                    return b.append("\t01-01-26 00:00:00").toString();
                }
                case 0x45: { // X or Z report: error, Z number, totals A..F, exempt, invoice sum, invoice VAT
                    StringBuilder b = new StringBuilder("0\t").append(zNumber);
                    for (int i = 0; i < 6; i++) {
                        b.append('\t').append(fmt(dayTotals[i]));
                    }
                    b.append("\t0.00\t0.00\t0.00");
                    if (f[0].trim().equalsIgnoreCase("Z")) {
                        StringBuilder z = new StringBuilder("<Z nr=\"").append(zNumber).append("\" date=\"")
                                .append(new SimpleDateFormat(DATE_TIME).format(new Date())).append("\"");
                        for (int i = 0; i < 6; i++) {
                            z.append(' ').append(VAT_LETTERS.charAt(i)).append("=\"").append(fmt(dayTotals[i])).append('"');
                        }
                        zDocuments.add(z.append(" total=\"").append(fmt(sum(dayTotals))).append("\"/>\n").toString());
                        zDates.add(new Date());
                        zNumber++;
                        java.util.Arrays.fill(dayTotals, 0);
                        receiptNumber = 0;
                    }
                    return b.toString();
                }
                case 0x46: { // cash in (0) or out (1)
                    double amount = Double.parseDouble(f[1]);
                    if ("1".equals(f[0].trim())) {
                        if (amount > cash) {
                            return "-111014";
                        }
                        cash = round(cash - amount);
                        cashOut = round(cashOut + amount);
                    } else {
                        cash = round(cash + amount);
                        cashIn = round(cashIn + amount);
                    }
                    return "0\t" + fmt(cash) + "\t" + fmt(cashIn) + "\t" + fmt(cashOut);
                }
                case 0x5E: // fiscal memory report by dates: print mode, first and last day (dd-MM-yy)
                case 0x5F: // fiscal memory report by Z numbers: print mode, first and last Z
                    return zReportsIn(cmd == 0x5E ? "dd-MM-yy" : null, f[1], f[2]).isEmpty() ? "-100001" : "0";
                case 0x80: { // XML report: 0 month or period (the list of its Z files), 1 Z numbers, 2 one file by name
                    if (f[0].equals("2")) {
                        int z = f[1].matches("Z_\\d{4}\\.xml") ? Integer.parseInt(f[1].substring(2, 6)) : 0;
                        if (z < 1 || z > zDocuments.size()) {
                            return "-100001";
                        }
                        return prepare(f[1], zDocuments.get(z - 1));
                    }
                    List<Integer> zs = f[0].equals("1") ? zReportsIn(null, f[1], f[2])
                            : f.length > 2 && f[2].length() > 0 ? zReportsIn(DATE_TIME, f[1], f[2]) : zReportsIn("MM-yy", f[1].substring(3), f[1].substring(3));
                    StringBuilder list = new StringBuilder("<files>\n");
                    for (int z : zs) {
                        list.append(String.format("<file name=\"Z_%04d.xml\"/>%n", z));
                    }
                    return prepare("List_file.xml", list.append("</files>\n").toString());
                }
                case 0x81: // XML report: name and size of the file prepared
                    return file == null ? "-100001" : "0\t" + fileName + "\t" + file.length;
                case 0x82: { // XML report: the next part of the file, in base64
                    if (file == null || (fileOffset >= file.length && file.length > 0)) {
                        return "-100001";
                    }
                    int n = Math.min(CHUNK, file.length - fileOffset);
                    String chunk = java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(file, fileOffset, fileOffset + n));
                    fileOffset += n;
                    return "0\t" + chunk;
                }
                case 0x5A: // diagnostic: error, firmware, fiscal module, status
                    return "0\tFP-700 2018 stand-in\tDT000001\tOK";
                case 0x63: // tax registration number
                    return "0\tRO12345678";
                case 0xFF: // device parameters
                    if (f[0].equals("VATregistered")) {
                        return "0\t1";
                    }
                    if (f[0].equals("ConnectionType")) {
                        return "0\t2";
                    }
                    if (f[0].equals("ComSpeed")) {
                        return "0\t7";
                    }
                    return "0\t";
                default:
                    return "0";
            }
        }

        private String prepare(String name, String contents) {
            fileName = name;
            file = contents.getBytes(CHARSET);
            fileOffset = 0;
            return "0";
        }

        /**
         * The numbers of the Z reports from first to last: Z numbers when format is null, else days
         * (or months) written in format, the time of day left out.
         */
        private List<Integer> zReportsIn(String format, String first, String last) {
            List<Integer> found = new ArrayList<Integer>();
            try {
                SimpleDateFormat day = new SimpleDateFormat(format == null ? "dd-MM-yy" : format.replace(" HH:mm:ss", ""));
                for (int z = 1; z <= zDates.size(); z++) {
                    boolean in;
                    if (format == null) {
                        in = z >= Integer.parseInt(first.trim()) && z <= Integer.parseInt(last.trim());
                    } else {
                        Date when = day.parse(day.format(zDates.get(z - 1)));
                        in = !when.before(day.parse(first)) && !when.after(day.parse(last));
                    }
                    if (in) {
                        found.add(z);
                    }
                }
            } catch (java.text.ParseException | NumberFormatException e) {
                // a malformed range holds no report
            }
            return found;
        }

        /** Status bytes: bit 7 always set; byte 2 bit 3 while a fiscal receipt is open. */
        public byte[] status() {
            byte[] st = new byte[8];
            for (int i = 0; i < st.length; i++) {
                st[i] = (byte) 0x80;
            }
            if (receiptOpen) {
                st[2] |= 0x08;
            }
            return st;
        }
    }

    private static byte[] reply(byte seq, int cmd, byte[] data, byte[] status) {
        byte[] frame = new byte[1 + 4 + 1 + 4 + data.length + 1 + 8 + 1 + 4 + 1];
        int p = 0;
        frame[p++] = 0x01;
        putNibbles(frame, p, 0x20 + 4 + 1 + 4 + data.length + 1 + 8 + 1);
        p += 4;
        frame[p++] = seq;
        putNibbles(frame, p, cmd);
        p += 4;
        System.arraycopy(data, 0, frame, p, data.length);
        p += data.length;
        frame[p++] = 0x04;
        System.arraycopy(status, 0, frame, p, 8);
        p += 8;
        frame[p++] = 0x05;
        System.arraycopy(checksum(frame), 0, frame, p, 4);
        frame[frame.length - 1] = 0x03;
        return frame;
    }

    /** Sum of the bytes after 01 up to and including 05, as four nibbles plus 30h. */
    private static byte[] checksum(byte[] frame) {
        int sum = 0;
        for (int i = 1; i <= frame.length - 6; i++) {
            sum += frame[i] & 0xFF;
        }
        byte[] b = new byte[4];
        putNibbles(b, 0, sum);
        return b;
    }

    private static void putNibbles(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (0x30 + ((value >> (12 - 4 * i)) & 0x0F));
        }
    }

    private static int nibbles(byte[] b) {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v = (v << 4) + (b[i] - 0x30);
        }
        return v;
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new SocketException("closed");
            }
            off += r;
        }
        return b;
    }

    static double sum(double[] values) {
        double total = 0;
        for (double v : values) {
            total += v;
        }
        return round(total);
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }
}
