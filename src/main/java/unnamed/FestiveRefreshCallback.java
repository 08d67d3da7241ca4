/*
 * Event callback that reloads the festive edit panel's client list whenever onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

public final class FestiveRefreshCallback implements IntEventListener {
   private FestiveEditPanel panel;

   public FestiveRefreshCallback(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEvent() {
      FestiveEditPanel.reloadClients(this.panel);
   }
}
