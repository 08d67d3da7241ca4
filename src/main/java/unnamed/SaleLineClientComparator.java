/*
 * Compares the clients' toString text with compareToIgnoreCase, so a null client on either line
 * throws.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders sale lines by the client's text form, ignoring case.
 */
public final class SaleLineClientComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    return sale1.client.toString().compareToIgnoreCase(sale2.client.toString());
  }
}
