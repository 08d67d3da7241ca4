/*
 * On every focus loss, sets the panel's cheltuieliExists flag to true when the
 * getCheltuieliAsociate field text passes Validators.correctDouble, and to false otherwise.
 * Gaining focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.prinezo.utils.noarch.Validators;

public final class DoubleValidationFocusListener implements FocusListener {
		private EditNirPanel panel;

		public DoubleValidationFocusListener(EditNirPanel parent) {
			this.panel = parent;
		}

		@Override
		public final void focusLost(FocusEvent arg0) {
			if (Validators.correctDouble(EditNirPanel.getCheltuieliAsociate(panel).getText())) {
				EditNirPanel.setCheltuieliExists(panel, true);
			} else {
				EditNirPanel.setCheltuieliExists(panel, false);
			}
		}
		@Override
		public final void focusGained(FocusEvent arg0) {
			// nothing here
		}
	}
