/*
 * Event listener that refreshes the given PersFizicaListPanel each time an event fires.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaListPanel;

public final class PersFizicaListRefresher implements IntEventListener {
  private PersFizicaListPanel panel;

  public PersFizicaListRefresher(PersFizicaListPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onEvent() {
    panel.refresh();
  }
}
