/*
 * Takes the trimmed second ':'-separated field of an off-hook line as the extension, then logs and
 * prints it; no call notification is sent.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.asterisksimpleeventreader.Module;

public final class OffhookLineHandler implements LineHandler {
  public final void onLine(final String line) {
    AppLogger.logFine(Module.class.getName(), "OFFHOOK : Must get the extension from line : "
        + line);
    final Vector things = NumberParser.split(line, ':');
    final String extension = (String) things.get(1);
    System.out.println("Extension : " + extension.trim());
    
  }
}
