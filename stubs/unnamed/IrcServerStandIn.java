// Stand-in for the support IRC server the console's notifier (IrcBot) joins: a plain IRC server on
// loopback for one client. It welcomes the client (001..004), confirms its JOINs, keeps every
// PRIVMSG it receives and can send a channel message to the client.
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IrcServerStandIn extends Thread {
    private final ServerSocket server;
    private volatile Writer out;
    private volatile String nick = "*";
    /** PRIVMSG lines received, as "target :text". */
    public final List<String> messages = new CopyOnWriteArrayList<String>();
    /** Channels the client joined. */
    public final List<String> joined = new CopyOnWriteArrayList<String>();

    public IrcServerStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        setDaemon(true);
        start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        try (Socket s = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("NICK ")) {
                    nick = line.substring(5).trim();
                } else if (line.startsWith("USER ")) {
                    for (int code = 1; code <= 4; code++) {
                        send(":standin 00" + code + " " + nick + " :welcome");
                    }
                } else if (line.startsWith("JOIN ")) {
                    String channel = line.substring(5).trim();
                    joined.add(channel);
                    // Only the echoed JOIN line confirms a join. A real IRC server also sends the
                    // channel's topic and names list after it, which this stub never sends.
                    send(":" + nick + "!" + nick + "@localhost JOIN " + channel);
                } else if (line.startsWith("PRIVMSG ")) {
                    messages.add(line.substring(8));
                } else if (line.startsWith("PING ")) {
                    send("PONG " + line.substring(5));
                } else if (line.startsWith("QUIT")) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Sends a channel message from another user to the client. */
    public void say(String from, String channel, String text) throws IOException {
        send(":" + from + "!" + from + "@localhost PRIVMSG " + channel + " :" + text);
    }

    private synchronized void send(String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }

    public void close() throws IOException {
        server.close();
    }
}
