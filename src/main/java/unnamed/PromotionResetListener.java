/*
 * Binds a button to EditPromotionPanel.resetForm for the one panel given at construction. The
 * static call receives that stored panel as its argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

/**
 * Button handler that only resets the edit form.
 */
public final class PromotionResetListener implements ActionListener {

    private EditPromotionPanel panel;

    public PromotionResetListener(EditPromotionPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EditPromotionPanel.resetForm(panel);
    }

}
