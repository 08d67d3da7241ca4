package unnamed;

import de.t68.utils.keyboard.KeyboardLayout;

/**
 * Action pentru aranjare de keyboard
 */
final class KeyboardLayoutChanger implements Runnable {

	/**
	 * @param popupListener_ The parent
	 */
	KeyboardLayoutChanger(KeyboardPopupListener popupListener_) {
		this.popup = popupListener_;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// The selected item must be a KeyboardLayout.
		this.popup.keyboard.setKeyboardLayout((KeyboardLayout) this.popup.box.getSelectedItem());
		// The frame is repacked because a new layout can change the keyboard size.
		this.popup.frame.pack();
	}
	
	/**
	 * Das Parent.
	 */
	private KeyboardPopupListener popup;
}
