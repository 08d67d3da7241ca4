/*
 * On each action event, calls EditNirPanel.addProductLine for the panel once, ignoring the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirPanelRecalcAction implements ActionListener {

    private EditNirPanel panel;

    public NirPanelRecalcAction(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        EditNirPanel.addProductLine(this.panel);
    }
}
