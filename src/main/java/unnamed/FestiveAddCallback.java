/*
 * Event callback that reloads the festive edit panel's product list each time onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

public final class FestiveAddCallback implements IntEventListener {
   private FestiveEditPanel panel;

   public FestiveAddCallback(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEvent() {
      FestiveEditPanel.reloadProducts(this.panel);
   }
}
