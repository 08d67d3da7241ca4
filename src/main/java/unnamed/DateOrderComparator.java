package unnamed;

import java.util.Comparator;

/**
 * Orders invoice rows (ReportRow2) newest first by their date, so the latest invoice comes first.
 */
public final class DateOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ((ReportRow2) o2).startDate.compareTo(((ReportRow2) o1).startDate);
    }
}
