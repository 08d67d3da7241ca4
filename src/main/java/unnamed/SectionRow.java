/*
 * Groups option entries under a code, name, id and sort order; hasOption scans the options as
 * Warehouse objects for one whose name equals the argument.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public final class SectionRow {
    public String groupCode;
    public String groupName;
    public int groupId;
    public Vector options;
    public int sortOrder;

    public final boolean hasOption(String optionName) {
        boolean contains = false;

        // The loop stops at the first match; empty options give false, and an element that is not
        // a Warehouse throws ClassCastException.
        for (Iterator it = options.iterator(); it.hasNext() && !contains; ) {
            Warehouse currentOption = (Warehouse) it.next();
            contains = optionName.equals(currentOption.name);
        }
        return contains;
    }
}
