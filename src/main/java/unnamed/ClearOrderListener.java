/*
 * On click, asks the order panel's logic object to reset the scale; the order table and totals are
 * not refreshed here.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearOrderListener implements ActionListener {

    private LivrariOrderPanel parent;

    ClearOrderListener(LivrariOrderPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        parent.logic.resetScale();
    }
}
