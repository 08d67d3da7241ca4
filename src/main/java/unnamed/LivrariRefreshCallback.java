/*
 * Implements Refreshable by reloading the deliveries panel's orders and then repainting the given
 * component. The reload comes first, so the repaint shows the new data. Both references are fixed
 * at construction.
 */
package unnamed;

import java.awt.Component;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Reloads the deliveries panel's orders when asked to refresh, then repaints the component it
 * was attached for.
 */
public final class LivrariRefreshCallback implements Refreshable {
    private LivrariMainPanel panel;
    private Component component;

    public LivrariRefreshCallback(LivrariMainPanel panel, Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void refresh() {
        panel.reloadOrders();
        component.repaint();
    }
}
