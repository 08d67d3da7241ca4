/*
 * Listens on the port of the given TerminalFilter and starts a ClientConnectionThread for each
 * accepted socket. It passes the filter as both the table filter and the item filter, along with
 * the section list.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

final class ServerAcceptThread extends Thread {

	ServerAcceptThread(TerminalFilter server, TerminalFilter tableFilter, Vector meals)
	{
		super();
		this.server=server;
		filter = tableFilter;
		sections=meals;
	}

	public final void run()
	{
		try
		{
			// If the port cannot be bound, the error is logged and the thread ends without serving
			// anyone.
			ServerSocket serversocket = new ServerSocket(server.port);

			for(;;)
				try
				{
					// Once listening, the loop accepts forever. A failure on one accept is logged
					// and the next client is still served. No reference to the connection is kept,
					// because it starts itself in its constructor.
					Socket socket = serversocket.accept();
					new ClientConnectionThread(socket, filter, filter, sections);
				}
				catch(IOException ioexception)
				{
					AppLogger.logThrowable(this, ioexception);
				}
				catch(Throwable throwable)
				{
					AppLogger.logThrowable(this, throwable);
				}
		}
		catch(IOException ioexception)
		{
			AppLogger.logException(this, ioexception);
		}
	}

	private TerminalFilter server;
	private TerminalFilter filter;
	private Vector sections;
}
