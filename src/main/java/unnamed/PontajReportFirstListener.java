/*
 * Forwards each IntEventListener event to PontajReport.handleFirstEvent for the report given at
 * construction.
 */
package unnamed;

import ro.ixsanix.pontaj.gui.PontajReport;

public final class PontajReportFirstListener implements IntEventListener {
private PontajReport report;

public  PontajReportFirstListener(PontajReport report) {
this.report = report;
}
@Override
public final void onEvent() {
      PontajReport.handleFirstEvent(report);
}
}
