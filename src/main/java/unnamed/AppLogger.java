/*
 * Writes timestamped lines and stack traces to one appending log file kept in static fields, and
 * falls back to System.err when the file cannot be opened. open or openLogStream must run before
 * any logging call, since printStream starts null. Logging calls funnel into logAtLevel, which
 * filters by level, or into writeThrowable, which tells the registered ErrorHandler listeners and
 * then writes the message and trace. The public methods are static synchronized and share one lock
 * on the class.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public final class AppLogger {

	/**
	 * A message passes when its level is at most this value. Callers use 1 severe, 2 warning, 3
	 * info, 4 config, 5 fine and 6 debug, so the default 6 lets everything through.
	 */
	private static int level = 6;
	private static String logFileName = "boot.log";
	private static PrintStream printStream;
	private static Vector listeners = new Vector();
	private static long lastTimestamp = 0L;
	/**
	 * Must be set before the stream is opened, because System.out and System.err are only
	 * redirected at that moment.
	 */
	public static boolean redirectOutput = false;

	public static void openLogStream() {
		try {
			FileOutputStream outputStream = new FileOutputStream(logFileName, true);
			printStream = new PrintStream(outputStream);
			if (redirectOutput) {
				System.setOut(printStream);
				System.setErr(printStream);
			}
		} catch (IOException fileException) {
			fileException.printStackTrace();
			printStream = System.err;
		}
	}

	/**
	 * Each call replaces the shared level, file name and stream for every caller; the returned
	 * instance holds no state of its own.
	 */
	public static synchronized AppLogger open(int logLevel, String filePath) {
		return new AppLogger(logLevel, filePath);
	}

	private AppLogger(int logLevel, String filePath) {
		try {
			System.out.println("Logger level : " + logLevel + " logger file : " + filePath);
			level = logLevel;
			logFileName = filePath;
			FileOutputStream outputStream = new FileOutputStream(logFileName, true);
			printStream = new PrintStream(outputStream);
			if (redirectOutput) {
				System.setOut(printStream);
				System.setErr(printStream);
			}
			lastTimestamp = System.currentTimeMillis() / 1000L;
		} catch (IOException e) {
			e.printStackTrace();
			printStream = System.err;
		}
	}

	public static void addListener(ErrorHandler listener) {
		listeners.add(listener);
	}

	private static void writeThrowable(Throwable error, String message) {
		// A null error writes nothing and tells no listener, so logError(Object, String) leaves
		// only the line from logAtLevel.
		if (error != null) {
			for (Iterator errorIterator = listeners.iterator(); errorIterator.hasNext(); ((ErrorHandler) errorIterator
					.next()).onError(error, message)) {
			}
			writeLine(message);
			error.printStackTrace(printStream);
			printStream.flush();
			lastTimestamp += 1L;
		}
	}

	public static synchronized void logException(Object source, Exception error) {
		logExceptionMessage(source.getClass().getName(), error);
	}

	public static synchronized void logExceptionMessage(String sourceClass, Exception error) {
		// This path is not filtered by level, and a null exception message shows as 'null'. The
		// trace goes to System.err and again to the log through writeThrowable, so with
		// redirectOutput set it lands in the file twice.
		String logLine = DateFormats3.underscoreDateTimeFormat.format(new Date()) + " : " + sourceClass + " : "
				+ error.getMessage();
		error.printStackTrace();
		writeThrowable(error, logLine);
	}

	private static synchronized void logAtLevel(String sourceClass, String message, int messageLevel) {
		// After open(2, …), logFine (5) and logInfo (3) write nothing, while logWarning (2) and
		// severe lines (1) pass.
		if (messageLevel <= level) {
			String logLine = DateFormats3.underscoreDateTimeFormat.format(new Date()) + " : " + sourceClass + " : "
					+ message;
			writeLine(logLine);
		}
	}

	private static void writeLine(String logLine) {
		printStream.print(logLine);
		// Lines end in CRLF on every platform and are flushed one by one.
		printStream.print("\r\n");
		printStream.flush();
	}

	public static synchronized void logInfo(String sourceClass, String message) {
		logAtLevel(sourceClass, message, 3);
	}

	public static synchronized void logInfo(Object source, String message) {
		logAtLevel(source.getClass().getName(), message, 3);
	}

	public static synchronized void logDebug(String sourceClass, String message) {
		logAtLevel(sourceClass, message, 6);
	}

	public static synchronized void logDebug(Object source, String message) {
		logAtLevel(source.getClass().getName(), message, 6);
	}

	public static synchronized void logFine(String sourceClass, String message) {
		logAtLevel(sourceClass, message, 5);
	}

	public static synchronized void logFine(Object source, String message) {
		logAtLevel(source.getClass().getName(), message, 5);
	}

	public static synchronized void logConfig(String sourceClass, String message) {
		logAtLevel(sourceClass, message, 4);
	}

	public static synchronized void logConfig(Object source, String message) {
		logAtLevel(source.getClass().getName(), message, 4);
	}

	public static synchronized void logWarning(String sourceClass, String message) {
		logAtLevel(sourceClass, message, 2);
	}

	public static synchronized void logWarning(Object source, String message) {
		logAtLevel(source.getClass().getName(), message, 2);
	}

	private static synchronized void logSevereWithThrowable(String sourceClass, String message, Throwable error) {
		// With a non-null error the message is written twice: here with timestamp and source, then
		// bare by writeThrowable ahead of the trace.
		logAtLevel(sourceClass, message, 1);
		if (error != null) {
			error.printStackTrace();
		}
		writeThrowable(error, message);
	}

	/**
	 * Logs an exception as an error of the source, as logException does.
	 */
	public static synchronized void logError(Object source, Exception error) {
		logException(source, error);
	}

	public static synchronized void logError(Object source, String message) {
		logSevereWithThrowable(source.getClass().getName(), message, null);
	}

	public static synchronized void error(Object source, Throwable error) {
		logThrowable(source, error);
	}

	public static synchronized void logThrowable(Object source, Throwable error) {
		logSevereWithThrowable(source.getClass().getName(), error.getMessage(), error);
	}

	/** Same as logException. */
	public static synchronized void log(Object source, Exception error) {
		logException(source, error);
	}

	/** Same as logInfo. */
	public static synchronized void info(Object source, String message) {
		logInfo(source, message);
	}

	/** Same as logWarning. */
	public static synchronized void warn(Object source, String message) {
		logWarning(source, message);
	}
}
