/*
 * Per-field rules for a person form. By default a field is optional, not unique and visible.
 * PassportActPanel reads visible to decide which rows to show.
 */
package unnamed;

public final class PhysicalPersonRights {
   public Boolean mandatory = false;
   public Boolean unique = false;
   public Boolean visible = true;

   @Override
   public String toString() {
      return "RightsPersFizice{" +
            "isMandatory=" + mandatory +
            ", isUnique=" + unique +
            ", isVisible=" + visible +
            '}';
   }
}
