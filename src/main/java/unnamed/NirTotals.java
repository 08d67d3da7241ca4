package unnamed;

/**
 * Holds quantity, tax rate, price and total for a NIR.
 */
public final class NirTotals {
    public double quantity;
    public double tvaRate;
    
    public double price;
    public double total;


    // the second argument is not stored
    public NirTotals(double quantity, double extra, double tvaRate, double price, double total) {

        this.quantity = quantity;

        this.tvaRate = tvaRate;
        
        this.price = price;
        this.total = total;
    }
    
    public NirTotals() {}
}
