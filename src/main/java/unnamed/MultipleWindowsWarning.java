/*
 * Runnable that, when run, shows an error dialog over the main frame with a fixed warning text and
 * the shared error title.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

public final class MultipleWindowsWarning implements Runnable {

	@Override
	public final void run() {
		LoggerFactory$1.errorDialog(
				SwingUtils.mainFrame,
				"Aveti mai multe deschide ferestre de administrare ! Este recomandat sa le inchideti pe toate !",
				InterfaceStrings.eroare);
	}

}
