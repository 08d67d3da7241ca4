/*
 * Runnable queued by AddressEditPanel to move keyboard focus to a component once the event thread
 * reaches it.
 */
package unnamed;

import javax.swing.JComponent;

final class FocusRequestTask implements Runnable {
	private JComponent component;
	FocusRequestTask(JComponent component) {
		this.component=component;
	}
	
	@Override
	public final void run() {
	  component.requestFocusInWindow();
    component.requestFocus();		
	}
}
