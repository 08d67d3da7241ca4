/*
 * Plain data holder whose public fields are filled by its users; it shows its name in lists and
 * sorts by that name, ignoring case.
 */
package unnamed;

/**
 * Subscription (abonament) type of the access control: a row of abonamente. A period lasts
 * period days, renew days before its end it counts as about to expire, graced days after its end
 * access is still allowed, and it allows sessions entries (-1 for no limit). Buying it sells the
 * product productId.
 */
public class SubscriptionType implements Comparable<SubscriptionType> {
    public int id;
    public String name;
    public int period;
    public int renew;
    public int graced;
    public int productId;
    public int sessions;
    public int scheduleId;

    public String toString() {
        return name;
    }

    /** By name, for the lists the user picks from. */
    public int compareTo(SubscriptionType other) {
        // String.valueOf turns a null name into "null", so such types sort as that word instead of
        // throwing.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
