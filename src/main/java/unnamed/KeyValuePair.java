package unnamed;

/**
 * Mutable string pair; both fields may be null.
 */
public final class KeyValuePair {
  public String key;
  public String value;
}
