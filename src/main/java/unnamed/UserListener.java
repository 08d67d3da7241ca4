/*
 * Receives a user record when one is selected.
 */
package unnamed;

public interface UserListener {

	public abstract void onUserSelected(UserRecord user);
}
