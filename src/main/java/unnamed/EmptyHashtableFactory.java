/*
 * Gives DataMaps a new, empty Hashtable on every call for both values and objects.
 */
package unnamed;

import java.util.Hashtable;

final class EmptyHashtableFactory implements DataMaps {
   @Override
   public final Hashtable createValues() {
      return new Hashtable();
   }

   @Override
   public final Hashtable createObjects() {
      return new Hashtable();
   }
}
