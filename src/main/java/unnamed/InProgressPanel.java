/*
 * Production list panel titled "In lucru" and filtered by the waiter whose id is set through
 * setWaiter.
 */
package unnamed;

import java.util.Vector;

import javax.swing.border.TitledBorder;

/**
 * The "in progress" panel of the touch order screens: the production lines of the logged-in
 * waiter that are still being worked on, with the production list's buttons.
 */
public class InProgressPanel extends MainOrdersPanel {

    public InProgressPanel(int fontSize, OrderDao logic, Vector selectedItems, Vector pendingItems, OrderEventHandler eventHandler) {
        super("In lucru", fontSize, logic, selectedItems, pendingItems, eventHandler);
        // The panel is built only after the superclass constructor has stored the font size,
        // logic, item lists and event handler.
        build();
    }

    /**
     * Shows the lines of this waiter from now on; the caller refreshes the list.
     */
    public final void setWaiter(int id, String name) {
        // Sets the waiter id field that the panel inherits, and renames the border to show the
        // waiter.
        userId = id;
        setBorder(new TitledBorder("In lucru: " + name));
    }
}
