/*
 * Immutable holder pairing a value string with a criteria map; the map reference is stored exactly
 * as passed in.
 */
package unnamed;

import java.util.Map;

/**
 * A value of a generic attribute with the criteria it was stored under.
 */
public final class PriceTagResult {
  public final String value;
  public final Map<String, String> criteria;

  public PriceTagResult(String value, Map<String, String> criteria) {
    this.value = value;
    this.criteria = criteria;
  }
}
