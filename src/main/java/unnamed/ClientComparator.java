/*
 * Orders sale lines by payer name, ignoring case. A line with a payer sorts before a line without
 * one, and two lines without payers fall back to the report's default comparator.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;
import ro.ixsanix.utils.Client;

public final class ClientComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    Client user1 = sale1.payer;
    Client user2 = sale2.payer;
    if ((user1 != null) && (user2 != null)) {
      return user1.toString().compareToIgnoreCase(user2.toString());
    }
    if ((user1 == null) && (user2 == null)) {
      return HotelCazariReport.getDefaultComparator().compare(a, b);
    }
    // Exactly one payer is null here, and the null side sorts last.
    if (user1 == null)
      return 1;
    else
      return -1;
  }
}
