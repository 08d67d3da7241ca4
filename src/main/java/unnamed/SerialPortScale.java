/*
 * Opens a scale from a setting whose fields are separated by '=', and hands out the port's streams
 * until close. The stream getters return null until an open succeeds.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * Scale on a serial port; the setting reads "port=speed=dataBits=stopBits=parity", for example
 * "ttyS0=9600=8=1=0".
 */
public final class SerialPortScale implements ScaleConnection
{
    private SerialPort port;
    private InputStream input;
    private OutputStream output;

    @Override
    public final boolean open(String portSpec, boolean logErrors)
    {
        String[] p = portSpec.split("=");
        try
        {
            // The port is opened before any number is parsed, so a bad field makes the catch block
            // close it again; 3000 is the open timeout in milliseconds.
            port = (SerialPort) CommPortIdentifier.getPortIdentifier(p[0]).open("Scale", 3000);
            // Missing fields take defaults, so a setting that names only the port opens it at 9600
            // baud with 8 data bits, 1 stop bit and parity 0.
            int speed = p.length > 1 ? Integer.parseInt(p[1]) : 9600;
            int dataBits = p.length > 2 ? Integer.parseInt(p[2]) : 8;
            int stopBits = p.length > 3 ? Integer.parseInt(p[3]) : 1;
            int parity = p.length > 4 ? Integer.parseInt(p[4]) : 0;
            // The numbers go straight to the port, where 8, 1 and 0 match DATABITS_8, STOPBITS_1
            // and PARITY_NONE.
            port.setSerialPortParams(speed, dataBits, stopBits, parity);
            input = port.getInputStream();
            output = port.getOutputStream();
            return true;
        }
        catch (Exception e)
        {
            if (logErrors)
            {
                AppLogger.logWarning(this, "Nu pot deschide cantarul pe " + portSpec + " : " + e);
            }
            // Releases any port opened before the failure and clears the field.
            close();
            return false;
        }
    }

    @Override
    public final InputStream getInputStream()
    {
        return input;
    }

    @Override
    public final OutputStream getOutputStream()
    {
        return output;
    }

    @Override
    public final void close()
    {
        // A second call finds port null and does nothing.
        if (port != null)
        {
            port.close();
            port = null;
        }
    }
}
