package unnamed;

/**
 * Filter applied to restaurant tables.
 */
public
abstract interface RecordFilter
{
   /**
    * decide daca inregistrarea se pastreaza sau se elimina
    */

   public abstract boolean accepts( RestaurantTable table );
}
