/*
 * Refreshes the orders panel's combo box on each event. It passes the items
 * NirManager.getComboItems returns for argument 1 to replaceItemsForCombo, with the flag set to
 * true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import javax.swing.JComboBox;

import ro.ixsanix.restaurant.gui.reports.ComenziReportPanel;

public final class ComenziComboRefresher implements IntEventListener {
    private ComenziReportPanel panel;

    public ComenziComboRefresher(ComenziReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        JComboBox comboBox = ComenziReportPanel.getComboBox(panel);
        NirManager m = NirManager.getInstance();
        Vector nirs = m.getComboItems(1);
        LoggerFactory$1.replaceItemsForCombo(comboBox, nirs, true);
    }
}
