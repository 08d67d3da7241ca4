/*
 * Strategy yielding a name for a product, plus a name of its own.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

interface ProductNameSource
{
   public abstract String nameOf( Product product );

   public abstract String name();
}
