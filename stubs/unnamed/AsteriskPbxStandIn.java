/*
 * Stand-in for the Asterisk PBX (the telephone exchange the asterisk module listens to): a plain
 * server on loopback that speaks the manager protocol (AMI) as far as the program uses it. It greets,
 * answers Challenge and Login (MD5 or plain secret), Status, CoreSettings, Command and Logoff, and
 * sends the events a test gives it to each session as it logs in. It records the actions it got, and
 * can play a restart (its sessions end; a client connecting again is greeted anew).
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AsteriskPbxStandIn implements AutoCloseable {
    private final ServerSocket server;
    private final String user;
    private final String secret;
    private final List<Session> loggedIn = new CopyOnWriteArrayList<Session>();
    private final List<String> actions = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> onLogin = new CopyOnWriteArrayList<String>();

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public AsteriskPbxStandIn(int port, String user, String secret) throws IOException {
        this.user = user;
        this.secret = secret;
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(new Session(s), "ami-session").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "ami-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The names of the actions received so far, in order. */
    public List<String> getActions() {
        synchronized (actions) {
            return new ArrayList<String>(actions);
        }
    }

    /** Sends an event to every session right after it logs in (calls ringing as the client connects). */
    public void sendOnLogin(String event, Map<String, String> fields) {
        onLogin.add(packet(event, fields));
    }

    /** Ends the logged-in sessions and forgets the events queued for logins, as the exchange restarting; it keeps listening. */
    public void restart() {
        onLogin.clear();
        for (Session s : loggedIn) {
            s.close();
        }
    }

    private static String packet(String event, Map<String, String> fields) {
        StringBuilder b = new StringBuilder("Event: ").append(event).append("\r\n");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            b.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        return b.append("\r\n").toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Session s : loggedIn) {
            s.close();
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private String challenge;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(String text) {
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            loggedIn.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }

        public void run() {
            try {
                out = socket.getOutputStream();
                write("Asterisk Call Manager/2.10.0\r\n");
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                Map<String, String> packet = new LinkedHashMap<String, String>();
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty()) {
                        if (!packet.isEmpty() && !answer(packet)) {
                            break;
                        }
                        packet = new LinkedHashMap<String, String>();
                        continue;
                    }
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        packet.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
            } catch (IOException e) {
                // connection gone
            } finally {
                close();
            }
        }

        /** Answers one action; false when the session ends. */
        private boolean answer(Map<String, String> p) {
            String action = String.valueOf(p.get("action")).toLowerCase();
            actions.add(action);
            String id = p.containsKey("actionid") ? "ActionID: " + p.get("actionid") + "\r\n" : "";
            if ("challenge".equals(action)) {
                challenge = String.valueOf(System.nanoTime() % 100000000L);
                write("Response: Success\r\n" + id + "Challenge: " + challenge + "\r\n\r\n");
            } else if ("login".equals(action)) {
                boolean ok = user.equals(p.get("username"))
                        && ("md5".equalsIgnoreCase(p.get("authtype")) && challenge != null
                                ? md5(challenge + secret).equals(p.get("key"))
                                : secret.equals(p.get("secret")));
                if (ok) {
                    write("Response: Success\r\n" + id + "Message: Authentication accepted\r\n\r\n");
                    loggedIn.add(this);
                    write("Event: FullyBooted\r\nPrivilege: system,all\r\nStatus: Fully Booted\r\n\r\n");
                    for (String e : onLogin) {
                        write(e);
                    }
                } else {
                    write("Response: Error\r\n" + id + "Message: Authentication failed\r\n\r\n");
                }
            } else if (!loggedIn.contains(this)) {
                write("Response: Error\r\n" + id + "Message: Permission denied\r\n\r\n");
            } else if ("status".equals(action)) {
                write("Response: Success\r\n" + id + "EventList: start\r\nMessage: Channel status will follow\r\n\r\n");
                write("Event: StatusComplete\r\n" + id + "EventList: Complete\r\nListItems: 0\r\nItems: 0\r\n\r\n");
            } else if ("coresettings".equals(action)) {
                write("Response: Success\r\n" + id + "AMIversion: 2.10.0\r\nAsteriskVersion: 13.38.0\r\nSystemName: \r\n"
                        + "CoreMaxCalls: 0\r\nCoreMaxLoadAvg: 0.000000\r\nCoreRunUser: \r\nCoreRunGroup: \r\n"
                        + "CoreMaxFilehandles: 0\r\nCoreRealTimeEnabled: No\r\nCoreCDRenabled: No\r\nCoreHTTPenabled: No\r\n\r\n");
            } else if ("command".equals(action)) {
                write("Response: Success\r\n" + id + "Message: Command output follows\r\nOutput: Asterisk 13.38.0\r\n\r\n");
            } else if ("logoff".equals(action)) {
                write("Response: Goodbye\r\n" + id + "Message: Thanks for all the fish.\r\n\r\n");
                return false;
            } else {
                write("Response: Error\r\n" + id + "Message: Invalid/unknown command\r\n\r\n");
            }
            return true;
        }
    }
}
