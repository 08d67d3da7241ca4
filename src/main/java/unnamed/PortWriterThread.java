/*
 * Keeps a serial port open and drains the module's message queue to it forever. Whenever the
 * module is not running, the thread tries to open the port, retrying every 3 s and warning only on
 * the first failure of a streak. Once the port is open, queued messages are written in order with
 * writeDelay after each one, and an empty queue is polled every 100 ms. An IOException marks the
 * module as not running, which ends the inner loop, closes the port and starts the opening step
 * again.
 */
package unnamed;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.afisajclientserial.Module;

public final class PortWriterThread extends Thread {
  private String  portName;
  private int     baudRate;
  private int     dataBits;
  private int     stopBits;
  private int     parity;
  private long    writeDelay;
  private Module  module;

  public PortWriterThread(final Module module, final String portName, final int baudRate,
      final int dataBits, final int stopBits, final int parity, final long writeDelay) {
    super();
    this.module = module;
    this.portName = portName;
    this.baudRate = baudRate;
    this.dataBits = dataBits;
    this.stopBits = stopBits;
    this.parity = parity;
    this.writeDelay = writeDelay;
  }

  public final void run() {
    boolean showWarn = true;
    while (true) {
      try {
        // port initializat ?
        if (!Module.isRunning(module)) {
          // nu-i intializat ; mai incerca?
          if (!Module.openPortOf(module, portName, baudRate, dataBits, stopBits, parity, showWarn)) {
            // Clearing showWarn stops repeated warnings while retrying; a successful open sets it
            // back to true.
            showWarn = false;
            try {
              Thread.sleep(3000);
            } catch (final InterruptedException e) {
            }
            continue;
          }
          // port intializat ok
          Module.setRunning(module, true);
          AppLogger.logFine(this, "initializat port: " + portName);
          showWarn = true;
        }
        // o ramane initializat pana cand flag-ul e resetat
        while (Module.isRunning(module)) {
          try {
            if (Module.getMessages(module).size() > 0) {
              // Messages are taken from index 0, so they go out in the order they were queued.
              final String message = (String) Module.getMessages(module).remove(0);
              Module.getOutputStream(module).write(message.getBytes());
              Module.getOutputStream(module).flush();
              try {
                Thread.sleep(writeDelay);
              } catch (final InterruptedException e) {
              }
            } else {
              Thread.sleep(100);
            }
          } catch (final IOException e) {
            AppLogger.logException(this, e);
            // Marking the module as not running is the only way out of the inner loop.
            Module.setRunning(module, false);
          }
        }

        if (Module.getSerialPort(module) != null) {
          Module.getSerialPort(module).close();
        }
      } catch (final Throwable t) {
        // Any other failure is printed, and the outer loop starts over.
        t.printStackTrace();
      }
    }
  }
}
