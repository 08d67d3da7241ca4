/*
 * Supplies the same id for every query: queryIds ignores both arguments and returns a new mutable
 * list holding only the fixed id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ConstantIdProvider implements IdQuery
{
   private int fixedId;

   ConstantIdProvider(final int fixedId)
   {
      this.fixedId = fixedId;
   }

   @Override
   public final List<Integer> queryIds(final int n, final int n2)
   {
      final ArrayList<Integer> list;
      (list = new ArrayList<Integer>()).add(fixedId);
      return list;
   }
}
