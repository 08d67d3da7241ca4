/*
 * Library-neutral serial port handle: setPort takes the library's port object, and the other
 * methods configure it and expose its streams.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public interface SerialPortWrapper
{
    void setReceiveTimeout(int timeout);

    void close();

    void setRts(boolean rts);

    void setSerialPortParams(int baud, int dataBits, int stopBits, int parity);

    InputStream getInputStream();

    OutputStream getOutputStream();

    void setPort(Object port);
}
