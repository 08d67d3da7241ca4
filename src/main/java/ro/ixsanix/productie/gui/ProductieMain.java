/*
 * Hosts the production view, in which a per-table item panel (ProductiePanel) and an orders list
 * (ProductieMese) share one OrderDao and are both wired back to this panel as parent. Only one of
 * the two fills the area at a time. doStuff builds both and then shows the orders list.
 */
package ro.ixsanix.productie.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import unnamed.ModulePanel;
import unnamed.OrderDao;

public class ProductieMain extends ModulePanel {

	public ProductiePanel masaPanel;
	private ProductieMese comenziPanel;

	public ProductieMain() {
		OrderDao logic = OrderDao.getInstance();

		this.masaPanel = new ProductiePanel();
		this.masaPanel.logic = logic;
		// Both child panels hold the DAO's own selectedItems Vector, not a copy, so a change to it
		// is seen by both.
		this.masaPanel.idSectii = logic.selectedItems;
		this.masaPanel.parent = this;

		this.comenziPanel = new ProductieMese();
		this.comenziPanel.logic = logic;
		this.comenziPanel.idSectii = logic.selectedItems;
		this.comenziPanel.parent = this;
	}

	@Override
	public void doStuff() {
		this.comenziPanel.doStuff();
		this.masaPanel.doStuff();
		this.showOrders();
	}

	public final void setCenterPanel(JPanel panel) {
		// The panel is hidden while its only child is swapped and shown again afterwards; the
		// full-weight BOTH constraints let the new panel take all the space.
		setVisible(false);
		removeAll();
		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		add(panel, c);

		setVisible(true);
	}

	public final void showOrders() {
		// thread exists only after ProductieMese.doStuff has run, so doStuff must run before the
		// first call here.
		this.comenziPanel.thread.interrupt();
		setCenterPanel(this.comenziPanel);
	}
}
