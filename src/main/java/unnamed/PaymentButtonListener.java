/*
 * Click handler for one PaymentButtonsPanel button. When hasOrder is true it passes its fixed
 * payment type and parent component to processPayment. Otherwise it only shows an error dialog
 * built from InterfaceStrings.comandaGoala and nuPotContinua.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PaymentButtonListener implements ActionListener {

	private PaymentCallbacks payment;

	private PaymentType paymentType;

	private Component parentComponent;

	PaymentButtonListener(PaymentCallbacks payment, PaymentType paymentType, Component parentComponent) {
		this.payment = payment;
		this.paymentType = paymentType;
		this.parentComponent = parentComponent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (payment.hasOrder()) {
			payment.processPayment(paymentType, parentComponent);
		} else {
			LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
		}
	}
}
