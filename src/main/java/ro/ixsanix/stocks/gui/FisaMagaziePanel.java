/*
 * Builds a stock-card report: the movements of one product, optionally narrowed by warehouse, lot
 * and order type, over a date range. Each row carries in, out and running stock quantities and
 * values at purchase and sale price. createCustomParamsPanel creates the controls, doStuff fills
 * them and registers StockLogic and combo listeners, and createCriteria turns the selections into
 * a query table plus a persistent printCriteria. queryData loads MovementRow data through
 * StockLogic, onDataLoaded totals it into the labels built by createTotalPanel, and generate,
 * onPrint and exportToFile reuse the loaded data. Listener and helper classes reach the private
 * state through the static accessors at the end.
 */
package ro.ixsanix.stocks.gui;

import unnamed.ChartDataSource;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.ReportTableModel2;
import unnamed.DateFormats;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.LabelConstants;
import unnamed.FisaMagazieComboRefresher;
import unnamed.FisaMagazieExcelExporter;
import unnamed.FisaMagazieExportTableModel;
import unnamed.FisaMagazieSaveListener;
import unnamed.FisaMagazieStockListener;
import unnamed.FisaMagazieTableModel;
import unnamed.InterfaceStrings;
import unnamed.AppUtils;
import unnamed.ReportPrinter;
import unnamed.AutoCompleteComboBox;
import unnamed.FilterableListModel;
import unnamed.ReportModel;
import unnamed.StockLot;
import unnamed.MovementRow;
import unnamed.Warehouse;
import unnamed.AppConfig3;

public class FisaMagaziePanel extends AbstractReportPanel implements Action {

    /**
     * Ten headers: product, date, document and price, then quantity and value pairs for in, out
     * and stock; public and static, so readable without an instance.
     */
    public static final String[] columnNames = new String[] {
            InterfaceStrings.produs, InterfaceStrings.data, AppUtils.formatMessage(InterfaceStrings.document, new String[0]), InterfaceStrings.pret,
            AppUtils.formatMessage(InterfaceStrings.intrare, new String[0]),
            AppUtils.formatMessage(InterfaceStrings.valoareIntrare, new String[0]),
            AppUtils.formatMessage(InterfaceStrings.iesire, new String[0]),
            AppUtils.formatMessage(InterfaceStrings.valoareIesire, new String[0]),
            AppUtils.formatMessage(InterfaceStrings.stoc, new String[0]),
            AppUtils.formatMessage(InterfaceStrings.valoareStoc, new String[0]) };

    /**
     * StockLogic singleton cached by the constructor; getStockLogic exposes it.
     */
    private StockLogic stockLogic;

    private JComboBox magazii;

    private JComboBox tipPret;

    /**
     * Created only when futureStocksEnabled is on while createCustomParamsPanel runs, and null
     * otherwise, which createCriteria checks.
     */
    private JComboBox tipComanda;

    /**
     * Product picker over the stocks StockLogic returned when the panel was built, backed by
     * xStocksComboModel.
     */
    private AutoCompleteComboBox stocks;

    private FilterableListModel xStocksComboModel;

    /**
     * Lives across calls: createCriteria adds or removes optional keys each time, onDataLoaded
     * reads "Tip pret" and "Stoc" from it, and the Excel export receives the whole table.
     */
    private Hashtable printCriteria = new Hashtable();

    /**
     * Set in doStuff; generate and onPrint hand it to the report builders, so they rely on doStuff
     * having run.
     */
    private ReportModel reportInterface;

    /**
     * Quantity sums for in and out, value sums for each at purchase (Pa) and sale (Pv) price, and
     * stock figures taken from the last row.
     */
    private double totalIntrare, totalValIntrarePa, totalValIntrarePv,
            totalIesire, totalValIesirePa, totalValIesirePv,
            totalStoc, totalValStocPa, totalValStocPv;
    private JLabel intrareField, valIntrareField, iesireField, valIesireField,
            stocField, valStocField;

    /**
     * Starts empty; this class never adds lots itself, and getLoturiComboModel exposes the model
     * to other classes.
     */
    private FilterableListModel loturiComboModel;

    private AutoCompleteComboBox loturiCombo;

    public FisaMagaziePanel() {
        stockLogic = StockLogic.getInstance();
    }

