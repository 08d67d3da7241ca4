/*
 * Keeps one pending notification per key, each with its level held in a parallel map under the
 * same key. Both maps are written together while holding the notifications map's lock, and
 * getLevel reads them under that same lock, so a reader never sees a notification without its
 * level. There is one shared instance, created lazily on first access.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pending notifications of the program, one per key (a new one under the same key replaces the
 * old one), with their level. The notification thread polls the level to color the status bar.
 */
public final class NotificationService {

    private static NotificationService instance;

    /**
     * Insertion-ordered; putting an existing key replaces its value but keeps the key's original
     * position.
     */
    private final Map<String, Notification> notifications = Collections.synchronizedMap(new LinkedHashMap<String, Notification>());
    private final Map<String, NotificationLevel> levels = Collections.synchronizedMap(new LinkedHashMap<String, NotificationLevel>());

    private NotificationService() {
    }

    public static synchronized NotificationService getInstance() {
        if (instance == null) {
            instance = new NotificationService();
        }
        return instance;
    }

    /**
     * Stores a notification under key; text is the action run when it is opened, details tell
     * which group it belongs to.
     */
    public void addNotification(NotificationLevel level, String title, String text, boolean dismissible, String key,
            String details) {
        // When the factory gives null nothing is stored, and an earlier notification under the
        // same key stays.
        Notification notification = NotificationFactory.create(level, title, text, dismissible, details);
        if (notification == null) {
            return;
        }
        // Synchronizing on the synchronized map uses the same lock its own methods take, so the
        // two puts happen as one step.
        synchronized (notifications) {
            notifications.put(key, notification);
            levels.put(key, level);
        }
    }

    /**
     * The highest level among the pending notifications whose details equal the given text, or
     * null when there is none.
     */
    public NotificationLevel getLevel(String details) {
        NotificationLevel result = null;
        // Iterating a synchronized map needs this manual lock, or a concurrent put could break the
        // iteration.
        synchronized (notifications) {
            for (Map.Entry<String, Notification> e : notifications.entrySet()) {
                String d = e.getValue().getDetails();
                // A null argument matches only notifications with null details; otherwise the
                // match is exact and case-sensitive.
                if (details == null ? d != null : !details.equals(d)) {
                    continue;
                }
                NotificationLevel level = levels.get(e.getKey());
                // For example, WARN and ALERT entries with the same details give ALERT; WARN then
                // INFO keeps WARN.
                if (result == null || level.ordinal() > result.ordinal()) {
                    result = level;
                }
            }
        }
        return result;
    }
}
