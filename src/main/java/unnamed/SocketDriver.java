/*
 * Drives the same register over TCP. openPort reads host and port from the configured port name
 * and stores the socket's streams where the serial version stores the port's.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class SocketDriver extends SerialDriver {
    private Socket socket;
    /**
     * Constuctor , object creation.
     *
     * @param _portName
     * @param _listener
     * @param _ecrNumber
     */
    public SocketDriver(String _portName, EcrEventListener _listener, int _ecrNumber) {
        // Passing null keeps the serial default speed, which a socket does not use.
        super(_portName, null, _listener, _ecrNumber);
    }

    @Override
    public final boolean openPort() {
        // A previous socket is closed and 3 seconds pass before reconnecting. Close and sleep
        // errors are ignored.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        }
        socket = null;

        try {
            // field 1 = host, field 2 = port
            Vector<String> vect = NumberParser.split(portName,'=');
            // The name must split on '=' into at least three parts, so "tcp=host=9100" gives host
            // "host" and port 9100. A name that fails the checks is logged and
            // NumberParser.abort() is called.
            if(vect.size()<3 || !Validators.correctString(vect.get(1)) || !Validators.correctInteger(vect.get(2))) {
                AppLogger.logError(this,"Configurare incorecta . Eroare fatala!!");
                NumberParser.abort();
            }
            String hostName = vect.get(1);
            int hostPort =  Integer.parseInt(vect.get(2));
            socket = new Socket();
            socket.connect(new InetSocketAddress(hostName, hostPort));
            // Reads from inputStream then fail with SocketTimeoutException after 10 seconds
            // without data.
            socket.setSoTimeout(10000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            return true;
        }catch (IOException e) {
            // Any I/O failure, a refused connection among them, closes the socket and returns
            // false.
            AppLogger.logException(this, e);
            if (socket != null) try {
                socket.close();
            } catch (IOException e2) { }
        }
        return false;
    }
}
