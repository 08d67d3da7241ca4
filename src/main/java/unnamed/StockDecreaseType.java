/*
 * Describes the stock decrease kind: a row qualifies when NumberParser.isPositive accepts out
 * minus in, that difference is the amount, and fixed strings give the title, total label and code.
 */
package unnamed;

final class StockDecreaseType implements StockMovementKind {

    @Override
    public final boolean isApplicable(final MovementRow movementRow) {
        // For out 5 and in 2, the difference 3 is tested here and returned by getAmount.
        return NumberParser.isPositive((movementRow.quantityOut - movementRow.quantityIn));
    }

    @Override
    public final double getAmount(final MovementRow movementRow) {
        return (movementRow.quantityOut - movementRow.quantityIn);
    }

    @Override
    public final String getTitle() {
        return "DIMINUARE DE STOC";
    }

    @Override
    public final String getTotalLabel() {
        return "TotalDiminuari";
    }

    @Override
    public final String getCode() {
        return "DS";
    }
}
