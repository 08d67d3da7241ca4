/*
 * Forwards every SerialPortWrapper call to a PureJavaComm SerialPort held in one field, which
 * setPort sets. The interface methods declare no checked exceptions, so the library's ones are
 * rethrown through sneakyThrow. IOException is rethrown as it is, and
 * UnsupportedCommOperationException is wrapped in an UnsupportedPortException that records it as
 * its PureJavaComm cause. Callers therefore receive checked exceptions that the compiler does not
 * make them catch.
 */
package unnamed;

import purejavacomm.SerialPort;
import purejavacomm.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


/**
 * Adapts a PureJavaComm serial port to SerialPortWrapper; setPort must be called before any other method.
 */
public final class PureJavaPortWrapper
    implements SerialPortWrapper
{
    /**
     * Stays null until setPort is called, and any other method called before then throws
     * NullPointerException.
     */
    private SerialPort port;

    /**
     * sneakyThrow lets the checked UnsupportedPortException escape a method whose interface
     * declares no checked exceptions.
     */
    @Override
    public final void setReceiveTimeout(int timeout)
    {
        try
        {
            port.enableReceiveTimeout(timeout);
        }
        catch (UnsupportedCommOperationException e)
        {
            // Only the PureJavaComm cause is set, so getMessage and printStackTrace take that branch.
            UnsupportedPortException unsupportedPortException;
            (unsupportedPortException = new UnsupportedPortException()).pureJavaUnsupportedException = e;

            // The throw in front of the call tells the compiler the method ends here. sneakyThrow
            // itself always throws and never returns.
            throw sneakyThrow(unsupportedPortException);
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
    public final void setSerialPortParams(int baud, int dataBits, int stopBits, int parity)
    {
        try
        {
            port.setSerialPortParams(baud, dataBits, stopBits, parity);
        }
        catch (UnsupportedCommOperationException e)
        {
            UnsupportedPortException unsupportedPortException;
            (unsupportedPortException = new UnsupportedPortException()).pureJavaUnsupportedException = e;

            throw sneakyThrow(unsupportedPortException);
        }
    }

    @Override
    public final InputStream getInputStream()
    {
        try
        {
            return port.getInputStream();
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final OutputStream getOutputStream()
    {
        try
        {
            return port.getOutputStream();
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setPort(Object port)
    {
        // A port of any other type fails here with ClassCastException, rather than on first use.
        this.port = (SerialPort) port;
    }

    /**
     * Throws the checked exception unchecked, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the original exception is thrown with its own
        // type and stack trace.
        throw (T) thrown;
    }
}
