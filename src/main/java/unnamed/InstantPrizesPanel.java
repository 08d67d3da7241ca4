/*
 * Builds the read-only instant prize table, with three string columns (prize, value, days) and
 * rows taken from the service's listPrizes. The model it creates is stored on the owning
 * PremiiInstantPanel, where the save and delete listeners fetch it to refill the rows.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.promo.gui.PremiiInstantPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class InstantPrizesPanel extends AbstractListPanel {

    String[] columns = new String[]{"Premiu", InterfaceStrings.valoare, "Numar zile"};
    final PremiiInstantPanel premiiPanel;

    public InstantPrizesPanel(PremiiInstantPanel premiiInstantPanel) {
        premiiPanel = premiiInstantPanel;
    }

    @Override
    public final void doStuff() {
        buildTable(false);
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        ReportTableModel2 newTableModel = new ReportTableModel2(columns, AppUtils.newStringClassArray(columns.length), new InstantPrizesTableModel());

        PremiiInstantPanel.setTableModel(premiiPanel, newTableModel);

        return PremiiInstantPanel.getTableModel(premiiPanel);
    }

    @Override
    public final JPanel createBottomPanel() {
        // No bottom panel is shown under the table.
        return null;
    }

    @Override
    public final Vector createRows() {
        return PremiiInstantPanel.getService(premiiPanel).listPrizes();
    }

}
