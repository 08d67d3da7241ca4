/*
 * Action listener that calls filterByStatus on the panel with status 1 and the flag false, then
 * calls showEmptyPanel, in that order on each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;

public final class FilterStatusOneAction implements ActionListener {

    private ErpMainPanel panel;

    public FilterStatusOneAction(ErpMainPanel panel) {
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        ErpMainPanel.filterByStatus(panel, 1, false);
        ErpMainPanel.showEmptyPanel(panel);
    }
}
