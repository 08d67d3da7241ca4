/*
 * On each event, reloads the report's client combo model with ClientManager's sorted clients and
 * replaces the company combo's items with the result of getSocietatiProprii, passing true as the
 * third argument.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

public final class ReportRefreshComboAction implements IntEventListener {
    private FacturiEmiseReport report;
    
    public ReportRefreshComboAction (final FacturiEmiseReport report) {
        this.report = report;
    }
	
    public final void onEvent() {
        final FilterableListModel model = FacturiEmiseReport.getClientsComboModel(report);
        ClientManager.getInstance();
        model.setItems(ClientManager.getSortedClients());
        LoggerFactory$1.replaceItemsForCombo(FacturiEmiseReport.getSocietatiCombo(report), 
        		ClientManager.getInstance().getSocietatiProprii(), true);
    }
}
