/*
 * Action listener that calls filterByStatus on the panel with status 5 and the flag false, then
 * calls showEmptyPanel, in that order on each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;

public final class FilterStatusFiveAction implements ActionListener {

    private ErpMainPanel panel;

    public FilterStatusFiveAction(ErpMainPanel panel) {
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        ErpMainPanel.filterByStatus(panel, 5, false);
        ErpMainPanel.showEmptyPanel(panel);
    }
}
