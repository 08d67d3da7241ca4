/*
 * On each event, fetches all counties from ClientManager and gives them to the company form's
 * address panel through setCounties.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * Reloads the county choices of the company form's address panel when notified.
 */
public final class CountyLanguageListener implements IntEventListener {

    private PersJuridicaAddEditPanel panel;

    public CountyLanguageListener(PersJuridicaAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        panel.adresaPanel.setCounties(ClientManager.getInstance().getAllJudete());
    }
}
