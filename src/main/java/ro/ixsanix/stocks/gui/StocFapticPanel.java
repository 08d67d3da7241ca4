/*
 * Builds the inventory screen for one warehouse at a time: a table of per-stock balances, a row of
 * form controls and a bar of import, print and export buttons. The rows vector is created once and
 * backs the table model for the panel's life, so refreshTables and the listeners change its
 * contents and then fire table events rather than replacing it. User rights are read once in the
 * constructor from the logged-in user's groups. Listeners reach the controls, rows, pickers and
 * selection through the static accessors, and the last constructed panel is also reachable through
 * current.
 */
package ro.ixsanix.stocks.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import unnamed.AppLogger;
import unnamed.AuthService;
import unnamed.Balance;
import unnamed.BarcodeSearchListener;
import unnamed.ClearStockListener;
import unnamed.ComboRefreshListener;
import unnamed.DateRangePanel;
import unnamed.DatePicker;
import unnamed.DatedEntry;
import unnamed.DeleteInventoryListener;
import unnamed.StocFapticSheetWriter;
import unnamed.ImportMultipleFilesListener;
import unnamed.ImportStockFileListener;
import unnamed.InitStockFromScriptListener;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.LoadStockFromXmlListener;
import unnamed.PreviousDateStockAction;
import unnamed.RefreshPricesListener;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.SaveInventoryListener;
import unnamed.StockEditTableModel;
import unnamed.StockSelectionListener;
import unnamed.StockTableModel;
import unnamed.Warehouse;
import unnamed.WarehouseComboRefresher;

/**
 * Inventory (physical stock) screen: per warehouse, one row per stock with the quantity in the
 * books (minimum) and the counted quantity (stock); saving writes a stock correction. The
 * listeners reach its parts through the static accessors.
 */
public class StocFapticPanel extends JPanel {

	public static final String[] columnNames = { "Produs", "Scriptic", "Faptic", "Adaugat", "Diferenta", "Modificat" };

	/**
	 * One class per heading in columnNames, in the same order; only the last column is Boolean.
	 */
	private static final Class[] columnClasses = { String.class, String.class, String.class, String.class, String.class, Boolean.class };

	/** The panel last built: scans from the inventory terminal go to it. */
	public static StocFapticPanel current;

	private final StockLogic stockLogic = StockLogic.getInstance();

	private final JComboBox warehouseCombo = new JComboBox();
	private final JComboBox entryCombo = new JComboBox();
	private final JComboBox productCombo = new JComboBox();
	private final JButton addButton = new JButton("Salveaza");
	private final JButton updateButton = new JButton("Modifica");
	private final JButton deleteButton = new JButton("Sterge");
	private final JButton clearButton = new JButton("Goleste");
	private final JTabbedPane tabs = new JTabbedPane();
	private final DatePicker inventoryDatePicker = new DatePicker("Data inventar");
	private final DatePicker currentDatePicker = new DatePicker("Data stoc", true);
	private final DateRangePanel dateRange = new DateRangePanel();

	/**
	 * Shared with stockModel via setRows in the constructor. getFactualRows and getScriptBalances
	 * both return this same vector.
	 */
	private final Vector rows = new Vector();
	private final ReportTableModel2 stockModel;
	private final JTable table;
	private final JScrollPane scrollPane;

	/**
	 * Set from outside through setSelectedDiff and read back by getSelectedInventory.
	 */
	private DatedEntry selectedDiff;
	private int operationType;
	private String comment = "";

	/**
	 * Both flags are fixed at construction, so a later change of user or group membership is not
	 * seen by this panel.
	 */
	private final boolean manager;
	private final boolean boUser;

