/*
 * Builds a new popup menu from the owning panel on each action and shows it at x 0, y 50 relative
 * to the button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

final class PopupShowListener implements ActionListener {

	private LivrariOrderPanel owner;
	private JButton button;

	PopupShowListener(LivrariOrderPanel le, JButton button) {
		this.owner = le;
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		JPopupMenu menu = owner.createPopupMenu();
		menu.show(button, 0, 50);
	}

}
