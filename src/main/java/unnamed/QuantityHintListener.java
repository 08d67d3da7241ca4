/*
 * Pushes each scale reading into the quantity field and refreshes the value hint from the stored
 * unit price and discount, either of which may be null.
 */
package unnamed;

import javax.swing.SwingUtilities;

/**
 * While the quantity dialog is open, a weight read from the scale becomes the quantity, with the
 * value hint for the unit price and discount.
 */
final class QuantityHintListener implements WeightListener {
    private final CalculatorPanel field;
    private final Double price;
    private final Double discount;

    QuantityHintListener(CalculatorPanel field, Double price, Double discount) {
        this.field = field;
        this.price = price;
        this.discount = discount;
    }

    @Override
    public final void onWeight(final double weight) {
        // Both updates are queued on the Swing event thread, whatever thread reports the weight.
        SwingUtilities.invokeLater(() -> {
            field.setValue(weight);
            AddressPicker.showValueHint(price, discount, weight, field);
        });
    }
}
