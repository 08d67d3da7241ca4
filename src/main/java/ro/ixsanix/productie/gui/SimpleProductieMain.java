/*
 * Shows one OrdersPanel per user record from the DAO's rules, laid out in a grid that wraps after
 * a configured number per row, and can replace the grid with a single panel. doStuff does all
 * setup: it reads the config, creates the shared constraints, builds the grid and starts a
 * SimpleRefreshThread. showSinglePanel and rebuildPanels both reuse c, so doStuff must run first.
 */
package ro.ixsanix.productie.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.ModulePanel;
import unnamed.OrdersPanel;
import unnamed.OrderDao;
import unnamed.SimpleRefreshThread;
import unnamed.UserRecord;

public class SimpleProductieMain extends ModulePanel {

	private OrderDao logic;
	private int waitersPerLine;
	private int fontSize;
	private GridBagConstraints c;
	/**
	 * Mirrors the OrdersPanels currently added; getPanels returns this live Vector, not a copy.
	 */
	private Vector panels = new Vector();

	@Override
	public void doStuff() {
		this.logic = OrderDao.getInstance();
		// Defaults are 4 panels per row and a font size of 20 when the settings are absent.
		this.waitersPerLine = AppConfig.getInstance().getInt("productieWaitersPerLine", 4);
		this.fontSize = AppConfig.getInstance().getInt("productieFontSize", 20);

		setLayout(new GridBagLayout());

		this.c = new GridBagConstraints();
		this.c.weightx = 1.0D;
		this.c.weighty = 1.0D;
		this.c.anchor = GridBagConstraints.CENTER;
		this.c.fill = GridBagConstraints.BOTH;
		this.c.insets = new Insets(2, 2, 2, 2);
		rebuildPanels();

		new SimpleRefreshThread(this).start();
	}

	public final void showSinglePanel(OrdersPanel panel) {
		setVisible(false);
		removeAll();

		// panels is cleared too, so afterwards it holds only the single panel shown.
		this.panels.removeAllElements();
		this.c.gridx = 0;
		this.c.gridy = 0;
		add(panel, this.c);
		this.panels.add(panel);
		setVisible(true);
	}

	public final void rebuildPanels() {
		setVisible(false);
		removeAll();

		this.panels.removeAllElements();

		this.c.gridx = 0;
		this.c.gridy = 0;

		// With an empty user list, the container is left with no panels.
		Vector allUsers = this.logic.rules.loadAll();
		for (int i = 0; i < allUsers.size(); i++) {
			UserRecord user = (UserRecord)allUsers.elementAt(i);
			OrdersPanel panel = new OrdersPanel(user.id, user.displayName, this,
					this.fontSize, this.logic, this.logic.selectedItems,
					this.logic.pendingItems, OrderDao.eventHandler);


			this.panels.add(panel);
			add(panel, this.c);
			this.c.gridx += 1;

			// Wraps rows. With waitersPerLine 4 and six users, the panels land in columns 0 to 3
			// of row 0 and columns 0 to 1 of row 1. A value of 0 or less puts each panel on its
			// own row.
			if (this.c.gridx >= this.waitersPerLine) {
				this.c.gridx = 0;
				this.c.gridy += 1;
			}
		}
		setVisible(true);
	}

	public static Vector getPanels(SimpleProductieMain main) {
		return main.panels;
	}
}
