/*
 * Implements PaymentCallbacks for KeysTouchMain so the shared PaymentProcessor can run on this
 * screen. Every call looks up the current order afresh. The screen's keypad kp and platiPanel are
 * the shared state: they are read for the typed amount and written with the rest and the refreshed
 * labels. Buttons use a fixed margin of 1 with labels on. The font size comes from
 * keysTipPlataFontSize, with a default of 10.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

/**
 * Payment flow of KeysTouchMain (payment buttons and F5 to F8): the amount is the keypad value
 * when one is typed, else what is still due, and no more than is due on a type without a payment
 * document, the rest shown; the payment is added to the current slot's order after the checks of
 * TableOrderScreen's PaymentProcessor (a client account's balance, the details).
 */
public final class PaymentMethodHandler implements PaymentCallbacks {
    public PaymentMethodHandler(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void processPayment(final PaymentType paymentType, final Component parentComponent) {
        // Without an order the processor is never entered.
        if (!hasOrder()) {
            return;
        }
        PaymentProcessor.processPayment(this, paymentType, parentComponent);
    }

    @Override
    public final int getButtonMargin() {
        return 1;
    }

    @Override
    public final boolean showLabels() {
        return true;
    }

    @Override
    public final int getButtonFontSize() {
        return AppConfig.getInstance().getInt("keysTipPlataFontSize", 10);
    }

    @Override
    public final boolean isPaymentTypeVisible(final PaymentType paymentType) {
        return KeysTouchMain.matchesLabelSetting(paymentType, "keysTipuriDePlata");
    }

    @Override
    public final boolean hasOrder() {
        return this.main.getCurrentOrder() != null;
    }

    @Override
    public final void refreshOrder() {
        // The keypad is reset first, so a typed amount is not reused for the next payment.
        this.main.kp.reset();
        this.main.platiPanel.refreshLabels(getPayments());
        this.main.updateTotal();
    }

    @Override
    public final int chooseClient(final boolean clientMandatory) {
        // No chooser is opened here; clientMandatory is not read, and the order's own client id,
        // or -1, is returned.
        final Order2 order = this.main.getCurrentOrder();
        return order == null ? -1 : order.idClient;
    }

    @Override
    public final Vector<PaymentEntry2> getPayments() {
        final Order2 order = this.main.getCurrentOrder();
        if (order != null) {
            return OrderManager.findOrderLines(order.id, -1);
        }
        // An empty vector rather than null, so callers always receive a list.
        return new Vector<PaymentEntry2>();
    }

    @Override
    public final Double getAmountFor(final PaymentType paymentType) {
        final Order2 order = this.main.getCurrentOrder();
        if (order == null) {
            return null;
        }
        // Total and remaining are both rounded to two decimals before they are compared and
        // subtracted.
        final double total = RoundingUtils.round(OrderManager.getInstance().getOrderTotal(order, -1), 2);
        final double remaining = RoundingUtils.round(OrderManager.computeRemainingAmount(order, paymentType.id, total, -1), 2);
        // Example: remaining 30 with 50 typed gives rest 20, and on a type without documentDePlata
        // the amount is capped to 30; with no valid keypad value the amount is 30 and the rest 0.
        double amount = Validators.correctDouble(this.main.kp.valueS) ? this.main.kp.value : remaining;
        // the rest comes from the typed value, before the cap below, as on the restaurant screen (PaymentProcessor)
        final double rest = amount - remaining;
        // The rest is cleared (null) only when it equals -total, for example a typed 0 while the
        // whole total is still due.
        this.main.platiPanel.setRestAmount(rest != -total ? Double.valueOf(rest) : null);
        // fara document de plata, nu permit o plata mai mare decat suma ramasa
        if (amount > remaining && !paymentType.documentDePlata) {
            amount = remaining;
        }
        return Double.valueOf(amount);
    }

    @Override
    public final void addPayment(final PaymentType paymentType, final double amount, final String comment) {
        final Order2 order = this.main.getCurrentOrder();
        // With no current order the payment is dropped without any message.
        if (order != null) {
            final PaymentEntry2 payment = new PaymentEntry2(paymentType.id, amount, paymentType.ecrMapping, paymentType.label, comment, 0);
            OrderManager.addOrderLine(order, payment);
            AppLogger.logFine((Object) this, "Adaugat plata " + payment + " la order " + order);
        }
    }

    private final KeysTouchMain main;
}
