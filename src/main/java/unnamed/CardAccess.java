/*
 * Stores the network monitor settings as one Hashtable in networkconfig.bin and reads single
 * values back, with both file methods synchronized on the class; it also offers a blank-text
 * check.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Small helpers: the network monitor's configuration file (the hosts to check and how often) and
 * the text check the exporters use.
 */
public final class CardAccess {

    private static final String networkConfigFile = "networkconfig.bin";

    /**
     * Saves the hosts (key 0) with the check interval's hours and minutes (keys 1 and 2).
     */
    public synchronized static void saveConfig(Vector rows, TimeSource instance) {
        // Hashtable rejects null values, so a null rows Vector makes put throw
        // NullPointerException.
        Hashtable config = new Hashtable();
        config.put(Integer.valueOf(0), rows);
        config.put(Integer.valueOf(1), instance.getHours());
        config.put(Integer.valueOf(2), instance.getMinutes());
        LoggerFactory$1.saveParametersToFile(networkConfigFile, config);
    }

    /**
     * Reads the file on every call; null when there is no configuration or no such key.
     */
    public synchronized static Object getConfigValue(Object key) {
        Object o = LoggerFactory$1.loadParametersFromFile(networkConfigFile);
        // Hashtable.get throws on a null key, hence the check; keys must equal the Integer values
        // saveConfig used, such as Integer.valueOf(1) for the hours.
        if (o instanceof Hashtable && key != null) {
            return ((Hashtable) o).get(key);
        }
        return null;
    }

    /** True for text that is neither null nor blank. */
    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
