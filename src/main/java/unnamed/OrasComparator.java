/*
 * Compares two PersJuridicaRow objects by registrationNumber, ignoring case; a null number counts
 * as empty, so it sorts before any non-empty one.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders company report rows by city, ignoring case; rows without one come first.
 */
public final class OrasComparator implements Comparator {

    @Override
    public final int compare(Object r0, Object r1) {
        String a = ((PersJuridicaRow) r0).registrationNumber;
        String b = ((PersJuridicaRow) r1).registrationNumber;
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
