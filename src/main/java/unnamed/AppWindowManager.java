/*
 * Shows an undecorated, always-on-top logo window while the program starts, and keeps its stacking
 * right until loading ends. The first call to loadImage builds and shows the frame and starts a
 * daemon watcher thread. Every 200 ms the watcher reads the volatile flags set by other threads
 * and applies them on the Swing event thread. Once ready is true, it hides and disposes the frame.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The start-up window showing the logo while the program loads. It stays on top until the
 * launcher marks the program ready; while a licence dialog is open it steps aside so the dialog
 * can be used, and an error dialog hides it until the dialog is closed.
 */
public final class AppWindowManager {
	private static AppWindowManager instance = null;

	public final JFrame frame;
	/** Set by the launcher once the main window is up; the logo window then closes. */
	public volatile boolean ready = false;
	/** Set while a licence dialog is shown; the logo window stops staying on top. */
	public volatile boolean licenseDialogShown = false;
	/** Set when the logo window was hidden for an error dialog and must come back after it. */
	public volatile boolean pendingRestore = false;

	private AppWindowManager(final ImageIcon logo) {
		frame = new JFrame();
		frame.setUndecorated(true);
		frame.getContentPane().setLayout(new BorderLayout());
		JLabel label = logo != null ? new JLabel(logo) : new JLabel(SwingUtils.appTitle);
		frame.getContentPane().add(label, BorderLayout.CENTER);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
		Thread watcher = new Thread(new Runnable() {
			public void run() {
				watch();
			}
		}, "logo");
		// Daemon, so the polling thread cannot keep the JVM alive if ready is never set.
		watcher.setDaemon(true);
		watcher.start();
	}

	/** Shows the logo window (one per program) and returns its manager. */
	public static synchronized AppWindowManager loadImage(final ImageIcon logo) {
		// Later calls return the first instance and ignore their logo argument.
		if (instance == null) {
			instance = new AppWindowManager(logo);
		}
		return instance;
	}

	public static synchronized AppWindowManager getInstance() {
		return instance;
	}

	private void watch() {
		while (!ready) {
			// Copied into a final local so the queued task applies the value read in this pass.
			final boolean onTop = !licenseDialogShown;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The flag changes only when it differs, so passes that find nothing new call
					// nothing.
					if (frame.isAlwaysOnTop() != onTop) {
						frame.setAlwaysOnTop(onTop);
					}
				}
			});
			try {
				// An interrupt ends the watcher without running the disposal below, so the frame
				// stays as it is.
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				return;
			}
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setVisible(false);
				frame.dispose();
			}
		});
	}

	/** Brings the logo window back after an error dialog, unless loading has finished. */
	public final void restoreWindow() {
		pendingRestore = false;
		// After ready is set, the window is not shown again.
		if (!ready) {
			frame.setVisible(true);
			frame.toFront();
		}
	}
}
