/*
 * Button handler that flips the parent's return mode by passing the negation of its current
 * isRetur flag to setReturMode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class ReturnToggleListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;

    ReturnToggleListener(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TableOrderScreen.setReturMode(parent, !parent.isRetur);
    }
}
