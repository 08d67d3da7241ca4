/*
 * Runs forever, first pausing 10 ms and then rebuilding the main frame title every five seconds
 * from the appTitle and entityName settings and the build number.
 */
package unnamed;

public final class TitleUpdaterThread extends Thread {
	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ignored) {
		}
		while (true) {
			String entityName = AppConfig.getInstance().getString("entityName", null);
			String appTitle = AppConfig.getInstance().getString("appTitle", null);
			// The default passed for each setting is null, so a missing setting shows as the text
			// "null" in the title.
			String title = appTitle + "      build " + SwingUtils.appBuild + " - " + entityName;
			SwingUtils.mainFrame.setTitle(title);
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException ignored) {
			}
		}
	}
}
