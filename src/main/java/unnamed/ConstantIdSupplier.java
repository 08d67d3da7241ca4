/*
 * Answers each queryIds call with a fresh one-element list holding the id given at construction,
 * whatever arguments are passed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ConstantIdSupplier implements IdQuery
{
   private int fixedId;

   ConstantIdSupplier( final int fixedId )
   {
      this.fixedId = fixedId;
   }

   @Override
   public final List<Integer> queryIds( final int i1, final int i2 )
   {
      final ArrayList<Integer> result;
      (result = new ArrayList<Integer>()).add(fixedId);

      return result;
   }
}
