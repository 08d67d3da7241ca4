package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.plati.TipPlataPanel;

/**
 * "Salveaza" on the payment types screen: saves the payment type shown in the fields.
 */
public final class PaymentTypeSaveListener implements ActionListener {
	private final TipPlataPanel panel;

	public PaymentTypeSaveListener(TipPlataPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.saveEditedType();
	}
}
