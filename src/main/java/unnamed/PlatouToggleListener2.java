/*
 * Action handler that flips the screen's platou flag and redraws its text. Turning it on also
 * increments platouId. If platouId is still -1, it is first set to the order's item count, so an
 * order of 3 items gives 4.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlatouToggleListener2 implements ActionListener
{
	private TableOrderScreen panel;

	PlatouToggleListener2(TableOrderScreen panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (panel.platou) {
			panel.platou = false;
		} else {
			panel.platou = true;
			if (panel.platouId == -1) {
				panel.platouId = panel.logic.countOrderItems(panel.order);
			}
			panel.platouId++;
		}
		panel.refreshPlatouText();
	}
}
