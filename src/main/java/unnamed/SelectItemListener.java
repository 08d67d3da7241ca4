/*
 * Reports the pressed button's item back to its ButtonGridFrame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectItemListener implements ActionListener {
	private CodedItem item = null;
	private ButtonGridFrame frame = null;

	SelectItemListener(ButtonGridFrame frame, CodedItem item) {
		this.frame = frame;
		this.item = item;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The code has to be set before dispose(), so that whoever waits on the frame reads the
		// chosen value.
		frame.selected = this.item.code;
		frame.dispose();
	}

}
