/*
 * Shows the orders list as a one-column table with no header, filled from OrderDao's list filtered
 * by the selected items. doStuff builds the table, attaches a status renderer and a row-click
 * listener, and starts a PeriodicCommandRunner thread. Static accessors give listeners the model,
 * the parent and the DAO.
 */
package ro.ixsanix.productie.gui;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppUtils;
import unnamed.InterfaceStrings;
import unnamed.MeseRowClickListener;
import unnamed.PeriodicCommandRunner;
import unnamed.OrderDao;
import unnamed.ReportTableModel2;
import unnamed.RowValueProvider;
import unnamed.StatusCellRenderer;
import unnamed.SwingUtils;

public class ProductieMese extends AbstractListPanel {

	Thread thread;

	OrderDao logic = OrderDao.getInstance();
	/**
	 * Initialized after logic because field initializers run in declaration order; swapping the
	 * two fields would read selectedItems from a null logic.
	 */
	Vector idSectii = this.logic.selectedItems;
	ProductieMain parent;

	@Override
	public final JPanel createBottomPanel() {
		// Returning null supplies no bottom area for this list.
		return null;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		tm = new ReportTableModel2(new String[] {
				InterfaceStrings.comanda}, AppUtils.newStringClassArray(1), new RowValueProvider());
		return tm;
	}

	@Override
	public final Vector createRows() {
		return this.logic.getFilteredList(this.idSectii);
	}

	@Override
	public void doStuff() {
		buildTable(false);

		table.setFont(new Font(null, Font.PLAIN, 36));
		table.setTableHeader(null);
		// Row height matches the 36-point font so each order fills one row.
		table.setRowHeight(36);

		StatusCellRenderer statusRenderer = new StatusCellRenderer(tm);
		SwingUtils.applyCellRenderer(this.table, statusRenderer);

		this.table.addMouseListener(new MeseRowClickListener(this));

		// Each call starts a new runner thread and keeps only the latest in thread, which
		// ProductieMain.showOrders interrupts.
		this.thread = new Thread(new PeriodicCommandRunner(this));
		this.thread.start();
	}

    // Accessors used by the panel's listeners.

	public static ReportTableModel2 getTableModel(ProductieMese panel) { return panel.tm; }
	/**
	 * getModel and getTableModel both return the same tm.
	 */
	public static ReportTableModel2 getModel(ProductieMese panel) { return panel.tm; }
	public static ProductieMain getParentMain(ProductieMese panel) { return panel.parent; }
	public static OrderDao getLogic(ProductieMese panel) { return panel.logic; }
}
