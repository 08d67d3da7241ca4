/*
 * Splits the whole panel into two sides, a ProductieMain on the left and a MainOrdersPanel of
 * products on the right, both drawing on the single OrderDao instance. The constructor builds the
 * layout and starts a RightPanelRefreshThread. doStuff then builds the left side's panels and the
 * right-side list.
 */
package ro.ixsanix.productie.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JSplitPane;

import unnamed.AppConfig;
import unnamed.MainOrdersPanel;
import unnamed.ModulePanel;
import unnamed.OrderDao;
import unnamed.RightPanelRefreshThread;

public class ProductieMainComplex extends ModulePanel {
	ProductieMain left;
	public MainOrdersPanel right;

	public ProductieMainComplex() {
		left = new ProductieMain();
		// Font size comes from the productieFontSize setting, or 20 when it is absent.
		int fontSize = AppConfig.getInstance().getInt("productieFontSize", 20);

		OrderDao logic = OrderDao.getInstance();
		right = new MainOrdersPanel("Produse", fontSize, logic, logic.selectedItems,
				logic.pendingItems, OrderDao.eventHandler);

		// Split pane with the tables on the left and the products on the right.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		splitPane.setDividerLocation(0.5);

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		add(splitPane, c);

		setVisible(true);

		// The refresh thread is started only after the split pane has been added, so it starts
		// with both sides in place.
		new RightPanelRefreshThread(this).start();
	}

	@Override
	public void doStuff() {

		left.doStuff();
		right.build();

	}


}
