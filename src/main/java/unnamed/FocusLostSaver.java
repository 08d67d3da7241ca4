/*
 * When the watched component loses focus, passes the shared selections vector itself, not a copy,
 * to AddressPicker.loadPirateModeChars.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

final class FocusLostSaver extends FocusAdapter {
    private Vector selections;

    FocusLostSaver(Vector selections) {
        this.selections = selections;
    }

    @Override
    public final void focusLost(FocusEvent ev) {
        AddressPicker.loadPirateModeChars(selections);
    }
}
