/*
 * Button listener that hands each click to AccesFOPanel.chooseClient for the panel fixed at
 * construction; picking the client and checking subscriptions happen there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Client entry without a card: the user picks (or adds) a client, whose subscriptions are then
 * checked.
 */
public final class AccesClientButtonListener implements ActionListener {

	private final AccesFOPanel panel;

	public AccesClientButtonListener(AccesFOPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AccesFOPanel.chooseClient(panel);
	}
}
