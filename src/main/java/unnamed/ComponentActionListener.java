/*
 * Button handler that, when fired, asks the owning TableOrderScreen to close the order, passing
 * along the component it was created with.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class ComponentActionListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    ComponentActionListener(TableOrderScreen parent, Component panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        parent.closeOrder(panel);
    }
}
