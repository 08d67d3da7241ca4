/*
 * Built in two steps: the constructor sets the waiter id and the back-office flag, then addUser
 * fills the user list one entry at a time.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The outcome of a login: the waiter's id (-1 when refused), whether he is a back-office user, and the
 * front-office users he may pick from.
 */
public class LoginReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private int idWaiter;
    private boolean superUser;
    /**
     * userNames and userIds are parallel: addUser appends to both, so index i of one belongs with
     * index i of the other. Both start empty, never null. The getters return the live vectors, so
     * adding to only one of them breaks the pairing.
     */
    private Vector<String> userNames = new Vector<String>();
    private Vector<Integer> userIds = new Vector<Integer>();

    public LoginReply(int idWaiter, boolean superUser) {
        this.idWaiter = idWaiter;
        this.superUser = superUser;
    }

    public void addUser(String name, int id) {
        userNames.add(name);
        userIds.add(id);
    }

    public int getIdWaiter() {
        return idWaiter;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public Vector<String> getUserNames() {
        return userNames;
    }

    public Vector<Integer> getUserIds() {
        return userIds;
    }
}
