/*
 * Losing focus passes the panel's getNrPachete field to EditNirPanel.updateAdaosFromPrice. Gaining
 * focus selects all text in that same field, whichever component the listener is attached to.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class RecalculateOnFocusLostListener implements FocusListener {
		private EditNirPanel panel;
		public RecalculateOnFocusLostListener(EditNirPanel parentPanel) {
			this.panel = parentPanel;
		}
		@Override
		public final void focusLost(FocusEvent e) {
			EditNirPanel.updateAdaosFromPrice(panel, EditNirPanel.getNrPachete(panel));
		}

		@Override
		public final void focusGained(FocusEvent e) {
			AppUtils.selectAllText(EditNirPanel.getNrPachete(panel));
		}
	}
