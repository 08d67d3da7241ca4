/*
 * Compares two WorkShiftRuleKey values by name alone, so "Night" and "night" compare equal; any
 * other argument type fails the cast.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders keys by name ignoring case. A null name throws NullPointerException.
 */
final class WorkShiftRuleNameComparator implements Comparator
{
   @Override
   public final int compare(Object obj1, Object obj2) {
      WorkShiftRuleKey key1 = (WorkShiftRuleKey)obj1;
      WorkShiftRuleKey key2 = (WorkShiftRuleKey)obj2;
      return key1.name.compareToIgnoreCase(key2.name);
   }
}
