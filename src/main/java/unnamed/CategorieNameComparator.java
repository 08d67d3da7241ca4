/*
 * Orders Categorie objects by name with String.compareTo, so the order is case-sensitive and
 * follows UTF-16 code units.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Categorie;

final class CategorieNameComparator implements Comparator
{
    public final int compare(final Object o1,
                             final Object o2)
    {
        Categorie first = (Categorie) o1;
        Categorie second = (Categorie) o2;

        return (first.getName().compareTo(second.getName()));
    }

}
