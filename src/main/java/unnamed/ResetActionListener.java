package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

/**
 * Resets the fidelity panel to its starting state: it clears the search text, selection mode,
 * status message, total and selection, refreshes the panel and reloads the default client list.
 */
public final class ResetActionListener implements ActionListener {
	private FidelityFoPanel panel;

	public ResetActionListener(FidelityFoPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		FidelityFoPanel.setSearchText(this.panel, "");
		FidelityFoPanel.setSelecting(this.panel, false);
		FidelityFoPanel.getStatusLabel(this.panel).setMessage("");
		FidelityFoPanel.getTotalField(this.panel).setText("");
		FidelityFoPanel.clearSelection(this.panel);
		FidelityFoPanel.refreshPanel(this.panel);
		// Reloads the client list last, after the panel has been cleared and refreshed.
		FidelityFoPanel.setClients(this.panel, FidelityFoPanel.getDefaultClients());
	}
}
