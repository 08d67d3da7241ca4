package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * Shows error dialogs over the main frame.
 */
public final class DialogUtils {

	/**
	 * Blocks in the same way errorDialog does.
	 */
	public static void showMessage(String message, String header) {
		LoggerFactory$1.errorDialog(SwingUtils.mainFrame, message, header);
	}

}
