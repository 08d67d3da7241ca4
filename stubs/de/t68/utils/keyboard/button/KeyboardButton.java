// Stand-in for the on-screen keyboard library's key button: holds the listeners told of each key press.
package de.t68.utils.keyboard.button;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import de.t68.utils.keyboard.event.VirtualKeyListener;

public class KeyboardButton extends JButton {
    private static final long serialVersionUID = 1L;
    public final List<VirtualKeyListener> vkListener = new ArrayList<VirtualKeyListener>();
}
