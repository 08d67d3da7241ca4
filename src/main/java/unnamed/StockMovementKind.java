/*
 * Contract for a stock movement kind: it decides whether a row qualifies, gives its amount and
 * supplies labels.
 */
package unnamed;

interface StockMovementKind {
    boolean isApplicable(MovementRow movementRow);

    double getAmount(MovementRow movementRow);

    String getTitle();

    String getTotalLabel();

    String getCode();
}
