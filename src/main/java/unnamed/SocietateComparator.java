/*
 * Casts both rows to PersJuridicaRow and compares their names with compareToIgnoreCase, treating a
 * null name as the empty string.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders company report rows by company-name, ignoring case; rows without one come first.
 */
public final class SocietateComparator implements Comparator {

    @Override
    public final int compare(Object r0, Object r1) {
        String a = ((PersJuridicaRow) r0).name;
        String b = ((PersJuridicaRow) r1).name;
        // For example, null against "Abc" compares "" with "Abc", which gives a negative result.
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
