/*
 * Binds a save button to EditPromotionPanel.savePromotion for the panel given at construction. All
 * the saving work happens inside that static method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

/**
 * Button handler that saves the promotion being edited in the panel.
 */
public final class PromotionSaveListener implements ActionListener {

    private EditPromotionPanel panel;

    public PromotionSaveListener(EditPromotionPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EditPromotionPanel.savePromotion(panel);
    }

}
