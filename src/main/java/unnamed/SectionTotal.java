/*
 * Mutable holder for one description with its amount and quantity.
 */
package unnamed;

/**
 * Plain data row; amount and quantity start at zero.
 */
public final class SectionTotal {
  public String description;
  public double amount = 0d;
  public int quantity = 0;
}
