/*
 * Holds one festive report row: event date, name, price, total, quantity, id and count.
 */
package unnamed;

import java.sql.Timestamp;

public final class FestiveReportRow {
   public Timestamp date;
   public String name;
   public double total;
   public double quantity;
   public double price;
   public int id;
   public int count;
}
