/*
 * Listener that reloads the menus list through MeniuriPanel whenever the event it is registered
 * for fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriPanel;

/**
 * Reloads the menus list when the menus change.
 */
public final class MeniuriRefreshListener implements IntEventListener {
    private final MeniuriPanel panel;

    public MeniuriRefreshListener(MeniuriPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent() {
        // Reloads the whole list; onEvent carries no detail of what changed.
        MeniuriPanel.reload(panel);
    }
}
