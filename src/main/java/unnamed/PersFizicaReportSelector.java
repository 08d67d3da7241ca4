/*
 * Edit-done callback that selects the PersFizicaReport tab in the ClientiPanel's tabbed pane,
 * which must already contain that report.
 */
package unnamed;

import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class PersFizicaReportSelector implements EditDoneCallback {
  private PersFizicaReport report;
  private ClientiPanel panel;

  public PersFizicaReportSelector(ClientiPanel clientsPanel, PersFizicaReport report) {
    this.panel = clientsPanel;
    this.report = report;
  }

  @Override
  public final void refresh() {
    ClientiPanel.getTabbedPane(panel).setSelectedComponent(report);
  }
}
