/*
 * Background thread, started by its own constructor, that checks every 100 ms whether a file
 * exists at the given path and, while it does, passes the path string to the printer's
 * showMessage. Any throwable is printed and polling restarts.
 */
package unnamed;

import java.io.File;

public final class ConfigReader extends Thread {
	private String filePath;
	private long pollIntervalMs = 100;
	private AbstractEcrPrinter printer;

	public ConfigReader(String filePath, AbstractEcrPrinter printer) {
		this.filePath = filePath;
		this.printer = printer;
		setName("NonFiscalReceiptPrintingThread");
		start();
	}

	public final void run() {
		while (true) {
			try {
				File file = new File(filePath);
				boolean exists = false;
				do {
					exists = file.exists();
					if (exists) {
						String message = filePath;
						printer.showMessage(message);
					}
					try {
						Thread.sleep(pollIntervalMs);
					} catch (InterruptedException ie) {
					}
				} while (true);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
