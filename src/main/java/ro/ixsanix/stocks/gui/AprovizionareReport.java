/*
 * Lists supply requests from cereri_aprovizionare for a date range, optionally limited to one
 * status, and hosts the buttons that act on a chosen subset of them. The base report panel drives
 * it: createCriteria turns the dates and the status combo into a map, queryData runs the
 * parameterised query and resets the selection, and createTableModel and doStuff set up display
 * and row clicks. The action listeners reach the table model, loaded rows, selection vector, count
 * label and refresh button only through the static accessors at the end.
 */
package ro.ixsanix.stocks.gui;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AprovizionareRefreshListener;
import unnamed.AprovizionareRowSelectListener;
import unnamed.AprovizionareTableModel;
import unnamed.ApproveRequestsListener;
import unnamed.CreateOrderListener;
import unnamed.DatabaseManager;
import unnamed.DbConnection;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReportTableModel2;
import unnamed.StockStatusRow;
import unnamed.SupplierAssignListener;
import unnamed.SwingUtils;
import unnamed.ToggleRowSelectionListener;
import unnamed.TransferItemCellRenderer;
import unnamed.ReportPrinter;
import unnamed.ReportTableSource;

/**
 * The supply requests (table cereri_aprovizionare) made in a period: the rows are chosen with a
 * click, then a supplier is assigned, the requests are approved and finally an order is made of
 * them. The requested quantity can be changed while the request is new or has its supplier.
 */
public class AprovizionareReport extends AbstractReportPanel {

	/**
	 * Fifteen headings. Column index 3 is the requested quantity, typed as Double in
	 * createTableModel, and the four blank headings at indexes 8 to 11 still count toward the
	 * column total.
	 */
	public static final String[] COLUMN_NAMES = { "Gestiune", "Furnizor", "Produs", "Cantitate ceruta",
			"Stoc gestiune", "Stoc total", "Pret negociat", "Stare", "", "", "", "", "Operator", "Supervizor",
			"Data cererii" };

	/**
	 * The status code is bound twice. Passing -1 makes the first test true, so every status
	 * matches. A real code such as 2 fails the first test and keeps only rows with status 2. Both
	 * date bounds are inclusive.
	 */
	private static final String QUERY = "select * from cereri_aprovizionare where data_cerere >= ? and data_cerere <= ?"
			+ " and (? = -1 or status = ?) order by data_cerere desc";

