/*
 * Holds named double values in a Hashtable, where the key "DEFAULT" marks the value that
 * getDefault reads. The constructors can seed one entry, and setAll adds or replaces entries
 * parsed and rounded from another map.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public final class DoubleValues {
  /**
   * A Hashtable, so a null key throws NullPointerException on put.
   */
  public Map<String, Double> values;

  public DoubleValues(final double doubleValue) {
    this();
    values.put("DEFAULT", doubleValue);
  }

  public DoubleValues() {
    super();
    values = new Hashtable<String, Double>();
  }

  public DoubleValues(final double myValues, final String keyName) {
    this();
    values.put(keyName, myValues);
  }

  /**
   * Stores every value of the map, rounded to 6 decimals.
   */
  public void setAll(final Map<String, Object> values2) {
    final Set<String> set = values2.keySet();
    for (final String key : set) {
      // Each value is parsed from its toString text, so a number or a numeric string both work;
      // non-numeric text throws NumberFormatException, and a null value fails on toString.
      final double doubleValue = RoundingUtils.roundHalfUp(Double.parseDouble(values2.get(key).toString()), 6);
      values.put(key, doubleValue);
    }
  }

  /**
   * @return the "DEFAULT" value, or -1 when it is missing
   */
  public double getDefault() {
    final Double doubleValue = values.get("DEFAULT");
    if (doubleValue != null) {
      return doubleValue;
    } else {
      return -1;
    }
  }
}
