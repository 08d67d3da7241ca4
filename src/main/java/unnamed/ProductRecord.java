/*
 * Plain mutable product record; the Integer fields may hold null, unlike the double amount.
 */
package unnamed;

import java.util.Date;

public final class ProductRecord
{
   public Date recordDate;
   public String code;
   public String name;
   public Integer quantity;
   public String unitName;
   public Integer periodDays;
   public Integer priority;
   public double amount;
}
