/*
 * Reports supply requests of a period, per product, optionally limited to one supplier and one
 * product. createCriteria puts the dates and any picked supplier or product into the criteria.
 * queryData runs one grouped SQL query over cereri_aprovizionare and turns each result row into a
 * ReportRow. doStuff fills the two combos once and keeps them in step through the stock and client
 * listeners. Printing, text preview and Excel export all read the same data field, and export also
 * uses printCriteria.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.ComenziComboRefresher;
import unnamed.ComenziExporter;
import unnamed.ComenziRowModel;
import unnamed.ComenziStockRefresher;
import unnamed.ComenziTableModel;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.ReportPrinter;
import unnamed.ReportRow;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;

/**
 * The simple supplier orders: the supply requests (cereri_aprovizionare) of a period, per product,
 * optionally of one supplier and one product: quantity requested, its value at the negotiated
 * price, the quantity already ordered and the warehouse stock at the request.
 */
public class ComenziReportPanel extends AbstractReportPanel implements Action {

    public static final String[] COLUMN_NAMES = {InterfaceStrings.produs, "Cantitate ceruta", "Valoare", "Deja comandat", "Stoc magazie"};

    /**
     * Sums quantity and quantity × negotiated price per product label; two requests of 3 at 10 and
     * 2 at 12 give 5 and 54. The warehouse stock takes the maximum rather than a sum. Each filter
     * is bound twice, so the value -1 turns off its condition. Requests without a matching stock
     * group under an empty product name.
     */
    private static final String QUERY = "select coalesce(s.label, '') as produs, sum(coalesce(c.cantitate_ceruta, 0)), "
            + "sum(coalesce(c.cantitate_ceruta, 0) * coalesce(c.pret_negociat, 0)), sum(coalesce(c.cantitate_deja_comandata, 0)), "
            + "max(coalesce(c.cantitate_existenta_magazie, 0)) from cereri_aprovizionare c left outer join stocks s on s.id = c.id_stock "
            + "where c.data_cerere >= ? and c.data_cerere <= ? and (? = -1 or c.id_furnizor = ?) and (? = -1 or c.id_stock = ?) "
            + "group by s.label order by produs";

    private JComboBox furnizori;
    private FilterableListModel stocksComboModel;
    private AutoCompleteComboBox stocks;
    /**
     * One table reused across runs; each createCriteria overwrites only the dates, and the
     * supplier and product choices are not added to it.
     */
    private Hashtable printCriteria = new Hashtable();
    private ResourceSource reportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, start);
        criteria.put(LabelConstants.stopLabel, stop);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
        // instanceof is false for null and for any non-Client entry, so the key is only added when
        // a real supplier is picked and queryData then binds its id.
        if (furnizori.getSelectedItem() instanceof Client) {
            criteria.put("furnizor", furnizori.getSelectedItem());
        }
        if (stocks.getSelectedItem() instanceof Stock) {
            criteria.put("stock", stocks.getSelectedItem());
        }
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        Vector result = new Vector();
        DatabaseManager sessionManager = DatabaseManager.getInstance();
        // A missing key becomes -1, which the query treats as "all".
        int supplierId = criteria.containsKey("furnizor") ? ((Client) criteria.get("furnizor")).getId() : -1;
        int stockId = criteria.containsKey("stock") ? ((Stock) criteria.get("stock")).getId() : -1;
        try {
            PreparedStatement ps = sessionManager.getConnection().prepareStatement(QUERY);
            ps.setTimestamp(1, new Timestamp(((Date) criteria.get(LabelConstants.startLabel)).getTime()));
            ps.setTimestamp(2, new Timestamp(((Date) criteria.get(LabelConstants.stopLabel)).getTime()));
            // Parameters 3 and 4 are both the supplier id and 5 and 6 both the stock id, matching
            // the paired placeholders in QUERY.
            ps.setInt(3, supplierId);
            ps.setInt(4, supplierId);
            ps.setInt(5, stockId);
            ps.setInt(6, stockId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                ReportRow row = new ReportRow();
                // ReportRow fields are reused by position: amount holds the requested quantity,
                // subtotal the value, tax the quantity already ordered and discount the warehouse
                // stock.
                row.label = rs.getString(1);
                row.amount = rs.getDouble(2);
                row.subtotal = rs.getDouble(3);
                row.tax = rs.getDouble(4);
                row.discount = rs.getDouble(5);
                result.add(row);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            // On a query failure the error is only logged and the rows read so far are returned.
            AppLogger.logException(this, e);
        } finally {
            // Commit and release run whether or not the query failed, so the connection taken
            // above is always handed back.
            try {
                sessionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            sessionManager.release();
        }
        return result;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel paramsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        paramsPanel.add(new JLabel("Furnizor"), gbc);
        ++gbc.gridx;
        gbc.weightx = 1.0;
        paramsPanel.add(furnizori = new JComboBox(), gbc);
        ++gbc.gridy;
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        paramsPanel.add(new JLabel(InterfaceStrings.produs), gbc);
        ++gbc.gridx;
        gbc.weightx = 1.0;
        // Starts empty; the stock refresher started in doStuff fills it.
        stocksComboModel = new FilterableListModel(new Vector());
        paramsPanel.add(stocks = new AutoCompleteComboBox(stocksComboModel, true), gbc);
        return paramsPanel;
    }

    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new ComenziRowModel());
        return tm;
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printPlainReport(this, reportInterface, data);
    }

    @Override
    public final void generate() {
        String text = ReportPrinter.getInstance().renderText(data, reportInterface);
        ReportPrinter.getInstance().printText(text);
    }

    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new ComenziExporter(this), printCriteria);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Comenzi furnizori";
    }

    @Override
    public void doStuff() {
        // Each refresher runs once now, so both combos are filled before the first change event,
        // and is then registered so later stock or client changes reload its combo.
        reportInterface = new ComenziTableModel(this);
        ComenziStockRefresher stockRefresher = new ComenziStockRefresher(this);
        ComenziComboRefresher supplierRefresher = new ComenziComboRefresher(this);
        stockRefresher.onEvent();
        supplierRefresher.onEvent();
        StockLogic.getInstance().addListener(stockRefresher, StockLogic.STOCKS_CHANGED);
        // suppliers are clients (legal entities); reloaded when the clients change, as the other
        // client combos are
        ClientManager.getInstance().addListener(supplierRefresher, 41);
    }

    @Override
    public final void execute() {
    }

    public static FilterableListModel getStockCombo(ComenziReportPanel panel) {
        return panel.stocksComboModel;
    }

    public static JComboBox getComboBox(ComenziReportPanel panel) {
        return panel.furnizori;
    }

    public static Hashtable getPrintCriteria(ComenziReportPanel panel) {
        return panel.printCriteria;
    }
}
