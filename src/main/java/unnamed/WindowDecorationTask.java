/*
 * Runnable that replaces a still-decorated SwingUtils.mainFrame with the full-screen frame
 * returned by AddressPicker.moveToFullScreen.
 */
package unnamed;

final class WindowDecorationTask implements Runnable {
	public final void run() {
		if (!SwingUtils.mainFrame.isUndecorated()) {
			SwingUtils.mainFrame = AddressPicker.moveToFullScreen(SwingUtils.mainFrame);
		}
	}
}
