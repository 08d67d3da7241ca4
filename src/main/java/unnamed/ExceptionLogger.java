/*
 * Static pass-through that forwards the source object and the exception straight to
 * AppLogger.logException.
 */
package unnamed;

/**
 * Logs an exception against the object it happened in, as AppLogger does.
 */
public final class ExceptionLogger {

    public static void logException(Object source, Exception error) {
        AppLogger.logException(source, error);
    }
}
