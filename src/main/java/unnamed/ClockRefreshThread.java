/*
 * Background loop that keeps the panel's countdown list current. It loads windows from
 * FidelityService into a shared vector and, on the Swing event thread, rebuilds one row per entry
 * with its note and a countdown formatted from its end time. refreshCounter is written from both
 * this thread and the event thread, and it decides when to reload.
 */
package unnamed;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class ClockRefreshThread extends Thread {
	/**
	 * Starts above 20 so the first pass loads from the service. It is set to 0 after each reload
	 * and forced to 30 when any countdown reads 00:00:00.
	 */
	private Integer refreshCounter = 30;

	private Vector<Slot> entries = new Vector<Slot>();

	private FidelityFoPanel panel;

	public ClockRefreshThread(FidelityFoPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * Every 500 ms redraws the countdown list, on the Swing event thread; after about 21 passes,
	 * or at once after a timer hits zero, it reloads the windows from the service.
	 */
	public final void run() {
		do
			try {
				do {
					if (refreshCounter > 20) {
						entries.removeAllElements();
						entries = FidelityService.getInstance().findAllWindows();
						refreshCounter = 0;
					}
					SwingUtilities.invokeAndWait(() -> {
						String timer;
						FidelityFoPanel.getListPanel(panel).removeAll();
						if (entries != null && entries.size() > 0)
							for (Iterator iterator = entries.iterator(); iterator
									.hasNext();) {
								Slot slotInfo = (Slot) iterator.next();
								JPanel panel2 = FidelityFoPanel.createRowPanel();
								panel2
										.add(
												FidelityFoPanel.createLabel(slotInfo.note, Color.WHITE,
														FidelityFoPanel.getDescriptionFont()),
												"grow, wrap");
								timer = DateUtils.formatCountdown(slotInfo.endTime);
								panel2.add(FidelityFoPanel.createLabel(timer, Color.WHITE,
										FidelityFoPanel.getTimerFont()), "grow");
								FidelityFoPanel.getListPanel(panel).add(panel2, "left");
								// An expired timer sets the counter to 30. The loop test 30 <= 20
								// then fails and leaves 31, so the outer loop restarts the inner
								// one, and 31 > 20 reloads at once.
								if (timer.equals("00:00:00"))
									refreshCounter = 30;
							}
						FidelityFoPanel.getListPanel(panel).revalidate();
					});
					Thread.sleep(500);
					SwingUtilities.invokeAndWait(() -> {
						// Focus goes back to focusEater only while the main frame is the active
						// window.
						if (SwingUtils.mainFrame.isActive())
							panel.focusEater.requestFocus();
					});
				} while (refreshCounter++ <= 20);
			} catch (InterruptedException e) {
				// Sleep clears the interrupt flag, and the outer loop restarts, so an interrupt
				// does not stop this thread.
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// An exception thrown inside a Swing task arrives wrapped here; its cause is
				// rethrown unchecked and ends the thread.
				throw new RuntimeException(e.getCause());
			}
		while (true);
	}
}
