/*
 * Describes the stock increase kind, the mirror of the decrease kind: it tests and returns in
 * minus out, and fixed strings give the title, total label and code.
 */
package unnamed;

final class StockIncreaseType implements StockMovementKind {

    @Override
    public final boolean isApplicable(final MovementRow movementRow) {
        // For out 2 and in 5, the negated difference is 3, which is tested here, while the
        // decrease kind tests -3.
        return NumberParser.isPositive(-(movementRow.quantityOut - movementRow.quantityIn));
    }

    @Override
    public final double getAmount(final MovementRow movementRow) {
        return -(movementRow.quantityOut - movementRow.quantityIn);
    }

    @Override
    public final String getTitle() {
        return "MARIRE DE STOC";
    }

    @Override
    public final String getTotalLabel() {
        return "TotalMariri";
    }

    @Override
    public final String getCode() {
        return "MS";
    }
}
