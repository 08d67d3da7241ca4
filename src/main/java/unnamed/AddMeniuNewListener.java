/*
 * Saves the menu through salveazaMeniu and only then calls notifyListeners(401) on the panel's
 * logic, so listeners run after the save.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;

/**
 * The menu form's save button: adds the menu or saves the edited one.
 */
public final class AddMeniuNewListener implements ActionListener {
    private final AddMeniuPanel panel;

    public AddMeniuNewListener(AddMeniuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.salveazaMeniu();
        AddMeniuPanel.getLogic(panel).notifyListeners(401);
    }
}
