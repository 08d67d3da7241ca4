/*
 * Button handler that forwards each click to TableOrderScreen.finalizeOrder with false for both
 * flags, together with the component it was created with.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class ComponentCancelListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    ComponentCancelListener(TableOrderScreen parent, Component panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        parent.finalizeOrder(false, panel, false);
    }
}
