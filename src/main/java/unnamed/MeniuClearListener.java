/*
 * On click, clears the edited menu of the menu form; nothing is saved or deleted.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;

/**
 * The menu form's cancel button: drops the edited menu and returns to the list.
 */
public final class MeniuClearListener implements ActionListener {
    private final AddMeniuPanel panel;

    public MeniuClearListener(AddMeniuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Null is the panel's "no menu edited" value, the same one the delete listener sets.
        panel.setMeniuCurent(null);
    }
}
