/*
 * Ignores the event details and calls reloadProducts on the menu panel each time it fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;

/**
 * Reloads the products offered by the menu form when the products change.
 */
public final class AddMeniuRefreshListener implements IntEventListener {
    private final AddMeniuPanel panel;

    public AddMeniuRefreshListener(AddMeniuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent() {
        panel.reloadProducts();
    }
}
