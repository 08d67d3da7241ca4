package unnamed;

import java.util.Comparator;

/**
 * Orders receipt headers newest first by date.
 */
final class ReceiptComparator implements Comparator {

    @Override
    public final int compare(Object object, Object object1) {
        Invoice2 e1 = (Invoice2) object;
        Invoice2 e2 = (Invoice2) object1;
        // Equal dates give 0.
        if (e1.issueDate.before(e2.issueDate)) {
            return 1;
        }
        return e1.issueDate.after(e2.issueDate) ? -1 : 0;
    }
}
