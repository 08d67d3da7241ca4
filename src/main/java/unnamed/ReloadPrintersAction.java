package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.print.gui.PrintersPanel;

/**
 * Discards unsaved edits by reloading the panel.
 */
public final class ReloadPrintersAction implements ActionListener {

	private PrintersPanel panel;

	public ReloadPrintersAction(PrintersPanel printersPanel) {
		panel = printersPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	  // the edits were made on the loaded printers themselves, so they are loaded again as saved
	  PrintManager.getInstance().detectPrinters();
	  ReportPrinter.init();
	  PrintersPanel.reloadPanel(panel);

	}

}
