/*
 * Takes the second ':'-separated field of a hangup text line as the extension, trims it, prints it
 * and reports it to the OrderManager as a hangup.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.asterisksimpleeventreader.Module;

public final class HangupLineHandler implements LineHandler {
  public final void onLine(final String line) {
    AppLogger.logFine(Module.class.getName(), "HANGUP : Must get the extension from line : "
        + line);
    final Vector things = NumberParser.split(line, ':');
    final String extension = (String) things.get(1);
    System.out.println("Hangup extension : " + extension.trim());
    
    // No enabled flag gates this notification, unlike hangups in the Asterisk event listener.
    OrderManager.getInstance().onCallHangup(extension.trim());
    
  }
}
