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
	  PrintersPanel.reloadPanel(panel);

	}

}
