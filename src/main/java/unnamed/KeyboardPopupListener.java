/*
 * Plain holder with package-level fields and no constructor; whoever creates it fills in all three
 * references.
 */
package unnamed;

import de.t68.utils.keyboard.VKeyboard;

import java.awt.Window;

import javax.swing.JComboBox;

/** The keyboard popup's parts that KeyboardLayoutChanger updates: the keyboard, the layout box and the popup window. */
final class KeyboardPopupListener {
	VKeyboard keyboard;
	JComboBox box;
	Window frame;
}
