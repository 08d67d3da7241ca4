package unnamed;

import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * Adapts an RXTX serial port to SerialPortWrapper; setPort must be called before any other method.
 */
public final class RxtxPortWrapper
    implements SerialPortWrapper
{
    private SerialPort port;

    /**
     * SneakyThrows lets the checked UnsupportedPortException escape a method whose interface
     * declares no checked exceptions.
     */
    @Override
    @SneakyThrows
    public final void setReceiveTimeout(int timeout)
    {
        try
        {
            port.enableReceiveTimeout(timeout);
        }
        catch (UnsupportedCommOperationException e)
        {
            // Only the RXTX cause is set, so getMessage and printStackTrace take the RXTX branch.
            UnsupportedPortException unsupportedPortException;
            (unsupportedPortException = new UnsupportedPortException()).rxtxUnsupportedException = e;

            throw unsupportedPortException;
        }
    }

    @Override
    public final void close()
    {
        port.close();
    }

    @Override
    public final void setRts(boolean rts)
    {
        port.setRTS(rts);
    }

    @Override
    @SneakyThrows
    public final void setSerialPortParams(int baud, int dataBits, int stopBits, int parity)
    {
        try
        {
            port.setSerialPortParams(baud, dataBits, stopBits, parity);
        }
        catch (UnsupportedCommOperationException e)
        {
            UnsupportedPortException unsupportedPortException;
            (unsupportedPortException = new UnsupportedPortException()).rxtxUnsupportedException = e;

            throw unsupportedPortException;
        }
    }

    @Override
    @SneakyThrows
    public final InputStream getInputStream()
    {
        return port.getInputStream();
    }

    @Override
    @SneakyThrows
    public final OutputStream getOutputStream()
    {
        return port.getOutputStream();
    }

    @Override
    public final void setPort(Object port)
    {
        this.port = (SerialPort) port;
    }
}
