package unnamed;

import java.util.Hashtable;

/**
 * Count and amount with a table of extra properties.
 */
public final class AmountEntry2 {
    public int count;
    public double amount;

    public Hashtable properties;
}
