/*
 * Closes a promotion chooser window when one of its buttons is pressed, leaving the pressed
 * promotion's id in the frame's selected field. Whatever runs after the window is disposed reads
 * the choice from that field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each button gets its own listener bound to one promotion.
 */
final class PromotionButtonListener implements ActionListener
{
    private Promotion promotion;
    private PromotionChooserFrame chooserFrame;
    
    PromotionButtonListener(final PromotionChooserFrame chooserFrame, final Promotion promotion) {
        this.chooserFrame = chooserFrame;
        this.promotion = promotion;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Selected is set before dispose so the value is in place once the window closes.
        this.chooserFrame.selected = promotion.id;
        this.chooserFrame.dispose();
        return;
    }
}
