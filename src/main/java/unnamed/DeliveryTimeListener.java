/*
 * Asks for a delivery hour and turns it into the order's start time. The start time is kept
 * productieViewAheadMinutes before delivery, so the prompt shows start plus that offset and the
 * answer is shifted back by it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

final class DeliveryTimeListener implements ActionListener {

	private LivrariOrderPanel owner;
	private JPanel panel;

	DeliveryTimeListener(LivrariOrderPanel le, JPanel panel) {
		this.owner = le;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		owner.ensureOrder();
		Date date = DateUtils.addMinutes(new Date(owner.order.startTime), AppConfig3.getInstance().productieViewAheadMinutes);
		String query = DateFormats3.hourMinuteFormat.format(date);
		boolean ok = false;
		// Repeats the prompt until applyTimeFromText returns a date.
		while (!ok) {
			String oraLivrare = JOptionPane.showInputDialog(panel, InterfaceStrings.oraLivrare + " - RESPECTATI FORMATUL!!", query);
			if (oraLivrare == null) {
				continue;
			}
			Date delivery = DateUtils.applyTimeFromText(new Date(), oraLivrare);
			if (delivery == null) {
				continue;
			}
			ok = true;
			// With an offset of 30 minutes, a typed 19:00 gives a start time of 18:30, stored on
			// the order and through updateOrderTimestamp.
			date = DateUtils.addMinutes(delivery, -AppConfig3.getInstance().productieViewAheadMinutes);
			owner.order.startTime = date.getTime();
			owner.logic.updateOrderTimestamp(owner.order, date);
		}
	}

}
