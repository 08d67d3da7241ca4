/*
 * Gives each thread its own FieldType$LevelCounters, built with a null argument on first use.
 */
package unnamed;

import com.j256.ormlite.field.FieldType$LevelCounters;

public final class LevelCountersThreadLocal extends ThreadLocal<FieldType$LevelCounters> {
   @Override
   protected final FieldType$LevelCounters initialValue() {
      return new FieldType$LevelCounters(null);
   }
}
