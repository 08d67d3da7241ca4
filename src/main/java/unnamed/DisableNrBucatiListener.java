/*
 * Each press calls EditPromotionPanel.setNrBucatiEditableFor with false for the panel given at
 * construction; nothing here turns editing back on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

/**
 * Button handler that turns off editing of the piece-count field.
 */
public final class DisableNrBucatiListener implements ActionListener {

    private EditPromotionPanel panel;

    public DisableNrBucatiListener(EditPromotionPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EditPromotionPanel.setNrBucatiEditableFor(panel, false);
    }

}
