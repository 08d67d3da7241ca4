/*
 * Builds the whole aged debtors report as of now and keeps the rows of the company being edited.
 * Those rows go to NirManager.exportStockSold with the same date.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * "Trimite sold" on the company form: exports the edited company's balance as of today, the
 * same export the aged debtors report makes for its selected rows.
 */
public final class SendSoldListener implements ActionListener {

    private Component parent;
    private PersJuridicaAddEditPanel panel;

    public SendSoldListener(Component parent, PersJuridicaAddEditPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ClientPersJuridica client = PersJuridicaAddEditPanel.getClient(panel);
        // With no company on the form, an error dialog is shown and no report is built.
        if (client == null) {
            LoggerFactory$1.errorDialog(parent, "Nu ati selectat nimic", InterfaceStrings.nuPotContinua);
            return;
        }
        Date today = new Date();
        NirManager hp = NirManager.getInstance();
        // The report is built for all clients and filtered below; the two null arguments are
        // passed as they stand.
        Vector rows = hp.buildDebtorsReport(today, new AgedDebtorsDefault(hp), null, null);
        List<AgedDebtorRow> selected = new ArrayList<AgedDebtorRow>();
        for (Object o : rows) {
            AgedDebtorRow row = (AgedDebtorRow) o;
            // Rows without a client are skipped. Matching is by id, so a company with several rows
            // exports all of them.
            if (row.client != null && row.client.getId() == client.getId()) {
                selected.add(row);
            }
        }
        // When the company has no rows, nothing is exported and no message is shown.
        if (selected.size() > 0) {
            NirManager.exportStockSold(selected, today);
        }
    }
}
