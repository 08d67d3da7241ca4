package unnamed;

import java.util.Hashtable;

/**
 * Factory for the two fresh hash tables that each generation run hands to the form panel.
 */
public interface DataMaps {
    Hashtable createValues();

    Hashtable createObjects();
}
