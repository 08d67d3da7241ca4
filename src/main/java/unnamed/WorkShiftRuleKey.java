/*
 * Key pairing a name with a work-shift rule. equals and hashCode both use the two fields through
 * null-safe Objects calls. toString shows only the name, so keys with the same name but different
 * rules print alike.
 */
package unnamed;

import java.util.Objects;

import ro.ixsanix.hrSSM.HrWorkShiftRuleNEW;

public final class WorkShiftRuleKey {
   String name;
   public HrWorkShiftRuleNEW rule;

   @Override
   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         WorkShiftRuleKey other = (WorkShiftRuleKey)object;
         return Objects.equals(this.name, other.name) && Objects.equals(this.rule, other.rule);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.name, this.rule);
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
