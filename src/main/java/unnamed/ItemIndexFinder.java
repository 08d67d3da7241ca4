/*
 * Returns the index of the first PromoItem in the vector that matches the given item, and -1 when
 * none matches or the vector is empty.
 */
package unnamed;

import java.util.Vector;

public final class ItemIndexFinder implements ItemFinder
{
   @Override
   public final int locate( PromoItem item,
                                   Vector items )
   {
      for ( int e = 0; e < items.size(); ++e )
      {
         final PromoItem p2 = (PromoItem)items.elementAt( e );

         PromoItem p1 = item;

         // A null item fails this test, so it never matches.
         if (p1 instanceof PromoItem)
         {
            PromoItem pi = p1;

            // All six fields must be equal. Discounts match on sign only, with zero counted as
            // non-negative: 5 and 0 match, but -1 and 0 do not.
            if (pi.type == p2.type &&
                pi.unitPrice == p2.unitPrice &&
                pi.minItems == p2.minItems &&
                pi.required == p2.required &&
                pi.applyOnce == p2.applyOnce &&
                pi.enabled == p2.enabled &&
                ( pi.discount >= 0d && p2.discount >= 0d
                  ||
                  pi.discount < 0d && p2.discount < 0d ) )
            {
               return e;
            }
         }
      }

      return -1;
   }
}
