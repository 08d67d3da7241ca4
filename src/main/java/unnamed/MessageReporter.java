/*
 * Reports an operation's outcome both to AppLogger and to a caller-supplied StringBuffer. The
 * buffer collects lines until openLogFile writes them to erori.txt in the temp directory and opens
 * that file with the desktop's default application. Dialogs go through LoggerFactory$1 with
 * parentComponent as owner. The buffer belongs to the caller and may be shared; it must not be
 * null.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import ro.prinezo.utils.noarch.BulkInfoType;

public final class MessageReporter {

	public Component parentComponent;
	private StringBuffer logBuffer;

	public final void showError(String message, String title) {
		LoggerFactory$1.errorDialog(this.parentComponent, message, title);
	}

	public final void logMessage(BulkInfoType level, String text) {
		// A null level throws NullPointerException; a level outside the three cases skips
		// AppLogger but is still buffered.
		switch (level) {
		case INFO:
			AppLogger.logInfo(this, text);
			break;
		case WARNING:
			AppLogger.logWarning(this, text);
			break;
		case ERROR:
			AppLogger.logError(this, text);
			break;
		default:
			break;
		}
		// A line reads like 'WARNING-yyyy-MM-dd HH:mm:ss : text' followed by CRLF.
		logBuffer.append(level.name() + "-" + DateFormats3.isoDateTimeFormat.format(new Date()) + " : " + text + "\r\n");
	}

	public final void openLogFile() {
		try {
			String filePath = FileHelper.getTempDir() + File.separator + "erori.txt";
			// An empty buffer still produces a file, which then holds a fixed notice.
			if (logBuffer.length() > 0) {
				FileHelper.writeFileSafely(filePath, logBuffer.toString());
			} else {
				FileHelper.writeFileSafely(filePath, "Operatie efectuata fara erori sau avertizari !");
			}
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().open(new File(new File(filePath).getAbsolutePath()));
			}
		} catch (IOException e) {
			AppLogger.logException(this, e);
		}
	}

	public final void logException(Exception ex) {
		this.logBuffer.append(ex.getMessage() + "\r\n");
		for (StackTraceElement element : ex.getStackTrace()) {
			this.logBuffer.append(element.toString() + "\r\n");
		}
	}

	public final void showMultiInputDialog(Map<String, Map<FieldProperty, Object>> fieldDefinitions,
			Map<String, Object> fieldValues, String title) {
		LoggerFactory$1.buildMultiInputDialog(fieldDefinitions, fieldValues, title, true, this.parentComponent);
	}

	public MessageReporter(Component parentComponent, StringBuffer logBuffer) {
		super();
		this.parentComponent = parentComponent;
		this.logBuffer = logBuffer;
	}

}
