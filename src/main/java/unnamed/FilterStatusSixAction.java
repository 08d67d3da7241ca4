/*
 * Action listener that calls filterByStatus on the panel with status 6 and the flag false, then
 * calls showEmptyPanel, in that order on each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;

public final class FilterStatusSixAction implements ActionListener {

    private ErpMainPanel panel;

    public FilterStatusSixAction(ErpMainPanel panel) {
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        ErpMainPanel.filterByStatus(panel, 6, false);
        ErpMainPanel.showEmptyPanel(panel);
    }
}