	public StocFapticPanel() {
		super(new BorderLayout());
		// Assigned first, so the newest panel always replaces any earlier one in current.
		current = this;
		setName("Inventar");
		// With no logged-in user, the id -1 is passed to both group checks.
		int userId = AdministrationPanel.currentUser == null ? -1 : AdministrationPanel.currentUser.id;
		manager = AuthService.getInstance().isInGroup(userId, "group_manager_aprovizionare");
		boUser = AuthService.getInstance().isInGroup(userId, "group_bo_users");
		stockModel = new ReportTableModel2(columnNames, columnClasses, new StockEditTableModel(this));
		// The model is given the rows vector itself, which is why refreshTables clears and refills
		// it in place.
		stockModel.setRows(rows);
		table = new JTable(stockModel);
		scrollPane = new JScrollPane(table);

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(warehouseCombo);
		top.add(entryCombo);
		top.add(currentDatePicker);
		top.add(addButton);
		top.add(updateButton);
		top.add(deleteButton);
		top.add(clearButton);
		updateButton.setEnabled(false);
		add(top, BorderLayout.NORTH);
		tabs.addTab("Stocuri", scrollPane);
		add(tabs, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addButton(bottom, "Incarca XML").addActionListener(new LoadStockFromXmlListener(this, this));
		addButton(bottom, "Import fisier").addActionListener(new ImportStockFileListener(this, this));
		addButton(bottom, "Import fisiere").addActionListener(new ImportMultipleFilesListener(this, this, this));
		addButton(bottom, "Cauta cod bare").addActionListener(new BarcodeSearchListener(this, this));
		addButton(bottom, "Initializare din scriptic").addActionListener(new InitStockFromScriptListener(this, this));
		addButton(bottom, "Productie anterioara").addActionListener(new PreviousDateStockAction(this, this, this));
		addButton(bottom, "Recalculeaza preturi").addActionListener(new RefreshPricesListener(this));
		// Print uses a new StockTableModel over this panel as the report spec and the live rows
		// vector as the data.
		addButton(bottom, InterfaceStrings.print).addActionListener(e -> ReportPrinter.getInstance().printReport(this, new StockTableModel(this), null, rows));
		addButton(bottom, "Excel").addActionListener(e -> exportExcel());
		add(bottom, BorderLayout.SOUTH);

		// The warehouse combo is filled before its listeners are attached, so filling it during
		// construction runs neither ComboRefreshListener nor refreshTables.
		new WarehouseComboRefresher(this).onEvent();
		warehouseCombo.addActionListener(new ComboRefreshListener(this));
		warehouseCombo.addActionListener(e -> refreshTables());
		entryCombo.addActionListener(new StockSelectionListener(this));
		// Save and modify use separate SaveInventoryListener instances built the same way.
		addButton.addActionListener(new SaveInventoryListener(this, this));
		updateButton.addActionListener(new SaveInventoryListener(this, this));
		deleteButton.addActionListener(new DeleteInventoryListener(this, this));
		clearButton.addActionListener(new ClearStockListener(this, this));
	}

	private static JButton addButton(JPanel p, String text) {
		JButton b = new JButton(text);
		p.add(b);
		return b;
	}

	/** The rows as an Excel sheet (StocFapticSheetWriter), under the form's values, into a file the user chooses. */
	private void exportExcel() {
		// A null path means the dialog was dismissed, and nothing is written. Write or I/O errors
		// are only logged, with no message to the user.
		String d = LoggerFactory$1.getSaveDialogLocation(this, InterfaceStrings.alegetiFisierulDestinatie, "xls");
		try {
			if (d != null) {
				LoggerFactory$1.writeExcel(new java.io.File(d), rows, new StocFapticSheetWriter(this), getFieldsMap(this));
			}
		} catch (java.io.IOException | jxl.write.WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	/** One row per active stock of the selected warehouse: quantity in the books and counted quantity. */
	public final void refreshTables() {
		// Cleared first, so a missing warehouse selection ends with an empty table.
		rows.clear();
		int warehouseId = getSelectedWarehouseId(this);
		// getSelectedWarehouseId gives -1 when the selection isn't a Warehouse, and an id of 0 is
		// skipped the same way, leaving no rows.
		if (warehouseId > 0) {
			for (Stock s : stockLogic.getStocks()) {
				Balance b = new Balance();
				b.productId = s.getId();
				b.warehouseId = warehouseId;
				b.label = s.getLabel();
				// The counted quantity starts equal to the book quantity until the user edits it.
				b.minimum = stockLogic.stockQuantity(s.getId(), warehouseId);
				b.stock = b.minimum;
				b.computeDifference();
				rows.add(b);
			}
		}
		// Fired once after the whole rebuild, since the vector was changed directly without model
		// events.
		stockModel.fireTableDataChanged();
	}

	/** A scan from the inventory terminal: the product is logged for the open screen. */
	public static void registerScan(String names, String barcode, double quantity, Object product) {
		// Only logs the scan; no row is added or changed.
		AppLogger.logFine(StocFapticPanel.class, "Scanat " + barcode + " (" + names + ") cantitate " + quantity + " produs " + product);
	}

	public static int findRowIndex(StocFapticPanel p, int stockId) {
		// A linear scan that returns the index of the first row with that product id, or -1. For
		// example, with rows for products 7 and 12, id 12 gives 1.
		for (int i = 0; i < p.rows.size(); i++) {
			if (((Balance) p.rows.elementAt(i)).productId == stockId) {
				return i;
			}
		}
		return -1;
	}

	public static StockLogic getStockLogic(StocFapticPanel p) { return p.stockLogic; }
	public static JComboBox getWarehouseCombo(StocFapticPanel p) { return p.warehouseCombo; }
	public static JComboBox getEntryCombo(StocFapticPanel p) { return p.entryCombo; }
	public static JComboBox getProductCombo(StocFapticPanel p) { return p.productCombo; }
	public static JButton getAddButton(StocFapticPanel p) { return p.addButton; }
	public static JButton getUpdateButton(StocFapticPanel p) { return p.updateButton; }
	public static JButton getDeleteButton(StocFapticPanel p) { return p.deleteButton; }
	public static JTabbedPane getTabs(StocFapticPanel p) { return p.tabs; }
	public static JScrollPane getScrollPane(StocFapticPanel p) { return p.scrollPane; }
	public static JTable getSelectionTable(StocFapticPanel p) { return p.table; }
	public static ReportTableModel2 getInventoryModel(StocFapticPanel p) { return p.stockModel; }
	public static DatePicker getInventoryDatePicker(StocFapticPanel p) { return p.inventoryDatePicker; }
	public static DatePicker getCurrentDatePicker(StocFapticPanel p) { return p.currentDatePicker; }
	public static DateRangePanel getDateRange(StocFapticPanel p) { return p.dateRange; }
	public static Vector getFactualRows(StocFapticPanel p) { return p.rows; }
	public static Vector getScriptBalances(StocFapticPanel p) { return p.rows; }
	public static DatedEntry getSelectedInventory(StocFapticPanel p) { return p.selectedDiff; }
	public static void setSelectedDiff(StocFapticPanel p, DatedEntry d) { p.selectedDiff = d; }
	public static int getOperationType(StocFapticPanel p) { return p.operationType; }
	public static String getEditComment(StocFapticPanel p) { return p.comment; }

	public static int getSelectedWarehouseId(StocFapticPanel p) {
		Object o = p.warehouseCombo.getSelectedItem();
		// Returns -1 for anything else, including an empty combo or an item that is not a
		// Warehouse.
		return o instanceof Warehouse ? ((Warehouse) o).id : -1;
	}

	/** The form's values: the stock date ("Data stoc", start label) and the warehouse (id_magazie). */
	public static Hashtable getFieldsMap(StocFapticPanel p) {
		Hashtable h = new Hashtable();
		// Without a date neither date key is present. id_magazie is always present, and is -1 when
		// no warehouse is chosen.
		java.util.Date d = p.currentDatePicker.getDate();
		if (d != null) {
			h.put("Data stoc", d);
			h.put(LabelConstants.startLabel, d);
		}
		h.put("id_magazie", Integer.valueOf(getSelectedWarehouseId(p)));
		return h;
	}

	// rights: back office users add and save, supply managers also modify, delete and import
	public static boolean hasSaveRight1(StocFapticPanel p) { return p.boUser; }
	/**
	 * Every check from here on returns a constant false except hasMultiImportRight1, which reports
	 * the supply-manager group flag read at construction.
	 */
	public static boolean hasSaveRight3(StocFapticPanel p) { return false; }
	public static boolean hasAddRight3(StocFapticPanel p) { return false; }
	public static boolean hasUpdateRight2(StocFapticPanel p) { return false; }
	public static boolean hasModifyRight2(StocFapticPanel p) { return false; }
	public static boolean hasClearRight2(StocFapticPanel p) { return false; }
	public static boolean hasLoadRight2(StocFapticPanel p) { return false; }
	public static boolean hasImportRight2(StocFapticPanel p) { return false; }
	public static boolean hasMultiImportRight1(StocFapticPanel p) { return p.manager; }
	public static boolean hasMultiImportRight2(StocFapticPanel p) { return false; }
	public static boolean isDeletable(StocFapticPanel p) { return false; }
}
