/*
 * When a promotion row is selected, this loads the promotion into the edit panel and switches the
 * tabbed pane to it.
 */
package unnamed;

import ro.ixsanix.promo.gui.EasySellPromotiiPanel;

public final class SelectPromotionListener implements RowSelectionListener {
	private EasySellPromotiiPanel panel = null;

	public SelectPromotionListener(EasySellPromotiiPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object op) {
		// The selected row object is cast to Promotion, so the list must hold only Promotion rows.
		EasySellPromotiiPanel.getEditPanel(this.panel).setPromotion((Promotion) op);
		EasySellPromotiiPanel.getTabbedPane(this.panel).setSelectedComponent(EasySellPromotiiPanel.getEditPanel(this.panel));
	}

	/**
	 * Changes to row values are ignored. Only selection has an effect.
	 */
	@Override
	public final void onChanged(Object value1, Object value2, int rowIndex) {
	}

}
