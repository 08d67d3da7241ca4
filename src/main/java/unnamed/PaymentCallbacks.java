/*
 * Contract between a payment panel and the screen that owns the order. The panel asks it for
 * styling, visible payment types and the amount for a type, and calls it to add payments, choose a
 * client and refresh.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

/**
 * Supplies button styling and order state to the payment panels and records payments against the
 * order.
 */
public interface PaymentCallbacks {

	void processPayment(PaymentType paymentType, Component parentComponent);

	int getButtonMargin();

	boolean showLabels();

	int getButtonFontSize();

	boolean isPaymentTypeVisible(PaymentType paymentType);

	boolean hasOrder();

	void refreshOrder();

	int chooseClient(boolean clientMandatory);

	Vector<PaymentEntry2> getPayments();

	/**
	 * The return type is boxed so that an implementation can return null, as PaymentMethodHandler
	 * does when there is no order.
	 */
	Double getAmountFor(PaymentType paymentType);

	void addPayment(PaymentType paymentType, double amount, String comment);
}
