/*
 * Relays a generic event to the production panel, reloading its products through the static
 * AddProductiePanel.reloadProducts each time onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.AddProductiePanel;

public final class AddProductieRefreshCallback implements IntEventListener {
    private AddProductiePanel panel;

    public AddProductieRefreshCallback(AddProductiePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        AddProductiePanel.reloadProducts(panel);
    }
}
