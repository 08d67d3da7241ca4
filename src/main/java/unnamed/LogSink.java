/*
 * Any thread may report an error. The message is built at once, and the dialog is queued with
 * invokeLater.
 */
package unnamed;

import javax.swing.SwingUtilities;

/**
 * Error listener of the windowed program: every error written to the log is also shown to the
 * operator, in a dialog on the Swing thread.
 */
public final class LogSink implements ErrorHandler {
	public final void onError(final Throwable exception, final String source) {
		String message = source;
		// Example: source "Print" with message "timeout" gives two lines. A null exception or a
		// null message leaves just the source.
		if (exception != null && exception.getMessage() != null) {
			message = source + "\n" + exception.getMessage();
		}
		SwingUtilities.invokeLater(new ErrorDialogTask(message));
	}
}
