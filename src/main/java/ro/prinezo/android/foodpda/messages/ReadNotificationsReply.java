/*
 * Keeps the list as a single string exactly as built; nothing here splits it on commas or checks
 * its keys.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The waiting notifications of a user, as a comma-separated list of keys.
 */
public class ReadNotificationsReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private String notifications;

    public ReadNotificationsReply(String notifications) {
        this.notifications = notifications;
    }

    public String getNotifications() {
        return notifications;
    }
}
