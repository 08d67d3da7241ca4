/*
 * Checked exception with no message, cause or fields of its own.
 */
package unnamed;

public final class NothingToReportException extends Exception {
}
