/*
 * Builds a MigLayout row with one button per allowed payment type, each captioned with the type
 * name and a red amount, followed by a red rest field. Each button sends its type to the handler
 * through PaymentButtonListener. The implicit no-argument superclass constructor runs first. Every
 * public method of PaymentLabelsPanel is overridden here, so only this class's own fields are read
 * and written.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public final class PaymentButtonsPanel extends PaymentLabelsPanel {

	/**
	 * Holds the buttons in allowedTipPlata order, so clickButton's index picks the type at the
	 * same position.
	 */
	private JButton[] buttons;
	/** lab. plata -> jbutton */
	private Hashtable<Integer, JButton> platiButtons;
	private JLabel restText;
	private Vector<PaymentType> allowedTipPlata;

	public PaymentButtonsPanel(PaymentCallbacks paymentHandler, Vector<PaymentType> allowedTipPlata, Component parentComponent) {
		this.platiButtons = new Hashtable<>();
		this.restText = new JLabel();
		this.allowedTipPlata = allowedTipPlata;
		int buttonMargin = paymentHandler.getButtonMargin();
		setLayout(new MigLayout("insets 0 0 0 0", ""));
		// The array is sized even for an empty list, so clickButton then sees length 0 and does
		// nothing.
		buttons = new JButton[allowedTipPlata.size()];
		if (allowedTipPlata.size() > 0) {
			Font f = new Font(null, Font.PLAIN, paymentHandler.getButtonFontSize());
			int idx = 0;
			for (PaymentType tipPlata : allowedTipPlata) {
				String formatButtonLabel = formatButtonLabel(0.00, tipPlata.label);
				JButton button = new JButton(formatButtonLabel);
				button.setFont(f);
				button.setFocusable(false);
				button.setMargin(new Insets(buttonMargin, buttonMargin, buttonMargin, buttonMargin));
				buttons[idx] = button;
				// Buttons are found by type id. Two types sharing one id leave only the later
				// button in the map, so only that button gets relabelled.
				Integer key = new Integer(tipPlata.id);
				platiButtons.put(key, button);
				button.addActionListener(new PaymentButtonListener(paymentHandler, tipPlata, parentComponent));
				// Each button spans two rows. The rest panel added after the loop ends the row
				// with wrap.
				add(button, "spany 2");
				idx++;
			}
			JPanel restPanel = new JPanel(new MigLayout("insets 0 0 0 0"));
			JLabel label = new JLabel("Rest");
			label.setFont(f);
			restPanel.add(label, "align left, wrap");
			// With no allowed types this replacement never runs. setRestAmount then writes to the
			// label created at the constructor's start, which was never added to the panel.
			restText = new JLabel("");
			restText.setFont(f);
			restText.setForeground(Color.RED);
			restPanel.add(restText, "align left, growx");
			add(restPanel, "wrap, growx");
		}
	}

	@Override
	public final void refreshLabels(Vector<PaymentEntry2> plati) {
		// All captions go back to a zero amount first, so types without a payment show zero.
		refreshButtonLabels();
		// afisez platile pe butoanele corespunzatoare
		for (PaymentEntry2 plata : plati) {
			Integer key = new Integer(plata.paymentTypeId);
			JButton button = platiButtons.get(key);
			if (button != null) {
				// A later payment of the same type overwrites the caption rather than adding to
				// it. The caption uses the payment's own label, not the type's.
				button.setText(formatButtonLabel(plata.amount, plata.label));
			}
		}
	}

	/**
	 * Returns an HTML caption: the name on one line, with the amount formatted by formatCurrency
	 * in smaller red italics below it, centred.
	 */
	private static String formatButtonLabel(double d, String button) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><center>").append(button);
		sb.append("<br><i><font color=\"red\" size=\"-1\">").append(AppUtils.formatCurrency(d)).append("</font></i>");
		sb.append("</center></html>");
		return sb.toString();
	}

	@Override
	public final void setRestAmount(Double rest) {
		// A null rest only blanks the text. No REST event is sent and defaultMargin keeps its last
		// value.
		if (rest != null) {
			restText.setText(AppUtils.formatFixed(rest.doubleValue()));
			// the rest the customer display shows (payOrder clears it)
			OrderManager.defaultMargin = rest.doubleValue();
			EventMessage msg = new EventMessage(EventType.REST, rest);
			OrderManager.getInstance().notifyListeners2(msg);
		} else {
			restText.setText("");
		}
	}

	private void refreshButtonLabels() {
		for (PaymentType tipPlata : allowedTipPlata) {
			Integer key = new Integer(tipPlata.id);
			JButton button = platiButtons.get(key);
			if (button != null) {
				button.setText(formatButtonLabel(0.00, tipPlata.label));
			}
		}
	}

	@Override
	public final void resetLabels() {
		refreshButtonLabels();
		setRestAmount(null);
	}

	@Override
	public final void clickButton(int idx) {
		// Indexes past the last button are ignored.
		if (idx < buttons.length) {
			buttons[idx].doClick();
		}
	}
}
