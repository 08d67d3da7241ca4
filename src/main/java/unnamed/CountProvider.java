/*
 * Callback contract that returns an integer count for a PriceItem2.
 */
package unnamed;

public interface CountProvider {
    int getCount(PriceItem2 item);
}
