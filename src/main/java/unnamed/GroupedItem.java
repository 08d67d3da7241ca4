/*
 * Holds one grouped entry: a priority, a group label that defaults to empty, a key, and a
 * synchronized, insertion-ordered map of string values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GroupedItem
{
    public int                        priority;
    public String                     group = "";
    public String                     key;
    public Map<String, String>        values = Collections
                                                     .synchronizedMap(new LinkedHashMap());

    /**
     * Copies the map's values into a new list in insertion order, so changes to the list leave the
     * map untouched.
     */
    public final List<String> getValues()
    {
        return new ArrayList(values.values());
    }

}
