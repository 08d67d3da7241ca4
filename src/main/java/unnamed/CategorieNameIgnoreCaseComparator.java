/*
 * Single-key comparator that orders categories by name alone.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Categorie;

/**
 * Sorts categories by name ignoring case; a null name throws.
 */
public final class CategorieNameIgnoreCaseComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        Categorie ucT1 = (Categorie) o;
        Categorie ucT2 = (Categorie) o1;
        // Names that differ only in case, such as "Pizza" and "PIZZA", compare equal, so a stable
        // sort keeps their input order.
        return ucT1.getName().compareToIgnoreCase(ucT2.getName());
    }
}
