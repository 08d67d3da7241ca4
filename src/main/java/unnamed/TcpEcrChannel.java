/*
 * Serial channel variant that connects over TCP and hands the socket's streams to the inherited
 * input and output fields. The port name is split on '=' into prefix, host and port. Every connect
 * attempt closes any previous socket first.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 * The 2018 Datecs protocol over the network: the port setting reads "tcp=host=port" and the device
 * (or a LAN to serial adapter) is reached by a TCP connection.
 */
public final class TcpEcrChannel extends SerialEcrChannel {

    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private Socket socket;

    public TcpEcrChannel(SerialConfig config, EcrEventListener listener, int ecrId, double correctionMaxValue,
            int maxDepartments, Properties properties) {
        super(config, listener, ecrId, correctionMaxValue, maxDepartments, properties);
    }

    @Override
    public boolean tryConnect() {
        closeSocket();
        Vector<String> parts = NumberParser.split(config.name, '=');
        // Fewer than three parts, as in "tcp=host", is logged as a configuration error without
        // trying to connect. Parts after the third are ignored.
        if (parts.size() < 3) {
            logMessage("Configurare incorecta port (" + config.name + "), asteptat tcp=host=port");
            return false;
        }
        try {
            socket = new Socket();
            // A non-numeric port throws NumberFormatException, which the RuntimeException catch
            // below handles like a network failure.
            socket.connect(new InetSocketAddress(parts.get(1).trim(), Integer.parseInt(parts.get(2).trim())), CONNECT_TIMEOUT_MILLIS);
            socket.setSoTimeout(10000);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            logMessage("Cannot connect to " + config.name + " : " + e);
            closeSocket();
            return false;
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                AppLogger.logException(this, e);
            }
            socket = null;
        }
    }
}
