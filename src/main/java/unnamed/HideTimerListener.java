/*
 * Timer callback that hides the dialog held by its AutoHideAdapter.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideTimerListener implements ActionListener {

    private AutoHideAdapter adapter;

    HideTimerListener(final AutoHideAdapter a) {
        adapter = a;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The dialog is hidden, not disposed, so it can be shown again later.
        adapter.dialog.setVisible(false);
    }

}
