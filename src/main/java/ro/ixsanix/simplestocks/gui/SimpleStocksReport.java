/*
 * Shows a read-only sortable table of StockSheetRow objects under a toolbar. reload reads the
 * selected warehouse's sheets through SimpleStocksContext.findRows and hands them to the table.
 * StockReportModel produces each cell from a row, and getComparator supplies sorting per column.
 * The import, clear and process buttons are separate listener classes, each given this report
 * twice. The editor created here is reached by SimpleStocksPanel through getEditor.
 */
package ro.ixsanix.simplestocks.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import unnamed.AppLogger;
import unnamed.ClearActualStockListener;
import unnamed.ClearConsumptionListener;
import unnamed.ClearEntriesListener;
import unnamed.ColumnComparatorProvider;
import unnamed.TransferredQtyComparator;
import unnamed.FapticQtyComparator;
import unnamed.ImportStockListener;
import unnamed.InterfaceStrings;
import unnamed.StockRowLabelComparator;
import unnamed.ProcessStocksListener;
import unnamed.ProductReportModel;
import unnamed.QuantityComparator;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResetInitialStockListener;
import unnamed.RowTableModel;
import unnamed.StockSheetInputComparator;
import unnamed.StockSheetWarehouseComparator;
import unnamed.SimpleStocksContext;
import unnamed.SortableTable;
import unnamed.StockReportModel;
import unnamed.StockReportSheetWriter;
import unnamed.StockRowMouseListener;
import unnamed.StockSheetOutputComparator;
import unnamed.Warehouse;

/**
 * Report of the simple stocks sheets: per stock and warehouse the initial stock, entries,
 * consumption, transfers, counted quantity, corrections and final stock; the buttons clear or load
 * the columns and process the counted stocks.
 */
public class SimpleStocksReport extends JPanel implements ColumnComparatorProvider {

	/**
	 * Column order matters: the row formatter receives the column index, and getComparator
	 * switches on it, so inserting a column shifts both.
	 */
	public static final String[] columnNames = { "Stoc", "Magazie", "Initial", "Intrari", "Iesiri", "Transferuri", "Faptic", "Corectii",
			"Final" };

	private final StockLogic stockLogic = StockLogic.getInstance();
	private final SimpleStocksContext context = SimpleStocksContext.getInstance();
	private final JComboBox warehouseCombo = new JComboBox();
	/**
	 * Created with this report, so saving an edited quantity can call reload on it.
	 */
	private final SimpleStocksEditor editor = new SimpleStocksEditor(this);
	private final ReportTableModel2 tableModel;
	private final SortableTable table;
	private final StockReportModel rowFormat = new StockReportModel(this);

	public SimpleStocksReport() {
		super(new BorderLayout());
		setName("Raport stocuri");
		Class[] classes = new Class[columnNames.length];
		// Every column class is String; the displayed values come from rowFormat, not from the raw
		// row fields.
		java.util.Arrays.fill(classes, String.class);
		tableModel = new ReportTableModel2(columnNames, classes, new RowTableModel() {
			// Left empty because isCellEditable always returns false, so the table never asks to
			// store a value.
			public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}

			public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
				// Cells are computed on demand from the row object at that index and the column
				// number; nothing is cached.
				return rowFormat.formatValue(data.elementAt(rowIndex), columnIndex);
			}
		});
		table = new SortableTable(tableModel, this);
		table.addMouseListener(new StockRowMouseListener(this, this));

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The warehouse combo is filled once, here. A warehouse added later shows up only when a
		// new report is built.
		LoggerFactory$1.replaceItemsForCombo(warehouseCombo, stockLogic.getWarehouses(), true);
		// Changing the warehouse reloads at once; the Reincarca button repeats the load for the
		// current choice.
		warehouseCombo.addActionListener(e -> reload());
		top.add(warehouseCombo);
		addButton(top, "Reincarca").addActionListener(e -> reload());
		addButton(top, "Incarca stoc").addActionListener(new ImportStockListener(this, this));
		addButton(top, "Goleste initial").addActionListener(new ResetInitialStockListener(this, this));
		addButton(top, "Goleste intrari").addActionListener(new ClearEntriesListener(this, this));
		addButton(top, "Goleste iesiri").addActionListener(new ClearConsumptionListener(this, this));
		addButton(top, "Goleste faptic").addActionListener(new ClearActualStockListener(this, this));
		addButton(top, "Proceseaza").addActionListener(new ProcessStocksListener(this, this));
		// Prints the rows currently held by the table model, laid out by ProductReportModel.
		addButton(top, InterfaceStrings.print).addActionListener(e -> ReportPrinter.getInstance().printReport(this, new ProductReportModel(this), null, tableModel.data));
		addButton(top, "Excel").addActionListener(e -> exportExcel());
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private static JButton addButton(JPanel p, String text) {
		JButton b = new JButton(text);
		p.add(b);
		return b;
	}

	/** The sheets as an Excel sheet (StockReportSheetWriter), under the warehouse shown, into a file the user chooses. */
	private void exportExcel() {
		// A null location skips the export. Write errors of either kind are only logged and are
		// not shown to the user.
		String d = LoggerFactory$1.getSaveDialogLocation(this, InterfaceStrings.alegetiFisierulDestinatie, "xls");
		try {
			if (d != null) {
				LoggerFactory$1.writeExcel(new java.io.File(d), tableModel.data, new StockReportSheetWriter(this), getFilters(this));
			}
		} catch (java.io.IOException | jxl.write.WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	/** Loads the sheets of the selected warehouse (all warehouses when none is selected). */
	public final void reload() {
		Object o = warehouseCombo.getSelectedItem();
		// Any selection that is not a Warehouse, such as an empty first entry, sends -1; the
		// second argument is always -1.
		int warehouseId = o instanceof Warehouse ? ((Warehouse) o).id : -1;
		table.setData(context.findRows(warehouseId, -1));
	}

	/** The comparator of StockSheetRow for the column, by columnNames; none for Corectii and Final. */
	@Override
	public final Comparator getComparator(int column) {
		// A new comparator object is made on each call, so sorting never shares one between
		// columns.
		switch (column) {
			case 0:return new StockRowLabelComparator();
			case 1:return new StockSheetWarehouseComparator();
			case 2:return new QuantityComparator();
			case 3:return new StockSheetInputComparator();
			case 4:return new StockSheetOutputComparator();
			case 5:return new TransferredQtyComparator();
			case 6:return new FapticQtyComparator();
		}
		return null;
	}

	public static StockLogic getStockLogic(SimpleStocksReport r) { return r.stockLogic; }
	public static SimpleStocksContext getContext(SimpleStocksReport r) { return r.context; }
	public static JComboBox getWarehouseCombo(SimpleStocksReport r) { return r.warehouseCombo; }
	public static SimpleStocksEditor getEditor(SimpleStocksReport r) { return r.editor; }
	public static ReportTableModel2 getTableModel(SimpleStocksReport r) { return r.tableModel; }
	public static JTable getTable(SimpleStocksReport r) { return r.table; }

	/** The report's filters: the warehouse shown (its name, or empty for all). */
	public static Hashtable getFilters(SimpleStocksReport r) {
		// The table is written under this one criterion, key Magazie, by exportExcel.
		Hashtable h = new Hashtable();
		Object o = r.warehouseCombo.getSelectedItem();
		h.put("Magazie", o instanceof Warehouse ? ((Warehouse) o).name : "");
		return h;
	}
}
