/*
 * Handles the cancel action of AddBonConsumPanel. It resets the form through the panel's static
 * helpers, and when a loaded bon consum is present it also clears that and fires the panel's
 * action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class CancelBonConsumListener
        implements ActionListener {
    private AddBonConsumPanel panel;

    public CancelBonConsumListener(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The form is reset first; the card is cleared only if one was loaded.
        AddBonConsumPanel.resetForm(panel);
        if (AddBonConsumPanel.getBonConsum(panel) != null) {
            AddBonConsumPanel.clearBonConsum(panel);
            // The panel's action listener is notified only when an edited card was dropped.
            AddBonConsumPanel.getAction(panel).onEvent();
        }
    }
}
