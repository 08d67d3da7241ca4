/*
 * Sends label lines to a GenericLabelPrinter one at a time on a background thread. Each line goes
 * out as its own one-element Vector, with a one-second pause between lines.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.print.printers.GenericLabelPrinter;

public final class LabelPrintThread extends Thread {

	private GenericLabelPrinter printer;
	private Vector lines;

	public LabelPrintThread(GenericLabelPrinter p, Vector lineList) {
		super();
		printer = p;
		lines = lineList;
	}

	@Override
	public final void run() {
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			Vector v = new Vector();
			v.add(line);
			printer.printText(v, false);
			try {
				// An interrupt only cuts this pause short; the loop goes on to the next line.
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}
		}
	}
}
