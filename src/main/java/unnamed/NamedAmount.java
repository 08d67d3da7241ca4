/*
 * Pairs a name with a double amount, both set by the constructor and left public.
 */
package unnamed;

public final class NamedAmount {
    public String name;
    public double amount;

    public NamedAmount(String key, double value) {
        name = key;
        amount = value;
    }
}
