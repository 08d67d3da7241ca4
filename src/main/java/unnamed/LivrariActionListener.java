/*
 * Button action for the delivery screen: each press hands the stored LivrariMainPanel to
 * LivrariMainPanel.refreshPanel, which decides what is shown next.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Logout on the delivery screen: back to the operator login.
 */
public final class LivrariActionListener implements ActionListener {
	private final LivrariMainPanel panel;

	public LivrariActionListener(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LivrariMainPanel.refreshPanel(panel);
	}
}
