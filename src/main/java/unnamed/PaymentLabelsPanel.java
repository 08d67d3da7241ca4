/*
 * Lays payment types out in one GridBagLayout row: an amount label before each type's button, then
 * a "Rest" caption and its value. With showLabels false, the labels are still created, stored and
 * updated but never added, so only the buttons show. Buttons route clicks through
 * PaymentLabelListener to the handler. Amount labels are keyed by type id and summed per type.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

public class PaymentLabelsPanel extends JPanel {

	private JButton[] buttons;
	/** lab. plata -> text lab. */
	private Hashtable<Integer, JLabel> platiLabel;
	private JLabel restText;

	/**
	 * Leaves buttons unset. PaymentButtonsPanel's constructor runs this one implicitly and
	 * overrides every method that reads these fields.
	 */
	public PaymentLabelsPanel() {
		platiLabel = new Hashtable<Integer, JLabel>();
		restText = new JLabel();
	}

	public PaymentLabelsPanel(PaymentCallbacks paymentHandler, Vector<PaymentType> allowedTipPlata, Component parentComponent) {
		this.platiLabel = new Hashtable<Integer, JLabel>();
		this.restText = new JLabel();
		boolean showLabels = paymentHandler.showLabels();
		int buttonMargin = paymentHandler.getButtonMargin();
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weighty = 1.0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(2, 2, 2, 2);
		buttons = new JButton[allowedTipPlata.size()];
		if (allowedTipPlata.size() > 0) {
			// gridx starts at GridBagConstraints.RELATIVE (-1), so this step gives column 0. With
			// two types the cells are: blank 0, label 1, button 2, label 3, button 4, Rest 5,
			// value 6. Column indexes advance even when labels are hidden.
			gbc.gridx++;
			if (showLabels) {
				add(new JLabel(" "), gbc);
			}
			Font f = new Font(null, Font.PLAIN, paymentHandler.getButtonFontSize());
			int idx = 0;
			for (PaymentType tipPlata : allowedTipPlata) {
				gbc.gridx++;
				JLabel plata = new JLabel();
				plata.setText("");
				plata.setFont(f);
				if (showLabels) {
					add(plata, gbc);
				}
				gbc.gridx++;
				JButton button = new JButton(tipPlata.label);
				button.setFont(f);
				button.setFocusable(false);
				button.setMargin(new Insets(buttonMargin, buttonMargin, buttonMargin, buttonMargin));
				buttons[idx] = button;
				Integer key = new Integer(tipPlata.id);
				platiLabel.put(key, plata);
				button.addActionListener(new PaymentLabelListener(paymentHandler, tipPlata, parentComponent));
				add(button, gbc);
				idx++;
			}
			gbc.gridx++;
			if (showLabels) {
				add(new JLabel("Rest"), gbc);
			}
			gbc.gridx++;
			restText = new JLabel("");
			if (showLabels) {
				add(restText, gbc);
			}
		}
	}

	public void refreshLabels(Vector<PaymentEntry2> plati) {
		// ma asigur ca sunt goale
		for (Integer i : platiLabel.keySet()) {
			platiLabel.get(i).setText("");
		}
		// adun platile pe eticheta tipului de plata
		for (PaymentEntry2 p : plati) {
			JLabel label = platiLabel.get(p.paymentTypeId);
			if (label != null) {
				String text = label.getText();
				// Payments of one type are summed. The first writes its amount; the next parses
				// the label back and adds, e.g. 10 then 5.5 shows 15.5 in formatFixed form. Text
				// that fails correctDouble is overwritten instead.
				if (Validators.correctDouble(text)) {
					double amount = NumberParser.parse(text) + p.amount;
					label.setText(AppUtils.formatFixed(amount));
				} else {
					label.setText(AppUtils.formatFixed(p.amount));
				}
			}
		}
	}

	public void setRestAmount(Double rest) {
		// A null rest only blanks the text. No REST event is sent and defaultMargin is left
		// unchanged.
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

	public void resetLabels() {
		for (JLabel label : platiLabel.values()) {
			label.setText("");
		}
		setRestAmount(null);
	}

	public void clickButton(int idx) {
		// Indexes past the last button are ignored.
		if (idx < buttons.length) {
			buttons[idx].doClick();
		}
	}
}
