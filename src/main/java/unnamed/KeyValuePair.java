package unnamed;

/**
 * Mutable string pair; both fields may be null.
 */
public final class KeyValuePair implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  public String key;
  public String value;
}
