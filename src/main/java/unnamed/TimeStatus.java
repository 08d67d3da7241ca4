/*
 * Non-instantiable holder of int constants; larger values mean a later item.
 */
package unnamed;

/**
 * How late a kitchen item is: not yet, past the warning time, past the critical time.
 */
public final class TimeStatus {
    public static final int DEFAULT = 0;
    public static final int WARNING = 1;
    public static final int CRITICAL = 2;

    private TimeStatus() {
    }
}
