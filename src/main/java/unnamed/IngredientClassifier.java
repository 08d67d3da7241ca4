/*
 * Labels a NirEntryFull "Marfa" when the stock logic reports its ingredient as a retail item, and
 * "Materie prima" otherwise.
 */
package unnamed;

import ro.ixsanix.contabilitate.NirEntryFull;

public final class IngredientClassifier
{

   private NirManager service;

   public final String classifyIngredient(NirEntryFull entry)
   {
      if (service.stockLogic.isRetailItem(entry.getIngredientId()))
         return "Marfa";
      return "Materie prima";
   }

   IngredientClassifier(NirManager ser)
   {
      this.service = ser;
   }
}
