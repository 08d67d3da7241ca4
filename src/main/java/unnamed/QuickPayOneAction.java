/*
 * Button handler that calls the panel's addLastProduct with the fixed value 1.0 and the parent
 * component given at construction; it reads nothing from the event.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuickPayOneAction implements ActionListener {
    private Component component;
    private TouchMain6OrderPanel orderPanel;

    QuickPayOneAction(TouchMain6OrderPanel panel, Component parent) {
        orderPanel = panel;
        component = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        orderPanel.addLastProduct(1.0, component);
    }
}
