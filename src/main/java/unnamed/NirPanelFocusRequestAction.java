/*
 * On each action, asks for keyboard focus on the panel's Adaos text field; requestFocus only makes
 * a request, which AWT may grant later or refuse.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirPanelFocusRequestAction implements ActionListener {

    private EditNirPanel panel;

    public NirPanelFocusRequestAction(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        EditNirPanel.getAdaosText(this.panel).requestFocus();
    }
}
