/*
 * Watches a calculator keypad inside a QuantityDialog: editing keys re-check the shown value
 * against the bounds, while confirm and submit press the dialog's OK button.
 */
package unnamed;

import ro.prinezo.utils.noarch.Validators;

final class NumericInputListener implements NumericKeyListener {
    private CalculatorPanel field;

    private Double lowerBound;

    private Double upperBound;

    private QuantityDialog dialog;

    NumericInputListener(CalculatorPanel calculator, Double min, Double max, QuantityDialog numericDialog) {
        this.field = calculator;
        this.lowerBound = min;
        this.upperBound = max;
        this.dialog = numericDialog;
    }

    @Override
    public final void onDigit(int digit) {
        // The digit argument is not used; commitValue rereads the calculator's valueS text
        // instead.
        commitValue();
    }

    @Override
    public final void onConfirm() {
        dialog.ok.doClick();
    }

    @Override
    public final void onDelete() {
        commitValue();
    }

    @Override
    public final void onSeparator() {
        commitValue();
    }

    @Override
    public final void onSubmit() {
        dialog.ok.doClick();
    }

    private void commitValue() {
        String s = field.valueS;
        // Text that Validators.correctDouble rejects is skipped, so no hint is shown until it
        // parses; this method only calls showValueHint and stores nothing itself.
        if (Validators.correctDouble(s)) {
            double d = Double.parseDouble(s);
            AddressPicker.showValueHint(lowerBound, upperBound, d, field);
        }
    }
}
