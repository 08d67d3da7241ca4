/*
 * Shows the items of one table as a one-column, headerless table, with a label and a grid of
 * action buttons whose listeners reach this panel's state through the static accessors.
 * ProductieMain sets logic, idSectii and parent after construction. saveAssignment then loads a
 * table's rows, marks them viewed and flags the panel as focused, and backToOrders returns to the
 * orders list. refreshSelection pushes the panel-wide selected flag into every row.
 */
package ro.ixsanix.productie.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppUtils;
import unnamed.InterfaceStrings;
import unnamed.ItemCellRenderer;
import unnamed.PanelTimerThread;
import unnamed.ProductLine;
import unnamed.ProductieApplyAllListener;
import unnamed.ProductieApplyAllWithShiftListener;
import unnamed.ProductieApplyListener;
import unnamed.OrderDao;
import unnamed.ProductieAddListener;
import unnamed.ProductieRefreshListener;
import unnamed.ProductieServeListener;
import unnamed.ProductieSubmitListener;
import unnamed.ProductieTableModel;
import unnamed.ProductieTableMouseListener;
import unnamed.ProductieToggleListener;
import unnamed.ReportTableModel2;
import unnamed.SwingUtils;

public class ProductiePanel extends AbstractListPanel {

	OrderDao logic;

	private JLabel productName;
	/**
	 * Filter that, together with masa, selects the rows createRows loads; ProductieMain sets it to
	 * the DAO's shared selectedItems Vector.
	 */
	Vector idSectii;

	private JButton mese, accept, refuz, start, terminata, servita;
	private JButton detalii, invertSelection;

	ProductieMain parent;

	/**
	 * Passed with idSectii to loadItems and markViewed; it stays null until the first
	 * saveAssignment call.
	 */
	private String masa;

	private String ospatar;

	/**
	 * Time in milliseconds, reset on each saveAssignment and writable by listeners through
	 * setLastAction.
	 */
	private long lastAction = System.currentTimeMillis();
	private boolean isFocused = false;
	private ProductLine currentItem;

	/**
	 * Panel-wide selection state that refreshSelection copies into every row; it is never read
	 * back from the rows.
	 */
	private boolean selected = false;

	public ProductiePanel() {

		this.logic = OrderDao.getInstance();
		PanelTimerThread timeout = new PanelTimerThread(this);
		timeout.setName("ProductieTimeoutThread");

		// The timeout thread is always created but only started when the DAO's currentMode is
		// above zero, so with mode 0 or below it never runs.
		if (OrderDao.getInstance().currentMode > 0) {
			timeout.start();
		}
	}

	@Override
	public final Vector createRows() {
		// Before saveAssignment, masa is still null and is passed as null.
		return this.logic.loadItems(this.idSectii, masa);
	}

	@Override
	public final JPanel createBottomPanel() {
		JPanel panelTmp0 = new JPanel(new GridBagLayout());
		GridBagConstraints constraints_ = new GridBagConstraints();
		constraints_.weightx = 0;
		constraints_.weighty = 1;
		constraints_.anchor = GridBagConstraints.CENTER;
		constraints_.fill = GridBagConstraints.BOTH;
		constraints_.insets = new Insets(2, 2, 2, 2);
		constraints_.gridx = 0;
		constraints_.gridy = 0;
		// This overrides the weightx of 0 set above, so the single cell takes the full width.
		constraints_.weightx = 1;
		JPanel desc = new JPanel(new GridBagLayout());
		GridBagConstraints desc_ = new GridBagConstraints();
		desc_.weightx = 1;
		desc_.weighty = 1;
		desc_.anchor = GridBagConstraints.CENTER;
		desc_.fill = GridBagConstraints.BOTH;
		desc_.insets = new Insets(2, 2, 2, 2);
		desc_.gridx = 0;
		desc_.gridy = 0;
		// The label spans five columns across the top. Below it, the buttons fill columns 0 to 3
		// in two rows: De/Select, mese, detalii and Accept in row 1, then Refuz, Incep, Terminata
		// and Servita in row 2.
		desc_.gridwidth = 5;
		this.productName = new JLabel();
		this.productName.setFont(new Font(null, Font.PLAIN, 24));
		this.productName.setForeground(Color.RED);
		desc.add(this.productName, desc_);
		desc_.gridwidth = 1;
		desc_.gridy++;
		desc_.gridx = 0;

		this.invertSelection = new JButton("De/Select");
		this.invertSelection.addActionListener(new ProductieToggleListener(this));
		desc.add(this.invertSelection, desc_);
		desc_.gridx++;

		this.mese = new JButton(InterfaceStrings.mese);
		this.mese.addActionListener(new ProductieRefreshListener(this));
		desc.add(this.mese, desc_);
		desc_.gridx++;
		this.detalii = new JButton(InterfaceStrings.detalii);
		this.detalii.addActionListener(new ProductieAddListener(this));
		desc.add(this.detalii, desc_);
		desc_.gridx++;

		this.accept = new JButton("Accept");
		this.accept.addActionListener(new ProductieApplyAllListener(this));
		desc.add(this.accept, desc_);
		desc_.gridy++;
		desc_.gridx = 0;
		this.refuz = new JButton("Refuz");
		this.refuz.addActionListener(new ProductieApplyAllWithShiftListener(this));
		desc.add(this.refuz, desc_);
		desc_.gridx++;
		this.start = new JButton("Incep");
		this.start.addActionListener(new ProductieApplyListener(this));
		desc.add(this.start, desc_);
		desc_.gridx++;
		this.terminata = new JButton("Terminata");
		this.terminata.addActionListener(new ProductieSubmitListener(this));
		desc.add(this.terminata, desc_);
		desc_.gridx++;
		this.servita = new JButton("Servita");
		this.servita.addActionListener(new ProductieServeListener(this));
		desc.add(this.servita, desc_);

		desc.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		panelTmp0.add(desc, constraints_);
		return panelTmp0;
	}

