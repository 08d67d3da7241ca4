/*
 * On each event, refills the report panel's combo box with the events the fidelity service finds
 * active across all of its event types, so the choices match current data.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.fidelitybo.FidelityRaportPunctePanel;

public final class ComboRefresher implements IntEventListener {
  private FidelityRaportPunctePanel panel;

  public ComboRefresher(final FidelityRaportPunctePanel panel) {
    this.panel = panel;
  }

  public final void onEvent() {
    final Vector activeEvents = FidelityService.getInstance().findActiveEvents(FidelityService.getInstance().allEventTypes());
    LoggerFactory$1.replaceItemsForCombo(FidelityRaportPunctePanel.getComboBox(this.panel),
        activeEvents, true);
  }
}
