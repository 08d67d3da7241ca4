/*
 * When editing is reported done, brings the festive panel's report tab to the front of its tabbed
 * pane.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.festive.FestivePanel;

public final class FestiveTabSwitchCallback implements EditDoneCallback {
   private FestivePanel panel;

   public FestiveTabSwitchCallback(FestivePanel panel) {
      this.panel = panel;
   }

   @Override
   public final void refresh() {
      FestivePanel.getTabbedPane(this.panel).setSelectedComponent(FestivePanel.getFestiveReport(this.panel));
   }
}
