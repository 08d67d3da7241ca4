/*
 * Mutable pair of two strings, a key and a value, with no behaviour.
 */
package unnamed;

public final class KeyValuePair2 {
    public String key;
    public String value;
}
