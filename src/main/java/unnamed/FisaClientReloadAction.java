/*
 * Event listener that, on each event, asks FisaClientReport.refreshClientsFor to reload the
 * clients of the report it was built with.
 */
package unnamed;

import ro.ixsanix.clienti.gui.FisaClientReport;

public final class FisaClientReloadAction implements IntEventListener {
  private FisaClientReport report;

  public FisaClientReloadAction(FisaClientReport report) {
    this.report = report;
  }

  @Override
  public final void onEvent() {
    FisaClientReport.refreshClientsFor(report);
  }
}
