/*
 * On each IntEventListener event, asks EditNirPanel to reload suppliers for the panel; no event
 * data is passed.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirPanelRefresher implements IntEventListener {

    private EditNirPanel panel;

    public NirPanelRefresher(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        EditNirPanel.reloadSuppliersFor(this.panel);
    }
}
