/*
 * Wraps one string and gives it back unchanged from toString, even when null.
 */
package unnamed;

public final class DisplayText
{

   private String value;

   public DisplayText(String value)
   {
      this.value = value;
   }

   @Override
   public final String toString()
   {
      return value;
   }

}
