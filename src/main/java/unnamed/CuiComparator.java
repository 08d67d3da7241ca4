/*
 * Sort order for PersJuridicaRow objects by their cui text.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders company report rows by CUI, ignoring case; rows without one come first.
 */
public final class CuiComparator implements Comparator {

    @Override
    public final int compare(Object r0, Object r1) {
        String a = ((PersJuridicaRow) r0).cui;
        String b = ((PersJuridicaRow) r1).cui;
        // Null becomes "", which compares below any non-empty CUI; two null CUIs compare equal.
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
