/*
 * Orders PersJuridicaRow objects case-insensitively by address; a null address on either side
 * throws.
 */
package unnamed;

import java.util.Comparator;

public final class RowNameComparator implements Comparator
{
   @Override
   public final int compare(Object r0, Object r1)
   {
      return ((PersJuridicaRow) r0).address.compareToIgnoreCase(((PersJuridicaRow) r1).address);
   }
}
