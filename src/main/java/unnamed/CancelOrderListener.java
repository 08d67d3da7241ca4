/*
 * On click, commits the panel's current order through its logic object, then redraws the order
 * table and the order total so the panel shows the committed state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelOrderListener implements ActionListener {

    private LivrariOrderPanel parent;

    CancelOrderListener(LivrariOrderPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        parent.logic.commitOrder(parent.order);
        parent.refreshOrderTable();
        parent.refreshOrderTotal();
    }
}
