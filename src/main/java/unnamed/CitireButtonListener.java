/*
 * Action that asks the panel for a card code and passes the answer, unchecked, to handleCard.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Reads a card code and shows the client who owns the card.
 */
public final class CitireButtonListener implements ActionListener {

	private final AccesFOPanel panel;

	public CitireButtonListener(AccesFOPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// requestCardCode shows the prompt, and its result goes straight to handleCard.
		String card = AccesFOPanel.requestCardCode(panel);
		// A cancelled input dialog gives null, which processCard would log as an empty card.
		AccesFOPanel.handleCard(panel, card);
	}
}
