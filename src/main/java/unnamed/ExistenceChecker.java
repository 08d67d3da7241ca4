/*
 * Accepts an ingredient id and nirId pair only when the stock logic finds at least one matching
 * entry; a SQLException is logged and counts as not found.
 */
package unnamed;

import java.sql.SQLException;

import java.util.Collection;

final class ExistenceChecker implements PairFilter
{

   ExistenceChecker(NirManager ser)
   {
      service = ser;
   }

   private NirManager service;

   @Override
   public final boolean accepts(int ingredientId, int nirId)
   {
      Collection entries;
      try {
         entries = service.stockLogic.findEntries(nirId, ingredientId, -1, -1);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      }
      if (entries.size() == 0)
         return false;
      else
       return true;
   }
}
