/*
 * Empty class; its public constructor takes no arguments and does nothing.
 */
package unnamed;

public final class ReservedMarker
{
   public ReservedMarker()
   {
   }
}