    /**
     * Each call builds a fresh criteria table and refreshes printCriteria. The "Tip pret" entry is
     * set on every call and later read by onDataLoaded.
     */
    @Override
    public final Hashtable createCriteria(Date c, Date d) {
        // criteria
        Hashtable hCriteria = new Hashtable();
        hCriteria.put(LabelConstants.dateStart, c);
        hCriteria.put(LabelConstants.dateEnd, d);
        printCriteria.put(InterfaceStrings.start, DateFormats3.dayFormat.format(c));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.dayFormat.format(d));

        // magazie
        if (LoggerFactory$1.anythingButAllSelected(magazii)) {
            Warehouse ma = (Warehouse) magazii.getSelectedItem();
            hCriteria.put("id_magazie", ma.id);
            printCriteria.put("Magazie", ma.name);
        } else {
            hCriteria.put("id_magazie", -1);
            printCriteria.remove("Magazie");
        }
        // stoc
        Stock stock;
        // With no product selected this shows an error dialog and builds the criteria without
        // id_stock_key; "Stoc" is removed from printCriteria so quantities are shown as "-".
        if ((stock = (Stock) stocks.getSelectedItem()) == null) {
            LoggerFactory$1.errorDialog(this, AppUtils.formatMessage(InterfaceStrings.alegetiUnProdus, new String[0]),
                    InterfaceStrings.nuPotContinua);
            printCriteria.remove("Stoc");
        } else {
            hCriteria.put("id_stock_key", stock.getId());
            printCriteria.put("Stoc", stock.getLabel());
        }

        // vanzare / achzitie
        String t;
        // Anything other than Achizitie, compared case-insensitively, counts as sale price; a null
        // selection, as after execute empties the combo, throws here.
        if ((t = (String) tipPret.getSelectedItem()).equalsIgnoreCase("Achizitie")) {
            hCriteria.put("vanzare_achizitie", 2);
            printCriteria.put("Tip pret", "Achizitie");
        } else {
            hCriteria.put("vanzare_achizitie", 1);
            printCriteria.put("Tip pret", "Vanzare");
        }

        // The null check covers the case where the combo was never created because future stocks
        // are off.
        if (tipComanda != null && LoggerFactory$1.anythingButAllSelected(tipComanda)) {
            COMANDA_TYPE type = (COMANDA_TYPE) tipComanda.getSelectedItem();
            hCriteria.put("Comanda Type", type);
            printCriteria.put("Comanda Type", type);
        } else {
            printCriteria.remove("Comanda Type");
        }

        Object item;
        // A lot is sent only when the selection is a StockLot; any other value, such as typed
        // text, leaves LOT out of both tables, and instanceof is also false for null.
        if (LoggerFactory$1.anythingButAllSelected(loturiCombo)) {
            if ((item = loturiCombo.getSelectedItem()) instanceof StockLot) {
                StockLot lot = (StockLot) item;
                hCriteria.put("LOT", lot);
                printCriteria.put("LOT", lot);
            } else {
                printCriteria.remove("LOT");
            }
        } else {
            printCriteria.remove("LOT");
        }

