/*
 * Connects a socket to the host and port given in the second and third fields of the setting, and
 * hands out the socket's streams. The first field is not read here. close drops the socket, so a
 * later open starts fresh.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Scale reached over the network (a LAN to serial adapter); the setting reads "tcp=host=port".
 */
public final class SocketScale implements ScaleConnection
{
    /**
     * Set by open and cleared by close; the stream getters need an open socket.
     */
    private Socket socket;

    @Override
    public final boolean open(String portSpec, boolean logErrors)
    {
        String[] p = portSpec.split("=");
        try
        {
            socket = new Socket();
            // The connect waits at most 5000 ms; a missing field or a bad port number throws a
            // RuntimeException, which is caught together with IOException.
            socket.connect(new InetSocketAddress(p[1], Integer.parseInt(p[2])), 5000);
            return true;
        }
        catch (IOException | RuntimeException e)
        {
            if (logErrors)
            {
                AppLogger.logWarning(this, "Nu pot conecta cantarul la " + portSpec + " : " + e);
            }
            // Closes the unconnected socket, so a failed open leaves none behind.
            close();
            return false;
        }
    }

    @Override
    public final InputStream getInputStream()
    {
        try
        {
            return socket.getInputStream();
        }
        catch (IOException e)
        {
            // The interface allows no checked exception, so the socket's IOException is wrapped.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final OutputStream getOutputStream()
    {
        try
        {
            return socket.getOutputStream();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void close()
    {
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // A close failure is only logged, and the field is still cleared below.
                AppLogger.logException(this, e);
            }
            socket = null;
        }
    }
}
