/*
 * Action handler that only sets the screen's readFromCantar flag to true; nothing in this class
 * resets it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ReadCantarListener implements ActionListener
{
	private TableOrderScreen panel;

	public ReadCantarListener(TableOrderScreen panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		panel.readFromCantar = true;
	}
}
