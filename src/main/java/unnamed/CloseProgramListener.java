/*
 * Exit action for a LivrariMainPanel. It shows a confirmation dialog over the panel and calls
 * NumberParser.exitProgram only when the user confirms; declining leaves the program running.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Exit on the delivery screen: closes the program after confirmation.
 */
public final class CloseProgramListener implements ActionListener {
	private final LivrariMainPanel panel;

	public CloseProgramListener(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.confirmDialog(panel, InterfaceStrings.exit, InterfaceStrings.confirmare))
			NumberParser.exitProgram();
	}
}
