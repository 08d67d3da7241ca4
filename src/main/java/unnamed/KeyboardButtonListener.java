/*
 * Forwards a click on a virtual keyboard button to every VirtualKeyListener registered on that
 * button, each receiving a new ImeKeyEvent built from the button and its key code.
 */
package unnamed;

import de.t68.utils.keyboard.button.KeyboardButton;
import de.t68.utils.keyboard.event.ImeKeyEvent;
import de.t68.utils.keyboard.event.VirtualKeyListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

public final class KeyboardButtonListener implements ActionListener {

	private KeyboardButton button;

	private String keyCode;

	public KeyboardButtonListener(KeyboardButton button, String keyCode) {
		this.button = button;
		this.keyCode = keyCode;
	} // constructor

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		VirtualKeyListener listener;
		// The update clause does the work: the body fetches a listener and the update then
		// notifies it, so each listener is called once, in iteration order.
		for (Iterator iterator = button.vkListener.iterator(); iterator.hasNext(); listener.imeKeyActivated(new ImeKeyEvent(
				button, keyCode))) {
			listener = (VirtualKeyListener) iterator.next();
		} // for

	} // actionPerformed

} // KeyboardButtonListener
