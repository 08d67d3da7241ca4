/*
 * On each key press, drops the typed character from a shared vector of characters; typed and
 * released events are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

final class CharRemovalKeyListener implements KeyListener {
    private Vector chars;

    CharRemovalKeyListener(Vector chars) {
        this.chars = chars;
    }

    @Override
    public final void keyTyped(KeyEvent ev) {
    }

    @Override
    public final void keyPressed(KeyEvent ev) {
        Character c = new Character(ev.getKeyChar());
        // Character compares by value, and remove(Object) deletes only the first match; a key not
        // in the vector changes nothing.
        if (chars.contains(c)) chars.remove(c);
    }

    @Override
    public final void keyReleased(KeyEvent ev) {
    }
}
