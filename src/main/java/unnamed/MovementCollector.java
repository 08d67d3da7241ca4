/*
 * Records a movement instead of computing a price: each calculate call packs its arguments and the
 * store id into a new SyncRecord, appends it to the given vector and returns 0.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

final class MovementCollector implements PriceCalculator
{
   private int storeId;

   MovementCollector( final int storeId )
   {
      this.storeId = storeId;
   }

   @Override
   public final double calculate(int followingIndex, int productId, double d, int clientId, final Timestamp t,
           final String text, final Vector<SyncRecord> set, final boolean b1, final boolean b2)
   {
      SyncRecord psr;

      (psr = new SyncRecord()).clientId = followingIndex;
      psr.locationId = productId;
      psr.amount = d;
      // The parameter named clientId is stored as productId, and productId is stored as
      // locationId.
      psr.productId = clientId;
      psr.date = t;
      psr.text = text;
      psr.active = b1;
      psr.deleted = b2;
      psr.optionId = (storeId);

      set.add(psr);

      return 0.0;
   }
}
