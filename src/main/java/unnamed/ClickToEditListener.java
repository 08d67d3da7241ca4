/*
 * Enables a disabled component once a mouse press reports at least the configured click count,
 * gives it focus, then detaches itself so it acts only once.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ClickToEditListener extends MouseAdapter {
	private JComponent component;
	private int requiredClicks;

	ClickToEditListener(JComponent component,int requiredClicks) {
		this.component=component;
		this.requiredClicks=requiredClicks;
	}
	
	@Override
	public final void mousePressed(MouseEvent me) {
		// Presses on an already enabled component are ignored.
		if (component.isEnabled()) { return; }
		if (me.getClickCount()>=requiredClicks) {						
			component.setEnabled(true);
			component.setFocusable(true);
			component.requestFocus();
			component.removeMouseListener(this);
			return;
		}
	}
}
