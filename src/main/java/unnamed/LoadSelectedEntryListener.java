/*
 * Ties a series selector's action to AddFacturaPanel.refreshNumarIntern. The event's contents are
 * ignored, so every action, even reselecting the same series, reloads the number.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * A change of the invoice series loads the next internal number of that series.
 */
public final class LoadSelectedEntryListener implements ActionListener {
    private final AddFacturaPanel panel;

    public LoadSelectedEntryListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.refreshNumarIntern();
    }
}
