/*
 * Cancel action for an AddFacturaPanel. It resets the form through the static resetPanel, then
 * disposes the enclosing dialog when getParentDialog finds one. A panel that is not inside a
 * dialog is only reset.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * "Renunta": clears the form and closes the dialog holding the panel, if any.
 */
public final class ClosePanelListener implements ActionListener {
    private final AddFacturaPanel panel;

    public ClosePanelListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AddFacturaPanel.resetPanel(panel);
        JDialog dialog = AddFacturaPanel.getParentDialog(panel);
        if (dialog != null) {
            dialog.dispose();
        }
    }
}
