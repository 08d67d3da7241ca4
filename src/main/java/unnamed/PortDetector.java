/*
 * Finds a connected register by asking ReceiptManager for candidate port configurations and
 * probing each in list order. It returns the first non-null connection, or null when none answers
 * or the list is empty. A static lock ensures that two calls to detect never run at once.
 */
package unnamed;

import java.util.Vector;

public class PortDetector {
  private static final Object lock = new Object();

  public static SerialConnection detect(int usbId,
          Vector<String> portFilters, boolean serialLibloaded , PortLibrary rxtxLoader) {
    synchronized (lock) {
      Vector ports = ReceiptManager.detectPorts(usbId, portFilters, serialLibloaded, rxtxLoader);
      System.out.println("port params : " + ports+" id : "+usbId+" filters : "+portFilters);
      for (int i = 0; i < ports.size(); i++) {
        SerialConfig c=(SerialConfig)ports.get(i);
        AppLogger.logConfig(PortDetector.class.getName(), "trying to detect on: "+c);
        SerialConnection conn=ReceiptManager.detectRegister(c, usbId);
        if (conn != null) {
          return conn;
        }
      }
      return null;
    }
  }
}
