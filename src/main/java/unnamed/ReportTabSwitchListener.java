/*
 * Edit-done callback that, on refresh, brings the report component to the front of the operator
 * panel's tabbed pane. It does not touch the report's data.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityOperatorPanel;

public final class ReportTabSwitchListener implements EditDoneCallback {
  private PersFizicaReport report;
  private FidelityOperatorPanel operatorPanel;
  
  public ReportTabSwitchListener( final FidelityOperatorPanel operatorPanel, final PersFizicaReport report ) {
    this.operatorPanel = operatorPanel;
    this.report = report;
  }
  
  public final void refresh() {
    FidelityOperatorPanel.getTabbedPane(operatorPanel).setSelectedComponent( report );
  }
}
