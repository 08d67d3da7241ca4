/*
 * Carries only the id of the user whose notifications were read. Serialized objects record their
 * class name, so renaming this class breaks reading it on any side that still uses the old name.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Tells the server that a user has read his notifications, so they are deleted.
 */
public class NotificationsAcknoledgedMessage extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private int idUser;

    public NotificationsAcknoledgedMessage(int idUser) {
        this.idUser = idUser;
    }

    public int getIdUser() {
        return idUser;
    }

    @Override
    public String toString() {
        return "NotificationsAcknoledgedMessage idUser = " + idUser;
    }
}
