/*
 * Action listener that calls bindEvents on the add/edit panel it was built with whenever it fires;
 * that panel is fixed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

/**
 * Button of an add/edit form that goes back to the list (the form's bindEvents step).
 */
public final class BackListener implements ActionListener {

    private AbstractAddEditPanel panel;

    public BackListener(AbstractAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.bindEvents();
    }
}