	public final void refreshSelection() {

		// Only ProductLine rows get the flag; other row objects are left as they are.
		for (Object object : this.tm.data) {
			if ((object instanceof ProductLine)) {

				ProductLine line = (ProductLine)object;
				line.selected = this.selected;
			}
		}

		// Notifies the table so the renderer repaints the changed selection flags.
		this.tm.fireTableDataChanged();
	}

	public final void clearSelection() {
		this.selected = false;
		refreshSelection();
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// Same single-column model as the orders list, but with ProductieTableModel as the third
		// argument.
		tm = new ReportTableModel2(new String[] { InterfaceStrings.comanda }, AppUtils.newStringClassArray(1), new ProductieTableModel());
		return tm;
	}

	@Override
	public void doStuff() {
		buildTable(false);
		table.setFont(new Font(null, Font.PLAIN, 24));
		table.setTableHeader(null);
		// Row height matches the 24-point font.
		table.setRowHeight(24);

		ItemCellRenderer itemRenderer = new ItemCellRenderer(tm);
		SwingUtils.applyCellRenderer(this.table, itemRenderer);

		this.table.addMouseListener(new ProductieTableMouseListener(this));
	}

	/**
	 * Fields are assigned before createRows runs, because it reads idSectii and masa. After
	 * loading, the rows are marked viewed, the activity time is reset to now, focus is set, and
	 * clearSelection sets selected to false on every newly loaded row. For example, a call with
	 * masa "5" loads that table's items unselected.
	 */
	public final void saveAssignment(Vector idSectii, String masa, ProductieMain parent, String ospatar) {
		this.parent = parent;
		this.idSectii = idSectii;
		this.masa = masa;
		this.ospatar = ospatar;

		this.tm.setRows(createRows());

		this.logic.markViewed(idSectii, masa);

		this.lastAction = System.currentTimeMillis();
		this.isFocused = true;

		clearSelection();
	}

	// Returns to the orders list and drops the focus on this table.
	void backToOrders() {
		this.parent.showOrders();
		this.isFocused = false;
	}

	/**
	 * Collects rows that are ProductLine with selected true into a new Vector. It returns an empty
	 * Vector when nothing is selected, and changing the result does not alter the model's data.
	 */
	Vector getSelectedLines() {
		Vector lines = new Vector();
		for (Object object : this.tm.data) {
			if (object instanceof ProductLine && ((ProductLine) object).selected) {
				lines.add(object);
			}
		}
		return lines;
	}

	void clearCurrentProduct() {
		this.productName.setText("");
		refresh();
	}

	/**
	 * Overrides Component.getParent, so anything walking up from this panel reaches the
	 * ProductieMain in parent rather than the container it was added to; it returns null while
	 * parent is unset.
	 */
	@Override
	public Container getParent() {
		return this.parent;
	}

    // Accessors used by the panel's listeners.

	public static boolean isFocused(ProductiePanel panel) { return panel.isFocused; }
	/**
	 * resetFocus also shows the orders list, while clearFocus only drops the flag.
	 */
	public static void resetFocus(ProductiePanel panel) { panel.backToOrders(); }
	public static void clearFocus(ProductiePanel panel) { panel.isFocused = false; }
	public static long getLastAction(ProductiePanel panel) { return panel.lastAction; }
	public static void setLastAction(ProductiePanel panel, long time) { panel.lastAction = time; }
	public static ProductLine getCurrentItem(ProductiePanel panel) { return panel.currentItem; }
	public static void setCurrentItem(ProductiePanel panel, ProductLine item) { panel.currentItem = item; }
	public static OrderDao getLogic(ProductiePanel panel) { return panel.logic; }
	public static String getMasa(ProductiePanel panel) { return panel.masa; }
	public static String getOspatar(ProductiePanel panel) { return panel.ospatar; }
	/**
	 * Builds a fresh Vector on every call.
	 */
	public static Vector getSelectedItems(ProductiePanel panel) { return panel.getSelectedLines(); }
	public static void clearProductName(ProductiePanel panel) { panel.clearCurrentProduct(); }
	public static Vector getIdSectii(ProductiePanel panel) { return panel.idSectii; }
	public static ProductieMain getParentMain(ProductiePanel panel) { return panel.parent; }
	public static ReportTableModel2 getTableModel(ProductiePanel panel) { return panel.tm; }
	public static ReportTableModel2 getModel(ProductiePanel panel) { return panel.tm; }
	public static JLabel getProductName(ProductiePanel panel) { return panel.productName; }
	public static boolean isSelected(ProductiePanel panel) { return panel.selected; }
	/**
	 * Setting the flag also pushes it into every ProductLine row and repaints the table.
	 */
	public static void setSelected(ProductiePanel panel, boolean selected) { panel.selected = selected; panel.refreshSelection(); }
}
