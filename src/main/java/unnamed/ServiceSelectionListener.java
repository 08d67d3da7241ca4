/*
 * Action handler that fetches serve options for id -1. Only when there are some does it open a
 * ServeOrderDialog, copy its idServire into the screen, dispose it and refresh the serve text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ServiceSelectionListener implements ActionListener
{
	private TableOrderScreen panel;

	ServiceSelectionListener(TableOrderScreen panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		Vector v;
		if ((v = panel.logic.getServeOptions(-1)).size() > 0) {
			ServeOrderDialog dialog = new ServeOrderDialog(v);
			panel.idServire = dialog.idServire;
			dialog.dispose();
			panel.refreshServireText();
		}
	}
}
