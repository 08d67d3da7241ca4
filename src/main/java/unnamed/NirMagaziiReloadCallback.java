/*
 * Event listener that holds an edit panel and passes it to EditNirPanel.reloadMagaziiFor each time
 * onEvent fires.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

	/**
	 * Event callback that reloads the panel whenever the event fires.
	 */
	public final class NirMagaziiReloadCallback implements IntEventListener {
		
		private EditNirPanel panel;
		
		public NirMagaziiReloadCallback(EditNirPanel parentPanel) {
			this.panel = parentPanel;
		}
		
		@Override
		public final void onEvent() {
			EditNirPanel.reloadMagaziiFor(panel);
		}
	}
