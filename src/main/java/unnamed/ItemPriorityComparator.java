package unnamed;

import java.util.Comparator;

/**
 * Orders an item after another when it is enabled, apply-once or required and the other is not;
 * otherwise it comes first.
 */
public final class ItemPriorityComparator implements Comparator
{
   @Override
   public final int compare( final Object o1,
                              final Object o2 )
   {
      final PromoItem p1 = (PromoItem)o1;
      final PromoItem p2 = (PromoItem)o2;

      int result = -1;

      if ( p1.enabled && !p2.enabled
           || p1.applyOnce && !p2.applyOnce
           || p1.required && !p2.required )
      {
         result = 1;
      }

      return result;
   }
}
