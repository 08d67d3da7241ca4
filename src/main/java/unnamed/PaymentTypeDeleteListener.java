package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.plati.TipPlataPanel;

/**
 * "Sterge" on the payment types screen: deletes the payment type being edited.
 */
public final class PaymentTypeDeleteListener implements ActionListener {
	private final TipPlataPanel panel;

	public PaymentTypeDeleteListener(TipPlataPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.deleteEditedType();
	}
}
