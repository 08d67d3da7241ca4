/*
 * Action listener like the plain status-1 filter, but it passes true as filterByStatus's flag
 * before it calls showEmptyPanel on the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;

public final class FilterStatusOneForcedAction implements ActionListener {

    private ErpMainPanel panel;

    public FilterStatusOneForcedAction(ErpMainPanel panel) {
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        ErpMainPanel.filterByStatus(panel, 1, true);
        ErpMainPanel.showEmptyPanel(panel);
    }
}
