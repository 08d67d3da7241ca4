/*
 * Event callback that replaces the country list of the panel's address section with the full list
 * from the given MultilangService each time the event fires.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

public final class RefreshDataListAction implements IntEventListener {

    private PersFizicaAddEditPanel panel;
    private MultilangService data;

    public RefreshDataListAction(final PersFizicaAddEditPanel panel,
            final MultilangService data) {
        this.panel = panel;
        this.data = data;
    }

    @Override
    public final void onEvent() {
        PersFizicaAddEditPanel.getAddressPanel(panel)
                .setCountries(data.findAllList());
    }
}
