/*
 * On each action, deletes and clears the promotion on the edit panel, resets its form, then
 * refreshes the panel's action, in that order; the event is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class SaveAndRefreshListener implements ActionListener {

    private EditPromotionPanel panel;

    public SaveAndRefreshListener(EditPromotionPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EditPromotionPanel.deletePromotion(panel);
        EditPromotionPanel.clearPromotion(panel);
        EditPromotionPanel.resetForm(panel);
        EditPromotionPanel.getAction(panel).refresh();
    }

}
