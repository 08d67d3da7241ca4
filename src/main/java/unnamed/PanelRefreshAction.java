/*
 * Forwards each event to the panel's accessLoadMagazii routine; it keeps no state besides the
 * panel it was built with.
 */
package unnamed;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class PanelRefreshAction
        implements IntEventListener {
    private AddBonConsumPanel panel;

    public PanelRefreshAction(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void onEvent() {
        AddBonConsumPanel addBonConsumPanel = this.panel;
        AddBonConsumPanel.accessLoadMagazii(addBonConsumPanel);
    }
}
