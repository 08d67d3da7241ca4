/*
 * Event callback that reloads the county list of the panel's address section with every entry from
 * ClientManager.getAllJudete each time the event fires.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

public final class RefreshComboAction implements IntEventListener {

    private PersFizicaAddEditPanel panel;

    public RefreshComboAction(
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