        return hCriteria;
    }

    @Override
    public final void onPrint() {
        unnamed.PrintManager.getInstance().printReportAll(this, reportInterface, null, data);
    }

    @Override
    public final void generate() {
        String html = ReportPrinter.getInstance().buildReport(data, reportInterface);
        ReportPrinter.getInstance().display(html);
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // Criteria and whatToPrint go unchanged to StockLogic.getFisaMagazie.
        return stockLogic.getFisaMagazie(criteria, this.whatToPrint);
    }

    @Override
    public final void exportToFile(File f) {
        // Reads the price-type combo at export time rather than the "Tip pret" entry in
        // printCriteria.
        String t = (String) tipPret.getSelectedItem();
        try {
            LoggerFactory$1.writeExcel(f, data, new FisaMagazieExcelExporter(this, t),
                    printCriteria);
        } catch (WriteException we) {
            AppLogger.logException(this, we);
            exportFailed(we);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
            exportFailed(ioe);
        }
    }

    @Override
    public String getName() {
        return AppUtils.formatMessage(InterfaceStrings.fisaMagazie, new String[0]);
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Stores the model in the inherited tm field as well as returning it.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length),
                new FisaMagazieTableModel(this));
        return tm;
    }

    @Override
    public final JPanel createTotalPanel() {
        // Six label and value pairs in one row; onDataLoaded fills the value labels, so this panel
        // must exist before data is loaded.
        JPanel totals = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;

        totals.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.intrare, new String[0])), gbc);
        gbc.gridx++;
        intrareField = new JLabel("");
        totals.add(intrareField, gbc);
        gbc.gridx++;
        totals.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.valoareIntrare, new String[0])), gbc);
        gbc.gridx++;
        valIntrareField = new JLabel("");
        totals.add(valIntrareField, gbc);
        gbc.gridx++;
        totals.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.iesire, new String[0])), gbc);
        gbc.gridx++;
        iesireField = new JLabel("");
        totals.add(iesireField, gbc);
        gbc.gridx++;
        totals.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.valoareIesire, new String[0])), gbc);
        gbc.gridx++;
        valIesireField = new JLabel("");
        totals.add(valIesireField, gbc);
        gbc.gridx++;
        totals.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.stoc, new String[0])), gbc);
        gbc.gridx++;
        stocField = new JLabel("");
        totals.add(stocField, gbc);
        gbc.gridx++;
        totals.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.valoareStoc, new String[0])), gbc);
        gbc.gridx++;
        valStocField = new JLabel("");
        totals.add(valStocField, gbc);

        return totals;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        // Four columns, the second and fourth growing. "span" lets the warehouse, product and lot
        // combos take the rest of their row. When future stocks are on, tipComanda and tipPret
        // share one row; otherwise the price pair fills the first two columns.
        JPanel panel = new JPanel(new MigLayout("fill", "[][grow][][grow]"));

        // gestiune
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.magazie, new String[0])));
        magazii = new JComboBox();
        panel.add(magazii, "wrap,growx, span");

        // stocuri
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.stoc, new String[0])));

        xStocksComboModel = new FilterableListModel(StockLogic.getInstance().getStocks());
        stocks = new AutoCompleteComboBox(xStocksComboModel);

        // A prototype value makes the combo size its preferred width from this string rather than
        // from the longest product label.
        stocks.setPrototypeDisplayValue("111111111111111111111111111111111");
        panel.add(stocks, "wrap,growx, span");

        // lot
        panel.add(new JLabel("LOT"));

        loturiComboModel = new FilterableListModel(new Vector<Stock>());
        loturiCombo = new AutoCompleteComboBox(loturiComboModel, true);

        panel.add(loturiCombo, "growx, wrap, span");

        if (AppConfig3.getInstance().futureStocksEnabled) {
            // tipul comenzii
            panel.add(new JLabel(InterfaceStrings.tipComanda));
            tipComanda = new JComboBox();
            panel.add(tipComanda, "growx");
        }

        // pret vanzare / achizitie
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.pretVanzareAchizitie, new String[0])));
        tipPret = new JComboBox();
        panel.add(tipPret, "wrap,growx");

        return panel;
    }


    @Override
    public final void onDataLoaded() {
        // Resets all nine totals so a reload does not add to the previous run; empty data leaves
        // them at zero.
        totalIntrare = totalValIntrarePa = totalValIntrarePv = totalIesire = totalValIesirePa =
                totalValIesirePv = totalStoc = totalValStocPa = totalValStocPv = 0;
        // Rows with in 5, 0, 8, out 0, 3, 0 and stock 5, 2, 10 give intrare 13, iesire 3 and stoc
        // 10.
        for (int i = 0 ; i < data.size(); i++) {
            MovementRow m = (MovementRow) data.elementAt(i);
            totalIntrare += m.quantityIn;
            totalIesire += m.quantityOut;

            totalValIntrarePa += m.purchaseValueIn;
            totalValIntrarePv += m.saleValueIn;
            totalValIesirePa += m.purchaseValueOut;
            totalValIesirePv += m.saleValueOut;

            // the stock totals come from the last movement
            if (i == data.size() - 1) {
                totalStoc = m.stockQuantity;
                totalValStocPa = m.purchaseStockValue;
                totalValStocPv = m.saleStockValue;
            }
        }
        // Casts "Tip pret" from printCriteria, so createCriteria must have run; Achizitie shows
        // the purchase-price sums, anything else the sale-price ones.
        if (((String) printCriteria.get("Tip pret")).equals("Achizitie")) {
            valIntrareField.setText(AppUtils.formatFixed(totalValIntrarePa));
            valIesireField.setText(AppUtils.formatFixed(totalValIesirePa));
            valStocField.setText(AppUtils.formatFixed(totalValStocPa));
        } else {
            valIntrareField.setText(AppUtils.formatFixed(totalValIntrarePv));
            valIesireField.setText(AppUtils.formatFixed(totalValIesirePv));
            valStocField.setText(AppUtils.formatFixed(totalValStocPv));
        }
        // Quantity labels show numbers only when createCriteria stored a product.
        if (printCriteria.get("Stoc") != null) {
            stocField.setText(AppUtils.formatFixed(totalStoc));
            intrareField.setText(AppUtils.formatFixed(totalIntrare));
            iesireField.setText(AppUtils.formatFixed(totalIesire));
        } else {
            stocField.setText("-");
            intrareField.setText("-");
            iesireField.setText("-");
        }
    }

    @Override
    public void doStuff() {
        // Dereferences combos created in createCustomParamsPanel, so that method must run first.
        // tipComanda is cleared and refilled with "All" plus every COMANDA_TYPE, while tipPret is
        // only appended to.
        LoggerFactory$1.replaceItemsForCombo(magazii, stockLogic.getWarehouses(), true);

        // Re-reads the config flag; tipComanda exists only if the flag was on when
        // createCustomParamsPanel ran.
        if (AppConfig3.getInstance().futureStocksEnabled) {
            tipComanda.removeAllItems();
            tipComanda.addItem("All");
            for (COMANDA_TYPE type : COMANDA_TYPE.values()) {
                tipComanda.addItem(type);
            }
        }

        tipPret.addItem("Achizitie");
        tipPret.addItem("Vanzare");

        // StockLogic notifies FisaMagazieSaveListener on stock changes and
        // FisaMagazieComboRefresher on warehouse changes.
        stockLogic.addListener(new FisaMagazieSaveListener(this), StockLogic.STOCKS_CHANGED);

        stockLogic.addListener(new FisaMagazieComboRefresher(this),
                StockLogic.WAREHOUSES_CHANGED);

        reportInterface = new FisaMagazieExportTableModel(this);

        // Choosing a product notifies FisaMagazieStockListener, which gets this panel.
        stocks.addActionListener(new FisaMagazieStockListener(this));
    }

    @Override
    public final Comparator getComparator(int i) {
        return null;
    }

    /**
     * Action callback that empties the warehouse and price-type combos, leaving createCriteria
     * with a null price selection until they are refilled.
     */
    @Override
    public final void execute() {
        magazii.removeAllItems();
        tipPret.removeAllItems();
    }

    // Accessors used by the panel's listeners.

    public static StockLogic getStockLogic(FisaMagaziePanel panel) { return panel.stockLogic; }
    public static JComboBox getMagaziiCombo(FisaMagaziePanel panel) { return panel.magazii; }
    public static AutoCompleteComboBox getStocksCombo(FisaMagaziePanel panel) { return panel.stocks; }
    public static FilterableListModel getXStocksComboModel(FisaMagaziePanel panel) { return panel.xStocksComboModel; }
    public static FilterableListModel getLoturiComboModel(FisaMagaziePanel panel) { return panel.loturiComboModel; }
    public static Hashtable getPrintCriteria(FisaMagaziePanel panel) { return panel.printCriteria; }
    public static JLabel getIntrareField(FisaMagaziePanel panel) { return panel.intrareField; }
    public static JLabel getValIntrareField(FisaMagaziePanel panel) { return panel.valIntrareField; }
    public static JLabel getIesireField(FisaMagaziePanel panel) { return panel.iesireField; }
    public static JLabel getValIesireField(FisaMagaziePanel panel) { return panel.valIesireField; }
    public static JLabel getStocField(FisaMagaziePanel panel) { return panel.stocField; }
    public static JLabel getValStocField(FisaMagaziePanel panel) { return panel.valStocField; }
    public static ChartDataSource getDateSelector(FisaMagaziePanel panel) { return panel.dateSelector; }
    public static ChartDataSource getDateSelectorView(FisaMagaziePanel panel) { return panel.dateSelector; }
}
