/*
 * Order screen variant that overrides only two hooks of TableOrderScreen, the service button and
 * the details menu item; all other order handling comes from the inherited class.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

public final class ClientOrderPanel extends TableOrderScreen
{
	/**
	 * Client variant: the service button chooses the order's client and the details item adds client
	 * notes.
	 */
	public ClientOrderPanel (OrderManager logic, TouchMain2 udp, AppConfig3 settings, Vector sectii, boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, String userDataPrefix)
	{
		super (logic, udp, settings, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, userDataPrefix);
	}

	@Override
	final public JButton createServireButton ()
	{
		// Each call builds a new button with its own PersonPanelFactory4. ClientChooseAction
		// receives this panel twice, because callerPanel and this are the same object.
		JButton b = new JButton (InterfaceStrings.client);
		final ClientOrderPanel callerPanel = ClientOrderPanel.this;

		PersonPanelFactory4 eF = new PersonPanelFactory4 ();

		b.addActionListener (new ClientChooseAction (this, eF, callerPanel));

		return b;
	}

	@Override
	final public JMenuItem createDetaliiItem (Component component)
	{
		JMenuItem item = new JMenuItem ("Observatii client");
		item.addActionListener (new ObservationAddListener (ClientOrderPanel.this, component));
		return item;
	}
}
