/*
 * Message sink whose log method passes the text to displayMessage unless an implementer overrides
 * it.
 */
package unnamed;

public interface UserLogInterface {
    public void displayMessage(String s);

    default void log(String s) {
        displayMessage(s);
    }
}
