/**
 * Stand-in for an Aclas fiscal register reached over TCP on loopback (the driver's
 * "ecrPort=tcp=127.0.0.1=port" setting). It reads the driver's packets (C0, packet number, AA 55, two
 * command characters, data, checksum, C0 C0 C0), answers ACK (06h) to a packet whose checksum is
 * right and NAK (15h) otherwise, and records each packet as "command:data" for tests.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AclasDeviceStandIn implements Runnable {

    private final ServerSocket server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public AclasDeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "AclasDeviceStandIn");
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
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                int b;
                while ((b = in.read()) >= 0) {
                    if (b != 0xC0) {
                        continue;
                    }
                    ByteArrayOutputStream frame = new ByteArrayOutputStream();
                    frame.write(b);
                    int ends = 0;
                    while (ends < 3 && (b = in.read()) >= 0) {
                        frame.write(b);
                        ends = b == 0xC0 && frame.size() > 6 ? ends + 1 : 0;
                    }
                    byte[] f = frame.toByteArray();
                    out.write(checksumOk(f) ? 0x06 : 0x15);
                    out.flush();
                    received.add(new String(f, 4, 2) + ":" + new String(f, 6, f.length - 10));
                }
            } catch (IOException e) {
                // connection or server closed
            }
        }
    }

    private static boolean checksumOk(byte[] f) {
        long sum = 0;
        for (int i = 0; i < f.length; i++) {
            if (i != f.length - 4) {
                sum += f[i];
            }
        }
        return f[f.length - 4] == (byte) ~((int) (sum % 256));
    }
}
