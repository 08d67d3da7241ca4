/*
 * Takes the second ':'-separated field of a connected-line text line, trims it, prints it and
 * reports it to the OrderManager as a connected call.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.asterisksimpleeventreader.Module;

public final class ConnectedLineHandler implements LineHandler {
  public final void onLine(final String line) {
    AppLogger.logFine(Module.class.getName(), "Must get the external caller id from line : " + line);
    final Vector things = NumberParser.split(line, ':');
    final String phonePart = (String) things.get(1);
    System.out.println("Connected line : " + phonePart.trim());
    OrderManager.getInstance().onCallConnected(phonePart.trim());
    
  }
}
