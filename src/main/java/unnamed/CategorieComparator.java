/*
 * Two-key comparator for categories: section name first, then category name, both compared without
 * regard to case.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Categorie;

/**
 * Orders categories by their section's name, then by name, ignoring case.
 */
public final class CategorieComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Categorie c1 = (Categorie) o1;
        Categorie c2 = (Categorie) o2;
        int bySection = text(c1.getNumeSectie()).compareToIgnoreCase(text(c2.getNumeSectie()));
        return bySection != 0 ? bySection : text(c1.getName()).compareToIgnoreCase(text(c2.getName()));
    }

    /**
     * Null becomes "", which sorts below any non-empty text, so a category with no section comes
     * before one in section "Bar".
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
