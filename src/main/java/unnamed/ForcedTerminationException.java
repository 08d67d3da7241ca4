/*
 * Checked exception whose toString gives a fixed text, without class name or message.
 */
package unnamed;

public final class ForcedTerminationException extends java.lang.Exception {
    public final String toString() {
        return "Forced Termination";
    }
}
