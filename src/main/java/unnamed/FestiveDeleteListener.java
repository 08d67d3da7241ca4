/*
 * Action listener that calls submitEvent on the festive edit panel for every action event; the
 * event object itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

public final class FestiveDeleteListener implements ActionListener {
   private FestiveEditPanel panel;

   public FestiveDeleteListener(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      FestiveEditPanel.submitEvent(this.panel);
   }
}
