/*
 * Default map factory that returns a new empty table on every call, so no entries carry over from
 * one run to the next.
 */
package unnamed;

import java.util.Hashtable;

public final class DefaultDataMaps implements DataMaps {

    @Override
    public final Hashtable createValues() {
        return new Hashtable();
    }

    @Override
    public final Hashtable createObjects() {
        return new Hashtable();
    }
}
