/*
 * Holds a label, a description and an integer key; toString shows the label.
 */
package unnamed;

public final class KeyedLabel
{
   public String label; /* only key is used in equals() */
   public String description;
   public int key;

   @Override
   public final String toString()
   {
      return label;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Null and objects of other types fail this test and compare unequal.
      if (!(o instanceof KeyedLabel))
         return false;
      if (((KeyedLabel) o).key == key)
         return true;
      return false;
   }
}
