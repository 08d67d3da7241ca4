/*
 * Each time its event fires it loads the list from MultilangService.findAllList and passes it to
 * the company panel's address panel as the country choices.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * Reloads the country choices of the company form's address panel when notified.
 */
public final class AddressLanguageListener implements IntEventListener {

    private PersJuridicaAddEditPanel panel;
    private MultilangService data;

    public AddressLanguageListener(PersJuridicaAddEditPanel panel, MultilangService data) {
        this.panel = panel;
        this.data = data;
    }

    @Override
    public final void onEvent() {
        panel.adresaPanel.setCountries(data.findAllList());
    }
}
