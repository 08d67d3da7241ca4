/*
 * Raw Comparator that sorts DocumentRow objects alphabetically by code with case ignored, so "abc"
 * and "ABC" compare equal.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts DocumentRow entries by code, ignoring case; a null code throws.
 */
public final class DocumentRowCodeComparator implements Comparator {

    public DocumentRowCodeComparator() {
    }

    @Override
    public final int compare(Object left, Object right) {
        DocumentRow l = (DocumentRow) left;
        DocumentRow r = (DocumentRow) right;
        return l.code.compareToIgnoreCase(r.code);
    }

}
