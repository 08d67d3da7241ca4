/*
 * Holds the credentials exactly as given; nothing here checks, trims or changes them.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * A user's name and password, to log in on the handheld.
 */
public class LoginMessage extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private String user;
    private String password;

    public LoginMessage(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // Shows only the user name, so the password never appears in the text built from this
        // message.
        return "Login user = " + user;
    }
}
