/*
 * Asks by user id only. The id is set once and read back through getIdUser.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Asks for the notifications waiting for a user.
 */
public class ReadNotificationsMessage extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private int idUser;

    public ReadNotificationsMessage(int idUser) {
        this.idUser = idUser;
    }

    public int getIdUser() {
        return idUser;
    }

    @Override
    public String toString() {
        // Prints e.g. "ReadNotificationsMessage idUser = 4".
        return "ReadNotificationsMessage idUser = " + idUser;
    }
}
