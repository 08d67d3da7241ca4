package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

/**
 * Reloads the county choices in the address panel when notified.
 */
public final class RefreshJudeteAction implements IntEventListener {

    private PersFizicaAddEditPanel panel;

    public RefreshJudeteAction(
            final PersFizicaAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        PersFizicaAddEditPanel.getAddressPanel(panel)
                .setCounties(ClientManager
                .getInstance().getAllJudete());
    }
}
