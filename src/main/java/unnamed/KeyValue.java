/*
 * Holds a mutable pair of a string key and a string value.
 */
package unnamed;

public final class KeyValue {
  public String key;

  public String value;

  public KeyValue(final String newKey, final String newValue) {
    key = newKey;
    value = newValue;
  }
}
