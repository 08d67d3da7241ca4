/**
 * Stand-in for a shop scale reached over TCP on loopback (the "-scaleparams tcp=127.0.0.1=port"
 * setting). Like the scale it answers the inquiry ENQ (05h) with ACK (06h) and the weight request
 * DC1 (11h) with a 15 byte frame: 01h, two status bytes, the sign (' ' or '-'), the weight as
 * "kk.ggg" and blanks up to 15 bytes. The weight shown is set by the test.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class ScaleDeviceStandIn implements Runnable {

    private final ServerSocket server;
    private volatile double weight;

    public ScaleDeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "ScaleDeviceStandIn");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void setWeight(double kilograms) {
        weight = kilograms;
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
                    if (b == 0x05) {
                        out.write(0x06);
                    } else if (b == 0x11) {
                        out.write(frame(weight));
                    }
                    out.flush();
                }
            } catch (IOException e) {
                // connection or server closed
            }
        }
    }

    static byte[] frame(double kilograms) {
        long grams = Math.round(Math.abs(kilograms) * 1000);
        String digits = String.format("%05d", grams);
        String text = "\u0001" + "00" + (kilograms < 0 ? '-' : ' ') + digits.substring(0, 2) + "." + digits.substring(2) + "     ";
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
