/*
 * Button listener that hands each action to EditPromotionPanel.updatePromotion for the panel
 * passed to its constructor; the event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class ClearFormListener implements ActionListener {

    private EditPromotionPanel panel;

    public ClearFormListener(EditPromotionPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EditPromotionPanel.updatePromotion(panel);
    }

}
