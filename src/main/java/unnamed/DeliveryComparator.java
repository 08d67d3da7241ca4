/*
 * Sorts delivery orders by the integer that LivrariMainPanel.priorityOf gives each one, smaller
 * first.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Delivery orders by priority: urgent first, then warnings, then by start time, closed ones last.
 */
public final class DeliveryComparator implements Comparator<Order2> {
	private final LivrariMainPanel panel;

	public DeliveryComparator(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public int compare(Order2 o1, Order2 o2) {
		// Integer.compare avoids the overflow a subtraction could hit; equal priorities give 0, so
		// a stable sort keeps their order.
		return Integer.compare(LivrariMainPanel.priorityOf(o1), LivrariMainPanel.priorityOf(o2));
	}
}
