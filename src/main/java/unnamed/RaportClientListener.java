package unnamed;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

/**
 * Reloads the client filter of the goods-out report when the clients change.
 */
public final class RaportClientListener implements IntEventListener {

    private RaportIesiriPanel panel;

    public RaportClientListener(RaportIesiriPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        panel.clientiComboModel.setItems(ClientManager.getInstance().getAllClients());
    }
}
