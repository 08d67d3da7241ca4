/*
 * Any action this listener receives is turned into a programmatic click on the button returned by
 * getPrintFacturaButton, so that button's own listeners do the work.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class AddInvoiceButtonAction implements ActionListener {
	AddInvoiceButtonAction(AddFacturaPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent arg0) {
		AddFacturaPanel.getPrintFacturaButton(panel).doClick();
	}

	private AddFacturaPanel panel;
}