	private JComboBox statusCombo;
	private JLabel selectedCountLabel;
	private JButton refreshButton;
	/**
	 * Holds the rows the user has clicked and is shared with the listeners through
	 * getSelectedRows. It is emptied on every load because a new load replaces the rows it was
	 * chosen from.
	 */
	private Vector selectedRows = new Vector();

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();
		criteria.put(LabelConstants.startLabel, startDate);
		criteria.put(LabelConstants.stopLabel, endDate);
		// The combo's first item is the InterfaceStrings.toate string, so picking it fails the
		// instanceof test and leaves no status key. queryData then reads null and binds -1.
		Object status = statusCombo.getSelectedItem();
		if (status instanceof StockLogic.APROVIZIONARE_STATUS) {
			criteria.put("status", status);
		}
		return criteria;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel panel = new JPanel(new MigLayout());
		panel.add(new JLabel("Stare"));
		statusCombo = new JComboBox();
		statusCombo.addItem(InterfaceStrings.toate);
		for (StockLogic.APROVIZIONARE_STATUS s : StockLogic.APROVIZIONARE_STATUS.values()) {
			statusCombo.addItem(s);
		}
		panel.add(statusCombo);
		return panel;
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel panel = new JPanel(new MigLayout());
		panel.add(new JLabel("Selectate"));
		selectedCountLabel = new JLabel("0");
		panel.add(selectedCountLabel);
		JButton toggle = new JButton("Inverseaza selectia");
		toggle.addActionListener(new ToggleRowSelectionListener(this));
		panel.add(toggle);
		JButton supplier = new JButton("Alege furnizor");
		supplier.addActionListener(new SupplierAssignListener(this, panel));
		panel.add(supplier);
		JButton approve = new JButton("Aproba");
		approve.addActionListener(new ApproveRequestsListener(this, panel));
		panel.add(approve);
		JButton order = new JButton("Creeaza comanda");
		order.addActionListener(new CreateOrderListener(this, panel));
		panel.add(order);
		refreshButton = new JButton("Reincarca");
		refreshButton.addActionListener(new AprovizionareRefreshListener(this));
		panel.add(refreshButton);
		return panel;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// Every column defaults to Object; only column 3 is declared Double.
		Class[] types = new Class[COLUMN_NAMES.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = Object.class;
		}
		types[3] = Double.class;
		return new ReportTableModel2(COLUMN_NAMES, types, new AprovizionareTableModel(this, new Hashtable(),
				new Hashtable(), new Hashtable(), new Hashtable()));
	}

	@Override
	public String getName() {
		return "Aprovizionare";
	}

	/** The requests of the period (by request date), newest first, of one status or all. */
	@Override
	public final Vector queryData(Hashtable criteria) {
		Vector rows = new Vector();
		DatabaseManager db = DatabaseManager.getInstance();
		try {
			DbConnection c = db.getConnection();
			PreparedStatement ps = c.prepare(QUERY);
			// getTime keeps the time of day, so the bounds are exact instants rather than whole
			// days.
			ps.setTimestamp(1, new Timestamp(((Date) criteria.get(LabelConstants.startLabel)).getTime()));
			ps.setTimestamp(2, new Timestamp(((Date) criteria.get(LabelConstants.stopLabel)).getTime()));
			StockLogic.APROVIZIONARE_STATUS status = (StockLogic.APROVIZIONARE_STATUS) criteria.get("status");
			// A missing status key means all statuses, encoded as -1 for both status parameters.
			int code = status == null ? -1 : status.getCod();
			ps.setInt(3, code);
			ps.setInt(4, code);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				rows.add(readRow(rs));
			}
			rs.close();
			ps.close();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				db.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			db.release();
		}
		// The selection is reset after each load, since a reload may change which rows exist and
		// in what order.
		selectedRows.clear();
		// The label is null until createTotalPanel has built it, so a load before that only clears
		// the vector.
		if (selectedCountLabel != null) {
			selectedCountLabel.setText("0");
		}
		return rows;
	}

	/** The row as StockLogic.saveAprovizionare writes it back. */
	private static StockStatusRow readRow(ResultSet rs) throws SQLException {
		StockStatusRow row = new StockStatusRow();
		// Integer columns come through getInt, which gives 0 for SQL NULL. The quantity, price and
		// day columns use getObject with a Double cast, so a NULL stays null.
		row.id = rs.getInt("id");
		row.maxStock = rs.getInt("id_stock");
		row.stockId = rs.getInt("id_operator");
		row.warehouseId = rs.getInt("id_supervizor");
		row.unitId = rs.getInt("id_magazie");
		row.minStock = rs.getInt("id_furnizor");
		// fromCod turns the stored integer back into the enum that the status filter and combo
		// use.
		row.status = StockLogic.APROVIZIONARE_STATUS.fromCod(rs.getInt("status"));
		row.initialStock = (Double) rs.getObject("cantitate_ceruta");
		row.purchaseCost = (Double) rs.getObject("pret_negociat");
		row.supplyDays = (Double) rs.getObject("nr_zile_comanda");
		row.recommendedMin = (Double) rs.getObject("cantitate_recomandata_minim");
		row.recommendedMax = (Double) rs.getObject("cantitate_recomandata_maxim");
		row.referenceConsumption = (Double) rs.getObject("cantitate_iesita_referinta");
		row.averageOrder = (Double) rs.getObject("cantitate_intrata_medie_per_comanda_referinta");
		row.received = (Double) rs.getObject("cantitate_existenta_magazie");
		row.reserved = (Double) rs.getObject("cantitate_existenta_total");
		row.alreadyOrdered = (Double) rs.getObject("cantitate_deja_comandata");
		row.createdAt = rs.getTimestamp("referinta_start");
		row.updatedAt = rs.getTimestamp("referinta_stop");
		row.expiresAt = rs.getTimestamp("data_cerere");
		return row;
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final void generate() {
		// Preview, print and export each build a new ReportTableSource over this panel rather than
		// keeping one.
		ReportTableSource.preview(this, new ReportTableSource(this));
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this, new ReportTableSource(this), data);
	}

	@Override
	public final void exportToFile(File output) {
		ReportTableSource.export(this, output, new ReportTableSource(this));
	}

	@Override
	public final Comparator getComparator(int column) {
		// Returns null for every column, so no column-specific comparator is supplied.
		return null;
	}

	@Override
	public void doStuff() {
		// Uses the table and tm built by the base panel, so both must exist first. Row clicks go
		// to AprovizionareRowSelectListener, and the renderer is given the table model.
		table.addMouseListener(new AprovizionareRowSelectListener(this));
		SwingUtils.setRenderer(table, new TransferItemCellRenderer(tm));
	}

	public static void refreshData(AprovizionareReport report) {
		report.loadReport();
	}

	public static JButton getRefreshButton(AprovizionareReport report) {
		return report.refreshButton;
	}

	public static ReportTableModel2 getTableModel(AprovizionareReport report) {
		return report.tm;
	}

	public static Vector getRows(AprovizionareReport report) {
		// Before the first load data is null, and callers get a fresh empty Vector instead.
		// Anything added to that vector is not kept.
		return report.data == null ? new Vector() : report.data;
	}

	public static Vector getSelectedRows(AprovizionareReport report) {
		// Returns the live vector itself, so a caller's changes become the panel's selection.
		return report.selectedRows;
	}

	public static JLabel getSelectedCountLabel(AprovizionareReport report) {
		return report.selectedCountLabel;
	}

}
