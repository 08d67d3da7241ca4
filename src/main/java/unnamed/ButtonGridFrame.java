/*
 * Builds a dialog of large buttons, one per CodedItem, laid out four to a row. Each button's
 * listener stores the item's code in `selected` and disposes the dialog, so callers read
 * `selected` once the dialog has closed.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Frame cu lista de butoane puse la pozitii alocate.
 */
public final class ButtonGridFrame extends BaseDialog {
	/**
	 * This stays at -2 until a button writes its item's code here, so -2 means no button was
	 * pressed.
	 */
	int selected = -2;

	/**
	 * Constructor.
	 * 
	 * @param products
	 *            lista de butoane de creat.
	 */
	public ButtonGridFrame(Vector products) {
		super("Golim ecran");
		final ButtonGridFrame parent = this;
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 10, 10, 10);
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0d;
		c.weighty = 0d;
		// This empty label with zero weight only takes the initial focus, so that no button starts
		// out focused.
		final JLabel dummyFocusLabel = new JLabel("");
		add(dummyFocusLabel, c);
		c.weightx = 1.0D;
		c.weighty = 1.0D;

		Iterator it = products.iterator();
		while (it.hasNext()) {
			CodedItem x = (CodedItem) it.next();
			JButton b = null;
			b = new JButton("<html><center>&nbsp;<br>" + x.label + "<br>&nbsp;</center></html>");
			b.addActionListener(new SelectItemListener(parent, x));
			add(b, c);
			c.gridx++;
			// Four columns per row: after the fourth button, gridx wraps to 0 and gridy moves down
			// one row.
			if (c.gridx == 4) {
				c.gridx = 0;
				c.gridy++;
			}
		}
		pack();
		// Focus is requested after pack(), once the components have a size.
		dummyFocusLabel.requestFocusInWindow();
		setScreenRatio(2.0, 2.0);
		setVisible(true);
	}

}
