/*
 * Column of item panels, one for each Stock the data source returns. rebuildItems has the subclass
 * create a panel per stock, loads that stock's lots into it, then lays all the panels into a new
 * panel that replaces the scroll view and stores them in allItems. getRequests later reads each
 * panel's data from allItems. The constructor already runs rebuildItems, and it can run again to
 * redo the list.
 */
package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.stocks.Stock;

/**
 * Base for a column of per-stock item panels; subclasses decide which item panel a stock gets and
 * whether mixed lots count as an error.
 */
public abstract class ProductionItemsListPanel extends JPanel {

	protected String title;
	protected StockLotSource dataInterface;
	protected JScrollPane scrollPane;
	protected Vector<ProductionItemsPanel> allItems;
	protected Warehouse magazie;
	protected Date dataProductiei;
	protected ProcessInstance productieProcesInstance;

	protected ProductionItemsListPanel(String title, StockLotSource dataInterface,
			Warehouse magazie, Date dataProductiei,
			ProcessInstance productieProcesInstance) {
		this.scrollPane = new JScrollPane();
		this.allItems = new Vector<ProductionItemsPanel>();
		// These fields are set before rebuildItems below, which reads dataInterface, magazie,
		// dataProductiei and productieProcesInstance.
		this.title = title;
		this.dataProductiei = dataProductiei;
		this.dataInterface = dataInterface;
		this.magazie = magazie;
		this.productieProcesInstance = productieProcesInstance;
		setLayout(new MigLayout("", "grow", "grow"));
		add(this.scrollPane, "grow, wrap");
		// Runs during construction, so subclass overrides of createItemPanel see none of the
		// subclass's own fields set yet.
		rebuildItems();
	}

	protected abstract ProductionItemsPanel createItemPanel(
			ProcessInstance productieProcesInstance, Stock stoc,
			Warehouse magazie, Date dataProductiei, ProductionItemsListPanel owner);

	protected abstract boolean hasMultipleLots();

	/**
	 * Replaces the whole viewport each time; allItems is cleared first so getRequests never
	 * returns panels from an earlier build.
	 */
	final void rebuildItems() {
		JPanel panel = new JPanel(new MigLayout("", "grow", "grow"));
		Vector categories = this.dataInterface.getStocks();
		this.allItems.clear();
		// New panels are collected apart and added to allItems and the layout only after all of
		// them are built and loaded.
		Vector newItems = new Vector();

		// Every element of getStocks must be a Stock, or the cast throws partway and leaves
		// allItems already cleared.
		for (Iterator it = categories.iterator(); it.hasNext();) {
			Stock nomenclatorCategory = (Stock) it.next();
			ProductionItemsPanel itemPanel = createItemPanel(
					this.productieProcesInstance, nomenclatorCategory,
					this.magazie, this.dataProductiei, this);
			newItems.add(itemPanel);

			// Lots are loaded right after the panel is created, before it is added to the visible
			// panel.
			itemPanel.loadItems(dataInterface.getLots(nomenclatorCategory));
		}

		for (Iterator it = newItems.iterator(); it.hasNext();) {
			// Each panel is added with wrap, one per row, in the order of the stocks.
			ProductionItemsPanel itemPanel = (ProductionItemsPanel) it.next();
			panel.add(itemPanel, "grow, wrap");
			this.allItems.add(itemPanel);
		}

		// Setting the new view drops the previous panels from the display in one step.
		this.scrollPane.setViewportView(panel);
	}

	/**
	 * Flattens every item panel's data into one list, in stock order; empty when no stocks
	 * matched.
	 */
	public final Vector<ProductionItemData> getRequests() {
		Vector requests = new Vector();
		for (Iterator it = this.allItems.iterator(); it.hasNext();) {
			ProductionItemsPanel itemPanel = (ProductionItemsPanel) it.next();
			// Example: two panels returning 2 and 3 items give 5 requests, with the first panel's
			// items first.
			requests.addAll(itemPanel.collectItemData());
		}
		return requests;
	}

	public final Warehouse getWarehouse() {
		return this.magazie;
	}

}
