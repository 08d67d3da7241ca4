/*
 * Builds a dialog around a CalculatorPanel with OK and cancel buttons. display() clears the
 * previous answer and shows the window, and the two button listeners set cancel and result before
 * hiding it. For a modal dialog, setVisible(true) in display() returns only after a button or the
 * window's close hides it, so the caller can read cancel and result straight afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Touch dialog asking for one number on a calculator keypad. After display() either cancel is
 * true, or result holds the text typed (kp.valueS).
 */
public class QuantityDialog extends JDialog {

	public CalculatorPanel kp;
	public JButton ok;
	public JButton renunta;
	public boolean cancel = true;
	public String result;

	/**
	 * @param integersOnly when true the keypad takes no decimal separator
	 * @param initial the value shown at start, or null for an empty display
	 */
	public QuantityDialog(Frame owner, boolean integersOnly, Double initial, String title, boolean modal) {
		super(owner, title, modal);
		kp = new CalculatorPanel(AppConfig3.getInstance().touchKeypadFontSize);
		kp.enforceIntegers = integersOnly;
		if (initial != null) {
			kp.setValue(initial.doubleValue());
		}
		ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				result = kp.valueS;
				cancel = false;
				setVisible(false);
			}
		});
		renunta = new JButton(InterfaceStrings.renunta);
		renunta.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel = true;
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(renunta);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(kp, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter pressed anywhere in the dialog presses OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Shows the dialog; a modal one returns once OK or cancel was pressed. */
	public void display() {
		// Resetting before showing makes a close without a button, or a reused dialog, report a
		// cancel instead of the previous answer.
		cancel = true;
		result = null;
		setVisible(true);
	}

}
