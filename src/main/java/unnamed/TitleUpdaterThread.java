package unnamed;

/**
 * Rewrites the main window title every 5 seconds from config, so changes to name or title show
 * without restart.
 */
public final class TitleUpdaterThread extends Thread {
	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException localInterruptedException) {
		}
		while (true) {
			String str1 = AppConfig.getInstance().getString("entityName", null);
			String str2 = AppConfig.getInstance().getString("appTitle", null);
			// An unset key appears as the text null in the title.
			String str3 = str2 + "      build " + SwingUtils.appBuild + " - " + str1;
			SwingUtils.mainFrame.setTitle(str3);
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException localInterruptedException1) {
			}
		}
	}
}
