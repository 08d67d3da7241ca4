/*
 * Forwards each AWT event delivered to it to FidelityFoPanel.resetActivity, so that event restarts
 * the panel's idle time that LogoutCountdownThread measures.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class ActivityListener implements AWTEventListener {
	private FidelityFoPanel panel;

	public ActivityListener(FidelityFoPanel panel) {
		this.panel = panel;
	}

	public final void eventDispatched(AWTEvent event) {
		FidelityFoPanel.resetActivity(panel);
	}
}
