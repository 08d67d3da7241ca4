/*
 * Every edit key calls showHint, which recomputes from field.valueS. Confirm and submit both go
 * through dialog.ok.doClick, so the ok button's own listeners do the accepting.
 */
package unnamed;

/**
 * Keys of the sale price dialog: while a price is typed, the purchase price is shown beside it
 * with the markup the typed price gives; enter and submit accept the dialog.
 */
final class SalePriceListener implements NumericKeyListener {
    private final CalculatorPanel field;
    private final Double purchasePrice;
    private final QuantityDialog dialog;

    SalePriceListener(CalculatorPanel field, Double purchasePrice, QuantityDialog dialog) {
        this.field = field;
        this.purchasePrice = purchasePrice;
        this.dialog = dialog;
    }

    @Override
    public final void onDigit(int digit) {
        showHint();
    }

    @Override
    public final void onSeparator() {
        showHint();
    }

    @Override
    public final void onDelete() {
        showHint();
    }

    @Override
    public final void onConfirm() {
        dialog.ok.doClick();
    }

    @Override
    public final void onSubmit() {
        dialog.ok.doClick();
    }

    public void showHint() {
        // With no positive purchase price, or no valid number typed, the method returns and any
        // earlier hint stays as it was.
        if (purchasePrice == null || purchasePrice.doubleValue() <= 0 || !ro.prinezo.utils.noarch.Validators.correctDouble(field.valueS)) {
            return;
        }
        double price = Double.parseDouble(field.valueS);
        // Markup is a percent of the purchase price: a typed 12.5 over a purchase price of 10
        // gives (12.5 - 10) * 100 / 10 = 25.
        double markup = (price - purchasePrice.doubleValue()) * 100.0 / purchasePrice.doubleValue();
        field.setHintText("Pret achizitie: " + AppUtils.formatCurrency(purchasePrice.doubleValue()) + " Adaos: " + AppUtils.formatCurrency(markup) + "%");
    }
}
