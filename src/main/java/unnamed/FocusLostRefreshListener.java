/*
 * Runs EditNirPanel.refreshDifferencesFor for the captured panel each time the listened component
 * loses focus. It implements FocusListener directly, with an empty focusGained.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class FocusLostRefreshListener implements FocusListener {
		private EditNirPanel panel;

		public FocusLostRefreshListener(EditNirPanel parent) {
			this.panel = parent;
		}

		@Override
		public final void focusLost(final FocusEvent arg0) {
			EditNirPanel.refreshDifferencesFor(panel);
		}

		@Override
		public final void focusGained(final FocusEvent arg0) {
			// nothing here
		}
	}
