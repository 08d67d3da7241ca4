/*
 * Forwards a button press to the reset method of the Resettable it was built with, and does
 * nothing else.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonListener implements ActionListener {
	
	private Resettable target;

	AddButtonListener(Resettable target) {
		this.target = target;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.reset();
	}
}
