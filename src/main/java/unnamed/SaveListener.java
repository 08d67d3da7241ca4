/*
 * Click handler whose only work is to call buildLayout on the AbstractAddEditPanel given to its
 * constructor. Whatever saving happens is done by that panel, not here.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

/**
 * Button of an add/edit form that saves the edited client (the form's buildLayout step).
 */
public final class SaveListener implements ActionListener {

    private AbstractAddEditPanel panel;

    public SaveListener(AbstractAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.buildLayout();
    }
}
