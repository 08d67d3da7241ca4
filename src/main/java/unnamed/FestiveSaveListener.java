/*
 * Delegates the save button to FestiveEditPanel.saveEvent on the panel given at construction; all
 * checks and storage happen there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

/**
 * Stores the festive event in the form and clears its lines.
 */
public final class FestiveSaveListener implements ActionListener {
   private FestiveEditPanel panel;

   public FestiveSaveListener(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      FestiveEditPanel.saveEvent(this.panel);
   }
}
