/*
 * Click handler behind each PaymentLabelsPanel button. If hasOrder is true it passes its fixed
 * payment type and parent component to processPayment. Otherwise it only shows an error dialog
 * built from InterfaceStrings.comandaGoala and nuPotContinua.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PaymentLabelListener implements ActionListener {

	private PaymentCallbacks payment;

	private PaymentType paymentType;

	private Component parentComponent;

	PaymentLabelListener(PaymentCallbacks payment, PaymentType paymentType, Component parentComponent) {
		this.payment = payment;
		this.paymentType = paymentType;
		this.parentComponent = parentComponent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (payment.hasOrder()) {
			payment.processPayment(paymentType, parentComponent);
		} else {
			LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
		}
	}
}
