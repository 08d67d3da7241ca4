/*
 * Thread that makes one printText call for the given texts away from the caller's thread. It names
 * itself so it can be told apart in thread dumps.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.print.AbstractPrinter;

/**
 * Prints texts (labels, bills) on a printer in the background, so the caller does not wait for the
 * printer; each text ends with the printer's cut.
 */
public final class PrintTextThread extends Thread {

    private final AbstractPrinter printer;
    private final Vector texts;

    public PrintTextThread(AbstractPrinter printer, Vector texts) {
        this.printer = printer;
        this.texts = texts;
        setName("PrintTextThread");
    }

    @Override
    public void run() {
        try {
            printer.printText(texts, true);
        } catch (RuntimeException e) {
            // A RuntimeException is logged and ends the thread; the code that started it is not
            // told of the failure.
            AppLogger.logException(this, e);
        }
    }
}
