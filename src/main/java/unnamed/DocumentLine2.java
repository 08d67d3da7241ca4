package unnamed;

/**
 * One document line with its amount, VAT and total.
 */
public final class DocumentLine2 {

    public int lineNumber;
    public Double amount;
    int unit;
    public Double vat;
    public Double total;
    String description;

    // true when the amount or the rounded VAT is negative
    public final boolean isValid() {
        if (amount < RoundingUtils.roundPlaces(0.0D, 3) || RoundingUtils.roundHalfUp(vat, 2) < 0.0D) {
            return true;
        }
        return false;
    }
}
