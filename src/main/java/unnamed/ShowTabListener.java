/*
 * When editing finishes, this switches the promotion screen's tabbed pane back to the list tab.
 */
package unnamed;

import ro.ixsanix.promo.gui.EasySellPromotiiPanel;

/**
 * Afiseaza tab-ul cu lista.
 */
public final class ShowTabListener implements EditDoneCallback {
	private EasySellPromotiiPanel panel = null;

	public ShowTabListener(EasySellPromotiiPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void refresh() {
		EasySellPromotiiPanel.getTabbedPane(this.panel).setSelectedComponent(EasySellPromotiiPanel.getListPanel(this.panel));
	}

}
