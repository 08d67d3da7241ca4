/*
 * Carries no fields or logic; both constructors, the byte one included, do nothing.
 */
package unnamed;

public final class ConstantsHolder
{
   public ConstantsHolder()
   {
   }

   public ConstantsHolder(byte b)
   {
   }
}
