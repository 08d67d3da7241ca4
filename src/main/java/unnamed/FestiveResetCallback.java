/*
 * Event callback that reloads the festive edit panel's client list on each onEvent call.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

public final class FestiveResetCallback implements IntEventListener {
   private FestiveEditPanel panel;

   public FestiveResetCallback(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEvent() {
      FestiveEditPanel.reloadClients(this.panel);
   }
}
