package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

	/**
	 * Event callback that reloads the panel whenever the event fires.
	 */
	public final class ReloadCallback2 implements IntEventListener {
		
		private EditNirPanel panel;
		
		public ReloadCallback2(EditNirPanel parentPanel) {
			this.panel = parentPanel;
		}
		
		@Override
		public final void onEvent() {
			EditNirPanel.reloadMagaziiFor(panel);
		}
	}
