/*
 * Forwards any action event to the static MultiServerPanel.handleAction for the panel given at
 * construction; the event itself is not inspected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

public final class MultiServerActionListener implements ActionListener
{

	private MultiServerPanel panel;

	public MultiServerActionListener(MultiServerPanel panel2)
	{
		this.panel = panel2;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0)
	{
		MultiServerPanel.handleAction(this.panel);
	}
}
