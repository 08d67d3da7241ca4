/*
 * Plain holder with public fields: a name, a summed amount and a fiscal flag.
 */
package unnamed;

/**
 * Sum of the payments of one payment type over closed orders; fiscal when the payment type is a
 * fiscal payment document.
 */
public final class PaymentTotal {
  public String name;
  public double amount;
  public boolean fiscal;
}
