/*
 * On each event, refills the report's company combo with the list from
 * ClientManager.getJuridiceClients, passing true to replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.hrSSM.gui.SsmPersonalizareRiscuriReport;

public final class RiskCustomizationComboUpdater implements IntEventListener {

  private SsmPersonalizareRiscuriReport report;


  public RiskCustomizationComboUpdater(SsmPersonalizareRiscuriReport report) {
    this.report = report;
  }

  @Override
  public final void onEvent() {
    LoggerFactory$1.replaceItemsForCombo(SsmPersonalizareRiscuriReport.getCompanii(report),
        ClientManager.getInstance().getJuridiceClients(), true);
  }

}
