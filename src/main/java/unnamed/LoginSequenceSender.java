/*
 * When triggered by an incoming line, writes an Asterisk manager login action to the module's
 * output stream. The action is sent as an Action line, a Username line and a Secret line, followed
 * by a blank line that ends it. Each piece is flushed and followed by a pause of 100 ms.
 */
package unnamed;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.asterisksimpleeventreader.Module;

public final class LoginSequenceSender implements LineHandler {
  private String  username;
  private String  secret;
  private Module  module;

  public LoginSequenceSender(
      final Module module,
      final String  username,
      final String  secret) {
    this.module = module;
    this.username = username;
    this.secret = secret;
  }

  public final void onLine(final String line) throws IOException {
    AppLogger.logFine(Module.class.getName(), "Must send login sequence : " + line);
    // A null output stream means no connection is open, so the login sequence is skipped and a
    // warning is logged.
    if (Module.getOutputStream(this.module) != null) {
      Module.getOutputStream(this.module).write("Action: Login\n".getBytes());
      Module.getOutputStream(this.module).flush();
      try {
        // Interrupts during these pauses are ignored, and the sequence goes on.
        Thread.sleep(100);
      } catch (final InterruptedException e) {
      }
      Module.getOutputStream(this.module).write(("Username: " + this.username + "\n").getBytes());
      Module.getOutputStream(this.module).flush();
      try {
        Thread.sleep(100);
      } catch (final InterruptedException e) {
      }
      Module.getOutputStream(this.module).write(("Secret: " + this.secret + "\n").getBytes());
      Module.getOutputStream(this.module).flush();
      try {
        Thread.sleep(100);
      } catch (final InterruptedException e) {
      }
      // The empty line ends the action block; without it the server would keep waiting for more
      // header lines.
      Module.getOutputStream(this.module).write("\n".getBytes());
      Module.getOutputStream(this.module).flush();
      try {
        Thread.sleep(100);
      } catch (final InterruptedException e) {
      }
    } else {
      AppLogger.logWarning(this, "TEST MODE ( outputstrem is null ) !");
    }
  }

}
