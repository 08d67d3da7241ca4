/*
 * Reacts to a mouse press by refreshing the opener when the shared entries vector is empty, or
 * else by moving focus to the given component; other mouse events are ignored.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

final class EmptyOrFocusMouseListener implements MouseListener {
    private Vector entries;

    private Refreshable opener;

    private Component component;

    EmptyOrFocusMouseListener(Vector entries, Refreshable opener, Component component) {
        this.entries = entries;
        this.opener = opener;
        this.component = component;
    }

    @Override
    public final void mouseClicked(MouseEvent ev) {
    }

    @Override
    public final void mousePressed(MouseEvent ev) {
        // The vector is held by reference, so its size is read at press time; the early return
        // means an empty list never takes focus.
        if (entries.size() == 0) {
            opener.refresh();
            return;
        }
        component.requestFocus();
    }

    @Override
    public final void mouseReleased(MouseEvent ev) {
    }

    @Override
    public final void mouseEntered(MouseEvent ev) {
    }

    @Override
    public final void mouseExited(MouseEvent ev) {
    }
}
