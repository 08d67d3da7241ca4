/*
 * Opens a promotion picked from the list: it loads the promotion into the panel's editor and
 * brings that editor's tab forward. Change notifications are ignored.
 */
package unnamed;

import ro.ixsanix.promo.gui.PromotiiPanel;

public final class PromotiiPanelSelectListener implements RowSelectionListener {
    private PromotiiPanel panel;
    
    public PromotiiPanelSelectListener(final PromotiiPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onSelected(final Object item) {
        // The argument must be a Promotion or the cast fails.
        PromotiiPanel.getEditor(panel).setPromotion((Promotion)item);
        PromotiiPanel.getTabs(panel).setSelectedComponent(PromotiiPanel.getEditor(panel));
    }
    
    @Override
    public final void onChanged(final Object oldItem, final Object item, final int row) {
    }
}
