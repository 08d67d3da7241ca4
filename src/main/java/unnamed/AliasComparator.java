/*
 * Compares two PersJuridicaRow objects by their address field, ignoring case. A null address
 * counts as empty text, so such rows sort before all others.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders company report rows by alias, ignoring case; rows without one come first.
 */
public final class AliasComparator implements Comparator {

    @Override
    public final int compare(Object r0, Object r1) {
        String a = ((PersJuridicaRow) r0).address;
        String b = ((PersJuridicaRow) r1).address;
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
