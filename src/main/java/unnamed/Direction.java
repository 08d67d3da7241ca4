/*
 * values() returns a fresh copy of the four codes in ascending order, so callers cannot alter the
 * shared array.
 */
package unnamed;

/**
 * Integer constants used for RegCasaEntry.direction.
 */
public final class Direction
{
   public static final int DEBIT = 1;
   public static final int CREDIT = 2;
   public static final int NONE = 3;
   public static final int BALANCE = 4;
   private static final int[] VALUES = {1, 2, 3, 4};

   public static int[] values()
   {
      return VALUES.clone();
   }
}
