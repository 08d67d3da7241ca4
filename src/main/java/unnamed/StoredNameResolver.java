/*
 * Returns the item's stored supplier text as is, without any lookup.
 */
package unnamed;

final class StoredNameResolver
  implements TextFormatter
{

  @Override
  public final String toText(Product3 tableinformationitem)
  {
    return tableinformationitem.supplier;
  }
}
