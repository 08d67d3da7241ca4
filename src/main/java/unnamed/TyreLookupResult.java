/*
 * Groups a tax, a discount, a total and a label, all package-visible.
 */
package unnamed;

public final class TyreLookupResult
{
    double tax;
    double discount;
    double total;
    String label;
}
