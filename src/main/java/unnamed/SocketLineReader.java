/*
 * Opens the base reader's line source over a TCP socket to the configured host and port. The
 * socket and both of its streams are stored on the module, so other handlers, such as the login
 * sender, write to the same connection. Returns null when connecting fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.asterisksimpleeventreader.Module;

public final class SocketLineReader extends LineReaderBase {
  private String  host;
  private int     port;
  private Module  module;

  public SocketLineReader(
      final Module module,
      final Vector handlers,
      final String host,
      final int    port) {
    super(handlers);
    this.module = module;
    this.host = host;
    this.port = port;
  }

  protected final LineNumberReader openReader() {
    try {
      // An earlier socket is closed and followed by a 3 s pause before reconnecting, which spaces
      // out repeated connection attempts.
      if (Module.getSocket(this.module) != null) {
        try {
          Module.getSocket(this.module).close();
        } catch (final IOException e) {

        }
        try {
          Thread.sleep(3000);
        } catch (final InterruptedException e) {
        }
      }
      Module.setSocket(this.module, new Socket());
      final InetSocketAddress isa = new InetSocketAddress(this.host, this.port);
      // connect is called without a timeout, so it blocks until the connection is made or the
      // system reports an error.
      Module.getSocket(this.module).connect(isa);
      Module.setInputStream(this.module, Module.getSocket(this.module).getInputStream());
      Module.setOutputStream(this.module, Module.getSocket(this.module).getOutputStream());
      return new LineNumberReader(new InputStreamReader(Module.getInputStream(this.module)));
    } catch (final IOException e) {
      // conexiune la port esuata
      AppLogger.logException(this, e);
      // On failure the new socket is closed, but the module still holds it, so the next call
      // closes it again and pauses before retrying.
      if (Module.getSocket(this.module) != null) {
        try {
          Module.getSocket(this.module).close();
        } catch (final IOException ioException) {

        }
      }
    }
    return null;
  }

}
