/*
 * When editing is done, switches the promotions panel's tabs back to the list.
 */
package unnamed;

import ro.ixsanix.promo.gui.PromotiiPanel;

public final class PromotiiPanelTabListener implements EditDoneCallback
{
    private PromotiiPanel panel;
    
    public PromotiiPanelTabListener(final PromotiiPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void refresh() {
        PromotiiPanel.getTabs(panel).setSelectedComponent(PromotiiPanel.getList(panel));
        return;
    }
}
