/*
 * Event callback that asks the program panel to refresh its appointments each time onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class PanelRefreshCallback implements IntEventListener {
   private ProgramPanel panel;

   public PanelRefreshCallback(ProgramPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEvent() {
      ProgramPanel.refreshAppointments(this.panel);
   }
}
