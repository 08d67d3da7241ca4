/*
 * One invoiced-versus-collected line with its label, amounts, collected percentage and remaining
 * amount.
 */
package unnamed;

public final class InvoicedCollectedRow {
    public double total;
    public double collected;
    String label;
    double percentCollected;

    public InvoicedCollectedRow(double total, double collected, String label) {
        this.total = total;
        this.collected = collected;
        this.label = label;
        // Fixed at construction: 50 of 200 gives 25, and a total of 0 yields NaN or Infinity.
        this.percentCollected = collected * 100 / total;
    }

    public final double getRemaining() {
        return total - collected;
    }

}
