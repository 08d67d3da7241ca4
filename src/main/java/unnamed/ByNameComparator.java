/*
 * Orders IssuedInvoice objects by receipt key, ignoring case, for Collections.sort. Both arguments
 * must be IssuedInvoice, or the casts throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final class ByNameComparator implements Comparator {
    public final int compare(final Object arg1, final Object arg2) {
        final IssuedInvoice rec1 = (IssuedInvoice) arg1;
        final IssuedInvoice rec2 = (IssuedInvoice) arg2;
        return (rec1.getReceiptKey()).compareToIgnoreCase(rec2.getReceiptKey());
    }
}
