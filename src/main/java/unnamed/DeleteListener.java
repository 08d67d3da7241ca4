/*
 * Wires a button to the add/edit panel's refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

/**
 * Button of an add/edit form that deletes the edited client (the form's refresh step).
 */
public final class DeleteListener implements ActionListener {

    private AbstractAddEditPanel panel;

    public DeleteListener(AbstractAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // This refresh call is the handler's whole effect; no delete statement runs in this class.
        panel.refresh();
    }
}
