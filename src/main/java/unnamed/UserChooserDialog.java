/*
 * Dialog that shows one button per user, four to a row, and stores the clicked user's id in
 * selected through UserChoiceListener. The constructor builds the whole layout and ends by sizing
 * and showing the dialog. selected stays -1 when the dialog closes without a choice.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class UserChooserDialog extends BaseDialog {

	public int selected = -1;

	public UserChooserDialog(Vector allUsers) {
		super("Alegeti utilizatorul");
		setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(10, 10, 10, 10);
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.anchor = GridBagConstraints.CENTER;
		gc.gridx = 0;
		gc.gridy = 0;

		// Zero weights are used for the empty label only, so it takes no spare space; the buttons
		// below get full weight.
		gc.weightx = 0.0;
		gc.weighty = 0.0;

		// This empty label takes the initial focus, so no user button starts out focused.
		JLabel temp = new JLabel("");
		add(temp, gc);

		gc.weightx = 1.0;
		gc.weighty = 1.0;
		for (Iterator it = allUsers.iterator(); it.hasNext();) {
			UserRecord response = (UserRecord) it.next();
			// The name is wrapped in HTML with blank lines above and below, which makes the
			// buttons taller.
			JButton but = new JButton("<html><center>&nbsp;<br>" + response.firstName + "<br>&nbsp;</center></html>");
			but.addActionListener(new UserChoiceListener(this, response));
			add(but, gc);
			gc.gridx++;
			// The column resets after index 3: the first four users fill row 0, and the fifth goes
			// to (0, 1).
			if (gc.gridx == 4) {
				gc.gridx = 0;
				gc.gridy++;
			}
		}

		// The user buttons are added and the dialog sized before showing, since setVisible may block
		// until a choice is made.
		pack();
		temp.requestFocusInWindow();
		setScreenRatio(2d, 2d);
		setVisible(true);
	}
}
