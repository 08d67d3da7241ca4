/*
 * Runs forever. On each pass it logs in to the module's manager connection, sends a status action
 * and logs off, then sleeps for ten seconds. Failures of any kind are logged and do not end the
 * loop.
 */
package unnamed;

import java.io.IOException;

import org.asteriskjava.manager.AuthenticationFailedException;
import org.asteriskjava.manager.TimeoutException;
import org.asteriskjava.manager.action.StatusAction;

import ro.ixsanix.restaurant.modules.asterisk.Module;

public final class AsteriskKeepAliveThread extends Thread {
  private Module  module;

  public AsteriskKeepAliveThread(final Module module) {
    super();
    this.module = module;
  }

  public final void run() {
    while( true ) {
    try {
      final StatusAction sa;
        // A default response timeout of 10000 ms is set again before every login.
        Module.getManagerConnection( this.module ).setDefaultResponseTimeout(10000);
        Module.getManagerConnection(this.module).login();
        sa = new StatusAction();
        Module.getManagerConnection(this.module).sendAction(sa);
    } catch (final IOException e) {
      AppLogger.logException(this, e);
    } catch (final AuthenticationFailedException e) {
    AppLogger.logException(this, e);
    } catch (final TimeoutException e) {
    AppLogger.logException(this, e);
    } catch( final Throwable t ) {
      AppLogger.logThrowable(this, t);
    } finally {
    // Logoff is in finally, so it runs even when the login or the action failed.
    Module.getManagerConnection( this.module ).logoff();

    }

    try {
      // An interrupt only cuts the current pause short; the loop carries on.
      Thread.sleep(10000);
    } catch (final InterruptedException e) {
    }
  }
  }
}
