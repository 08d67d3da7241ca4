/*
 * On refresh, selects the component from getFacturiReport in the panel's tabbed pane.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.NirPanel;

public final class NirPanelTabSwitcher implements EditDoneCallback {

    private NirPanel panel;

    public NirPanelTabSwitcher(NirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        NirPanel.getTabbedPane(panel).setSelectedComponent(NirPanel.getFacturiReport(panel));
    }

}
