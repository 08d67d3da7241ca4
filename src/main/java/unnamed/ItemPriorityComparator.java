package unnamed;

import java.util.Comparator;

/**
 * Orders an item after another by its enabled, then apply-once, then required flag, an item with
 * the flag set coming after one without it; items with the same flags compare as equal.
 */
public final class ItemPriorityComparator implements Comparator
{
   @Override
   public final int compare( final Object o1,
                              final Object o2 )
   {
      final PromoItem p1 = (PromoItem)o1;
      final PromoItem p2 = (PromoItem)o2;

      int result = Boolean.compare( p1.enabled, p2.enabled );

      if ( result == 0 )
      {
         result = Boolean.compare( p1.applyOnce, p2.applyOnce );
      }
      if ( result == 0 )
      {
         result = Boolean.compare( p1.required, p2.required );
      }

      return result;
   }
}
