/*
 * Cancel handler for ClientPanel: sets selectedId to -1, so callers see that nothing was chosen,
 * then disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelClientListener implements ActionListener {

    private ClientPanel panel;

    CancelClientListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.selectedId = -1;
        panel.dialog.dispose();
    }
}
