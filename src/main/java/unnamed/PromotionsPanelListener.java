/*
 * On any event, reloads the promotions panel it was built with.
 */
package unnamed;

import ro.ixsanix.promo.gui.PromotionsPanel;

public final class PromotionsPanelListener implements IntEventListener
{
    private PromotionsPanel panel;
    
    public PromotionsPanelListener(final PromotionsPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onEvent() {
        this.panel.reload();
        return;
    }
}
