/*
 * Discards every action event it receives: the event argument is never read, and calling it has no
 * effect on any state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that ignores every event, for places that need a listener but no reaction.
 */
final class NoOpHotelPromoListener
        implements ActionListener {
    public final void actionPerformed(ActionEvent actionevent) {
    }
}
