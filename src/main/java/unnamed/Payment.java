/*
 * Holds one payment's amount, type, note and flag as public fields. toString shows only the amount
 * and the type.
 */
package unnamed;

public final class Payment {
    public double amount;
    public String paymentType ;
    public String note ;
    public boolean flagged ;

    /* implementation of Object's method */
    public final String toString()
    {
        return "Suma : " + amount + " tipPlata : " + paymentType;
    }
}
