/*
 * List panel for the order screen. createRows asks OrderManager for products under a fixed set of
 * filters. createTableModel wraps the rows in a two-column ReportTableModel2 using
 * ProductTableModel. doStuff builds the table, sizes its rows and scroll bar for touch use and
 * installs ProductClickListener.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Product list for the order screen; its column headers are product and points.
 */
final class ProductListPanel extends AbstractListPanel {
	/**
	 * The header count also sets how many column classes newStringClassArray makes, so both
	 * columns are typed String.
	 */
	final String[] columns = new String[] { "Produs", "Puncte" };
	final PreorderTableModel preorderTableModel;
	final OrderPanel orderPanel;

	ProductListPanel(OrderPanel orderPanel, PreorderTableModel preorderTableModel) {
		this.orderPanel = orderPanel;
		this.preorderTableModel = preorderTableModel;
	}

	/**
	 * Also stores the model in tm, which ProductClickListener reads rows from.
	 */
	public final ReportTableModel2 createTableModel() {
		return this.tm = new ReportTableModel2(this.columns,
				AppUtils.newStringClassArray(this.columns.length),
				new ProductTableModel());
	}

	public final JPanel createBottomPanel() {
		// No bottom panel is shown under the list.
		return null;
	}

	public final Vector createRows() {
		OrderManager manager = OrderManager.getInstance();
		Hashtable filters;
		(filters = new Hashtable()).put("Cod bare", "NULL");
		filters.put("Categorie", -1);
		filters.put("Product", -1);
		return manager.findProducts(filters);
	}

	public final void doStuff() {
		// Must run before the table and scroll pane below are used, since they are built here.
		this.buildTable(false);
		// Row height follows touchTableFontSize from config, so rows grow with the touch font.
		SwingUtils.setTableRowHeight(this.table,
				AppConfig3.getInstance().touchTableFontSize);
		SwingUtils.setScrollBarWidth(this.scrollPane, 30);
		// The listener gets the panel itself, so it can read the model that createTableModel
		// stored in tm.
		this.table.addMouseListener(new ProductClickListener(this));
	}
}
