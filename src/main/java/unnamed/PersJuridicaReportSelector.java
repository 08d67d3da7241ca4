/*
 * Edit-done callback that brings the PersJuridicaReport tab forward in the ClientiPanel's tabbed
 * pane; the report must already be one of its tabs.
 */
package unnamed;

import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class PersJuridicaReportSelector implements EditDoneCallback {
  private PersJuridicaReport report;
  private ClientiPanel panel;

  public PersJuridicaReportSelector(ClientiPanel clientsPanel, PersJuridicaReport report) {
    this.panel = clientsPanel;
    this.report = report;
  }

  @Override
  public final void refresh() {
    ClientiPanel.getTabbedPane(panel).setSelectedComponent(report);
  }
}
