/*
 * Orders DailyTimesheet objects by their contract's getAngajat() value; any other argument type
 * throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares timesheets using employee name
 */
final class ContractNameComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        DailyTimesheet c1 = (DailyTimesheet) a;
        DailyTimesheet c2 = (DailyTimesheet) b;

        return c1.contract.getAngajat().compareTo(c2.contract.getAngajat());
    }
}
