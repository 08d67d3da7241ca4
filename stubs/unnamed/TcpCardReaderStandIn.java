// Stand-in for a network card reader at a gate (the tcpcardreader module's
// -tcpcardreaderparams "host=port"): a TCP server on loopback that the module connects to. Each
// card read is sent as one line with the card code; the module answers with the name of a
// CardCheckResult (no line end), which decides whether the gate opens.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class TcpCardReaderStandIn {
    private final ServerSocket server;
    private Socket client;

    public TcpCardReaderStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(15000);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Sends a card read and returns the module's answer. */
    public String swipe(String card) throws IOException {
        if (client == null) {
            client = server.accept();
            client.setSoTimeout(15000);
        }
        OutputStream out = client.getOutputStream();
        out.write((card + "\r\n").getBytes("UTF-8"));
        out.flush();
        InputStream in = client.getInputStream();
        StringBuilder answer = new StringBuilder();
        while (!answer.toString().endsWith("_APP") && !answer.toString().endsWith("_ERROR")) {
            int b = in.read();
            if (b < 0) {
                break;
            }
            answer.append((char) b);
        }
        return answer.toString();
    }

    public void close() throws IOException {
        if (client != null) {
            client.close();
        }
        server.close();
    }
}
