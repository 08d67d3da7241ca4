/*
 * Refills the report's second combo whenever the client combo fires. If a specific client is
 * selected and it is a ClientPersJuridica, its id is used to fetch sorted groups from the
 * ClientManager passed at construction. In every other case the combo is given an empty Vector.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;
import ro.ixsanix.utils.Client;

public final class ClientiIncasariClientListener implements ActionListener {
    private ClientManager lookup;
    private ClientiIncasariReport report;

    public ClientiIncasariClientListener(ClientiIncasariReport report_, ClientManager lookup_) {
        report = report_;
        this.lookup = lookup_;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        Vector items;
        boolean canEdit = LoggerFactory$1.anythingButAllSelected(ClientiIncasariReport.getClientiAll(report));
        // There are three outcomes: a ClientPersJuridica loads its groups, any other Client
        // empties the combo, and a false result from anythingButAllSelected also empties it.
        if (canEdit) {
            Client client = (Client) ClientiIncasariReport.getClientiAll(report).getSelectedItem();
            if (client instanceof ClientPersJuridica) {
                int id_persj = ((ClientPersJuridica) client).getIdPersJuridica();
                items = this.lookup.getClientGroupsSorted(id_persj);
                LoggerFactory$1.replaceItemsForCombo(ClientiIncasariReport.getEmployeesCombo(report), items, true);
                // Returning here keeps the emptying calls below from replacing the groups just
                // loaded.
                return;
            }
            LoggerFactory$1.replaceItemsForCombo(ClientiIncasariReport.getEmployeesCombo(report), new Vector());
            return;
        }
        LoggerFactory$1.replaceItemsForCombo(ClientiIncasariReport.getEmployeesCombo(report), new Vector());
    }
}
