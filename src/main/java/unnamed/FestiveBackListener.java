/*
 * Handles the back button of the festive edit panel: the button is disabled first, then the
 * panel's action is refreshed when one is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

/**
 * Returns from the edit form to the report tab.
 */
public final class FestiveBackListener implements ActionListener {
   private FestiveEditPanel panel;

   public FestiveBackListener(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      FestiveEditPanel.getBackButton(this.panel).setEnabled(false);
      // With no action attached, the click only disables the button.
      if (FestiveEditPanel.getAction(this.panel) != null) {
         FestiveEditPanel.getAction(this.panel).refresh();
      }
   }
}
