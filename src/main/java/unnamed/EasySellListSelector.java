/*
 * Edit-done callback that switches the EasySellClientiPanel's tabbed pane to the list panel given
 * at construction.
 */
package unnamed;

import ro.ixsanix.clienti.gui.EasySellClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaListPanel;

public final class EasySellListSelector implements EditDoneCallback {
  private PersFizicaListPanel listPanel;
  private EasySellClientiPanel panel;

  public EasySellListSelector(EasySellClientiPanel easyPanel, PersFizicaListPanel listPanel) {
    this.panel = easyPanel;
    this.listPanel = listPanel;
  }

  @Override
  public final void refresh() {
    // setSelectedComponent throws if the list panel is not already a tab of this pane.
    EasySellClientiPanel.getTabbedPane(panel).setSelectedComponent(listPanel);
  }
}
