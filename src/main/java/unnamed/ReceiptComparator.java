/*
 * An earlier first argument returns 1 and a later one returns -1, so sorting puts the latest
 * receipt first; both arguments must be IssuedInvoice.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders receipt headers newest first by date.
 */
final class ReceiptComparator implements Comparator {

    @Override
    public final int compare(Object object, Object object1) {
        IssuedInvoice e1 = (IssuedInvoice) object;
        IssuedInvoice e2 = (IssuedInvoice) object1;
        // Equal dates give 0.
        if (e1.issueDate.before(e2.issueDate)) {
            return 1;
        }
        return e1.issueDate.after(e2.issueDate) ? -1 : 0;
    }
}
