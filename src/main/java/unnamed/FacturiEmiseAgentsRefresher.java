/*
 * On each event, replaces the report's agent combo items with the users of group "group_agenti"
 * from AuthService, passing true as the last argument to replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

/**
 * Refills the agent combo with the members of the agent group.
 */
public final class FacturiEmiseAgentsRefresher implements IntEventListener {
    private FacturiEmiseReport report;
    
    public FacturiEmiseAgentsRefresher(final FacturiEmiseReport report){
        this.report = report;
    }
    
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(FacturiEmiseReport.getAgentiCombo(report),
                AuthService.getInstance().getUsersInGroup("group_agenti"), true);
    }
}
