/*
 * On each event, refills the report's company combo with the list from
 * ClientManager.getJuridiceClients, passing true to replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport;

public final class PreventionMeasureComboUpdater implements IntEventListener {

  private SsmMasuriPreventieReport report;


  public PreventionMeasureComboUpdater(SsmMasuriPreventieReport report) {
    this.report = report;
  }

  @Override
  public final void onEvent() {
    LoggerFactory$1.replaceItemsForCombo(SsmMasuriPreventieReport.getCompanii(report),
        ClientManager.getInstance().getJuridiceClients(), true);
  }

}
