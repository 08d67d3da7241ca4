/*
 * A table order screen variant for groups. It hides the transfer, guest-count and change-waiter
 * buttons and captions the tables button "Inapoi". The serve button becomes an "Auto" button that
 * edits the order's car number. The platou toggle is shown as "Grup", or as a red "Grup gata" once
 * it is set.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JButton;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

@SuppressWarnings("serial")
public final class GroupOrderScreen extends TableOrderScreen {

	public GroupOrderScreen(OrderManager manager, TouchMain2 main, AppConfig3 settings, Vector defaultTabTables,
			boolean isRestaurant, boolean withAddButton, String tabsAdditionCaption) {
		super(manager, main, settings, defaultTabTables, isRestaurant, withAddButton, tabsAdditionCaption);
		
		// These flags are assigned after the super constructor has returned, so only code that
		// reads them afterwards sees false.
		this.showTransferButton = false;
		this.showNumarPersoaneButton = false;
		this.showSchimbaOspatarButton = false;
	}

	private final String platouString = "<html><center>Grup</center></html>";
	private final String platouStringStop = "<html><center><strong><font color=\"red\">Grup gata</font></strong></center></html>";
	@Override
	public final void refreshPlatouText() {
		// Called to bring the caption back in line with the current platou state. true shows the
		// red stop caption.
		if (platou) {
			platouButton.setText(platouStringStop);

		} else {
			platouButton.setText(platouString);
		}
	}
	
	@Override
	public final JButton createServireButton() {
		// The trailing &nbsp; line keeps the caption two lines tall, like the other buttons.
		JButton serveErrorButton = new JButton("<html><center>Auto<br>&nbsp;</center></html>");
		serveErrorButton.addActionListener(new EditCarNumberListener(this, this));
		return serveErrorButton;
	}

	@Override
	public final String getMeseLabel() {
		return "Inapoi";
	}
}
