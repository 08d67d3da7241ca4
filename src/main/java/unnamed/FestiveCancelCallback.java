/*
 * Event callback that reloads the festive edit panel's servings on every onEvent call.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

public final class FestiveCancelCallback implements IntEventListener {
   private FestiveEditPanel panel;

   public FestiveCancelCallback(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEvent() {
      FestiveEditPanel.reloadServings(this.panel);
   }
}
