/*
 * On each event, fetches the report's client combo model and replaces its items with
 * ClientManager's sorted client list.
 */
package unnamed;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

/**
 * Reloads the report's client combo with the sorted client list on each event.
 */
public final class FacturiEmiseClientsReloadAction implements IntEventListener {
    private FacturiEmiseReport report;
    
    public FacturiEmiseClientsReloadAction (final FacturiEmiseReport report) {
        this.report = report;
    }
	
    public final void onEvent() {
        // The model is fetched from the report on every event, so the update always reaches the
        // model the report currently holds.
        final FilterableListModel model = FacturiEmiseReport.getClientsComboModel(report);
        // Its return value is ignored; the call is kept only for its side effect before the static
        // lookup.
        ClientManager.getInstance();
        model.setItems(ClientManager.getSortedClients());
    }
    
}
