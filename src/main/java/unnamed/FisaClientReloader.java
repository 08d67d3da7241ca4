/*
 * Event listener that calls FisaClientReport.refreshClientsFor on the stored report each time an
 * event fires.
 */
package unnamed;

import ro.ixsanix.clienti.gui.FisaClientReport;

public final class FisaClientReloader implements IntEventListener {
  private FisaClientReport report;

  public FisaClientReloader(FisaClientReport report) {
    this.report = report;
  }

  @Override
  public final void onEvent() {
    FisaClientReport.refreshClientsFor(report);
  }
}
