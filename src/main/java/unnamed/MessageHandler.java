/*
 * Callback that takes one message string and returns nothing.
 */
package unnamed;

public interface MessageHandler {
    void handle(final String msg);
}
