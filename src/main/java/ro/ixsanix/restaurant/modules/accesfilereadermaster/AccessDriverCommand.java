/*
 * Adds to its parent class only a no-argument constructor and a static helper that builds one time
 * zone line. The line holds the literal key TimezoneId and the id, then a tab and the trimmed
 * definition when the definition has text.
 */
package ro.ixsanix.restaurant.modules.accesfilereadermaster;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * A command queued for an access controller driver (command name and payload, written to the
 * driver's to_process folder), with the helper that writes a time zone line of the controller's
 * text format.
 */
public class AccessDriverCommand extends LoggerFactory$1 {

    public AccessDriverCommand() {
        super();
    }

    /**
     * One SET_TIMEZONE line: the time zone id followed by its definition, which is already in the
     * controller's "Key=value" tab separated form (the schedule definition of the subscription
     * type, e.g. "SunTime1=0000-2359\tMonTime1=0800-2000").
     */
    public static String getFullOrarForCentrala(String timezoneId, String definition) {
        StringBuilder line = new StringBuilder("TimezoneId=").append(timezoneId);
        // For example, id "3" with definition " MonTime1=0800-2000 " gives
        // "TimezoneId=3\tMonTime1=0800-2000", while a null or blank definition gives just
        // "TimezoneId=3". A null id is appended as "null".
        if (definition != null && definition.trim().length() > 0) {
            line.append('\t').append(definition.trim());
        }
        return line.toString();
    }
}
