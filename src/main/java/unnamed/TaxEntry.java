/*
 * Holder pairing a tax name with its rate and amount, all set by the constructor.
 */
package unnamed;

public final class TaxEntry {

    String name;

    double rate;

    double amount;

    public TaxEntry(final String name1, final double rate1, final double amount1) {
        name = name1;
        rate = rate1;
        amount = amount1;
    }

}
