/*
 * On click, asks for confirmation and then deletes the edited menu by id through the panel's
 * logic. It then clears the form and notifies the logic's listeners.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;

/**
 * Deactivates the edited menu after confirmation and returns to the list.
 */
public final class MeniuDeleteListener implements ActionListener {
    private final AddMeniuPanel panel;
    private final Component parent;

    public MeniuDeleteListener(AddMeniuPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no menu edited, the click does nothing and shows no dialog.
        MenuRecord menu = AddMeniuPanel.getMeniuCurent(panel);
        if (menu == null) {
            return;
        }
        // The prompt is the delete caption followed by the menu label in quotes. Declining leaves
        // the menu and the form untouched.
        if (LoggerFactory$1.confirmDialog(parent, InterfaceStrings.sterge + " \"" + menu.label + "\"", InterfaceStrings.confirmare)) {
            AddMeniuPanel.getLogic(panel).deleteEntry(menu.id);
            // The form is cleared before the listeners are notified, so a reload they trigger no
            // longer shows the removed menu.
            panel.setMeniuCurent(null);
            // Notifies with code 401; listeners registered on the logic (such as
            // MeniuriRefreshListener) can then reload.
            AddMeniuPanel.getLogic(panel).notifyListeners(401);
        }
    }
}
