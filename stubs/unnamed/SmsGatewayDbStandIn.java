/*
 * Stand-in for the SMS gateway's MySQL database (the outbox table that the sms module's SmsOutbox
 * writes to, and that the gateway sends from): a plain server on loopback that speaks the MySQL
 * client/server protocol as far as the JDBC driver and SmsOutbox use it. It greets, accepts any
 * login, answers the driver's setting queries with one row of plain values and SHOW COLLATION with
 * the utf8 and latin1 rows, acknowledges every other statement, and records the statements it got.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsGatewayDbStandIn implements AutoCloseable {
    private static final Pattern SELECTED = Pattern.compile("@@(?:session\\.)?([a-z_]+)(?:\\s+AS\\s+([a-z_]+))?", Pattern.CASE_INSENSITIVE);

    private final ServerSocket server;
    private final List<String> statements = new CopyOnWriteArrayList<String>();

    public SmsGatewayDbStandIn() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread session = new Thread(() -> serve(s), "SmsGatewayDbStandIn session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "SmsGatewayDbStandIn");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The statements received, in order (setting queries included). */
    public List<String> getStatements() {
        return Collections.unmodifiableList(new ArrayList<String>(statements));
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            write(out, 0, greeting());
            read(in);
            write(out, 2, ok());
            while (true) {
                byte[] command = read(in);
                if (command == null || command.length == 0 || command[0] == 0x01) {
                    return;
                }
                if (command[0] != 0x03) {
                    write(out, 1, ok());
                    continue;
                }
                String sql = new String(command, 1, command.length - 1, StandardCharsets.UTF_8);
                statements.add(sql);
                String upper = sql.replaceAll("/\\*.*?\\*/", "").trim().toUpperCase(Locale.ROOT);
                if (upper.startsWith("SHOW COLLATION")) {
                    resultSet(out, new String[] { "Collation", "Charset", "Id", "Default", "Compiled", "Sortlen" },
                            new String[][] { { "utf8_general_ci", "utf8", "33", "Yes", "Yes", "1" },
                                    { "latin1_swedish_ci", "latin1", "8", "Yes", "Yes", "1" } });
                } else if (upper.startsWith("SELECT")) {
                    List<String> names = new ArrayList<String>();
                    List<String> values = new ArrayList<String>();
                    Matcher m = SELECTED.matcher(sql);
                    while (m.find()) {
                        names.add(m.group(2) != null ? m.group(2) : "@@" + m.group(1));
                        values.add(setting(m.group(1)));
                    }
                    resultSet(out, names.toArray(new String[0]), new String[][] { values.toArray(new String[0]) });
                } else {
                    write(out, 1, ok());
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The server setting values the driver asks for at connect time. */
    private static String setting(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "auto_increment_increment":
                return "1";
            case "max_allowed_packet":
                return "4194304";
            case "net_buffer_length":
                return "16384";
            case "interactive_timeout":
            case "wait_timeout":
                return "28800";
            case "net_write_timeout":
                return "60";
            case "lower_case_table_names":
            case "query_cache_size":
                return "0";
            case "query_cache_type":
                return "OFF";
            case "time_zone":
                return "SYSTEM";
            case "system_time_zone":
                return "UTC";
            case "tx_isolation":
                return "REPEATABLE-READ";
            case "license":
                return "GPL";
            default:
                return name.startsWith("character_set") || name.startsWith("collation") ? "utf8" : "";
        }
    }

    private static byte[] greeting() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(10);
        bytes(b, "5.5.60-standin");
        b.write(0);
        int4(b, 1);
        bytes(b, "abcdefgh");
        b.write(0);
        // long password, found rows, long flag, connect with db, protocol 4.1, transactions,
        // secure connection, plugin auth
        int capabilities = 0x1 | 0x2 | 0x4 | 0x8 | 0x200 | 0x2000 | 0x8000 | 0x80000;
        int2(b, capabilities & 0xffff);
        b.write(33);
        int2(b, 2);
        int2(b, capabilities >>> 16);
        b.write(21);
        for (int i = 0; i < 10; i++) {
            b.write(0);
        }
        bytes(b, "ijklmnopqrst");
        b.write(0);
        bytes(b, "mysql_native_password");
        b.write(0);
        return b.toByteArray();
    }

    private static byte[] ok() {
        return new byte[] { 0, 0, 0, 2, 0, 0, 0 };
    }

    private static byte[] eof() {
        return new byte[] { (byte) 0xfe, 0, 0, 2, 0 };
    }

    private static void resultSet(OutputStream out, String[] columns, String[][] rows) throws IOException {
        int seq = 1;
        ByteArrayOutputStream count = new ByteArrayOutputStream();
        count.write(columns.length);
        write(out, seq++, count.toByteArray());
        for (String column : columns) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            lenenc(b, "def");
            lenenc(b, "");
            lenenc(b, "");
            lenenc(b, "");
            lenenc(b, column);
            lenenc(b, column);
            b.write(0x0c);
            int2(b, 33);
            int4(b, 255);
            b.write(0xfd);
            int2(b, 0);
            b.write(0);
            int2(b, 0);
            write(out, seq++, b.toByteArray());
        }
        write(out, seq++, eof());
        for (String[] row : rows) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (String value : row) {
                lenenc(b, value);
            }
            write(out, seq++, b.toByteArray());
        }
        write(out, seq, eof());
    }

    private static byte[] read(DataInputStream in) throws IOException {
        int b0 = in.read();
        if (b0 < 0) {
            return null;
        }
        int length = b0 | in.readUnsignedByte() << 8 | in.readUnsignedByte() << 16;
        in.readUnsignedByte();
        byte[] payload = new byte[length];
        in.readFully(payload);
        return payload;
    }

    private static void write(OutputStream out, int seq, byte[] payload) throws IOException {
        out.write(payload.length & 0xff);
        out.write(payload.length >>> 8 & 0xff);
        out.write(payload.length >>> 16 & 0xff);
        out.write(seq & 0xff);
        out.write(payload);
        out.flush();
    }

    private static void bytes(ByteArrayOutputStream b, String s) {
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        b.write(data, 0, data.length);
    }

    private static void lenenc(ByteArrayOutputStream b, String s) {
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        if (data.length < 251) {
            b.write(data.length);
        } else {
            b.write(0xfc);
            int2(b, data.length);
        }
        b.write(data, 0, data.length);
    }

    private static void int2(ByteArrayOutputStream b, int v) {
        b.write(v & 0xff);
        b.write(v >>> 8 & 0xff);
    }

    private static void int4(ByteArrayOutputStream b, int v) {
        int2(b, v & 0xffff);
        int2(b, v >>> 16);
    }
}
