/*
 * Returns the price for the given rate plan id.
 */
package unnamed;

public interface RateCache {
    public double priceFor(int ratePlanId);
}
