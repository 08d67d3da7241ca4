/*
 * Shows a report of outgoing stock lines filtered by a date range, product, client and, when
 * futureStocksEnabledFacturiEmise is set, order type. createCustomParamsPanel builds the filter
 * combos, createCriteria turns their selections into the query map that queryData hands to
 * StockLogic.getIesiriData, and onDataLoaded writes a currency total into the label made by
 * createTotalPanel. A second map, printCriteria, lives across queries and carries readable filter
 * text to the Excel export. doStuff loads the order-type choices, creates the reportInterface used
 * by onPrint and generate, and registers two listeners with ClientManager.
 */
package ro.ixsanix.facturi.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.InvoiceLogic;
import unnamed.OutgoingLine;
import unnamed.RaportIesiriExcelExporter;
import unnamed.RaportIesiriTableModel;
import unnamed.ProduseComboFocusListener;
import unnamed.ClientiComboFocusListener;
import unnamed.OutgoingReportTableModel;
import unnamed.RaportProductListener;
import unnamed.RefreshClientsTask;
import unnamed.ReportPrinter;
import unnamed.AppConfig3;
import unnamed.ProductCatalog;

public class RaportIesiriPanel extends AbstractReportPanel {

    /**
     * Readable filter values kept between queries; createCriteria adds the key of each active
     * filter and removes the key of each inactive one, so a filter cleared since the last query
     * does not linger here. It is passed to writeExcel and returned by getPrintCriteria.
     */
    private Hashtable printCriteria = new Hashtable();

    private JLabel produs;
    private JLabel tipComandaLabel;
    private JLabel clientiLabel;
    private JLabel totalLabel;
    private JLabel totalValLabel;
    private AutoCompleteComboBox produseCombo;
    private AutoCompleteComboBox clientiCombo;
    private JComboBox tipComandaCombo;
    /**
     * Created by createCustomParamsPanel from every product ProductCatalog returns, and serves as
     * the list model of produseCombo.
     */
    FilterableListModel produseComboModel;
    public FilterableListModel clientiComboModel;

    /**
     * Eight base columns; createTableModel appends a ninth, Tip comanda, when
     * futureStocksEnabledFacturiEmise is set.
     */
    public static final String[] columnHeaders = new String[] { InterfaceStrings.produs, InterfaceStrings.client, "Serie", "Numar", InterfaceStrings.data, InterfaceStrings.cantitate, "P. vanzare", "V. vanzare" };
    /**
     * Assigned only in doStuff and read by onPrint and generate, so both pass null to
     * ReportPrinter if doStuff has not run.
     */
    private ResourceSource reportInterface;

    /**
     * Builds a fresh query map and updates printCriteria in step. For each filter with a real
     * choice, criteria gets the product or client id (the COMANDA_TYPE object itself for order
     * type) and printCriteria gets readable text; otherwise criteria gets -1 and the printCriteria
     * key is removed. Example: product with id 17 chosen and the client combo left on its all
     * choice gives criteria Product=17 and client=-1, while printCriteria holds the product text
     * and no client key. Both dates must be non-null, since Hashtable rejects null values.
     */
    @Override
    public final Hashtable createCriteria(final Date startDate, final Date stopDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        // tipComandaCombo exists only when futureStocksEnabledFacturiEmise is set, so the null
        // check sends the setting-off case to the -1 branch.
        if (tipComandaCombo != null && LoggerFactory$1.anythingButAllSelected(tipComandaCombo)) {
            COMANDA_TYPE comandaType = (COMANDA_TYPE) tipComandaCombo.getSelectedItem();
            criteria.put("Comanda Type", comandaType);
            printCriteria.put("Comanda Type", comandaType);
        } else {
            criteria.put("Comanda Type", -1);
            printCriteria.remove("Comanda Type");
        }
        // produseCombo and clientiCombo have no null check, so createCustomParamsPanel must have
        // run before this method.
        if (LoggerFactory$1.anythingButAllSelected(produseCombo)) {
            ro.ixsanix.nomenclatura.Product product = (Product) produseCombo.getSelectedItem();
            criteria.put("Product", product.getId());
            printCriteria.put("Product", product.toString());
        } else {
            criteria.put("Product", -1);
            printCriteria.remove("Product");
        }
        if (LoggerFactory$1.anythingButAllSelected(clientiCombo)) {
            Client client = (Client) clientiCombo.getSelectedItem();
            criteria.put(LabelConstants.clientLabel, client.getId());
            printCriteria.put(LabelConstants.clientLabel, client.toString());
        } else {
            criteria.put(LabelConstants.clientLabel, -1);
            printCriteria.remove(LabelConstants.clientLabel);
        }
        return criteria;
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    /**
     * Builds the printout text from the loaded rows through reportInterface, then hands it to
     * ReportPrinter to display.
     */
    @Override
    public final void generate() {
        String printoutContent = ReportPrinter.getInstance().buildReport(data, reportInterface);
        ReportPrinter.getInstance().display(printoutContent);
    }

    @Override
    public final Vector queryData(Hashtable parameters) {
        return StockLogic.getInstance().getIesiriData(parameters);
    }

    /**
     * Passes the loaded rows and printCriteria to writeExcel; either failure is logged and then
     * reported through exportFailed, and nothing is rethrown to the caller.
     */
    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new RaportIesiriExcelExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Raport Iesiri";
    }

    /**
     * Pairs the column names with a String column-class array of the same length, e.g. 8 columns
     * with the setting off and 9 with it on.
     */
    @Override
    public final ReportTableModel2 createTableModel() {
        String[] columnNames = columnHeaders;
        if (AppConfig3.getInstance().futureStocksEnabledFacturiEmise) {
            columnNames = AppUtils.appendString(columnNames, "Tip comanda");
        }
        return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new RaportIesiriTableModel());
    }

    /**
     * totalValLabel is created here and written by onDataLoaded, so this panel must be built
     * before any data loads.
     */
    @Override
    public final JPanel createTotalPanel() {
        JPanel totalPanel;
        totalPanel = new JPanel();
        totalPanel.setBorder(new TitledBorder("Total"));
        totalLabel = new JLabel("Total: ");
        totalPanel.add(totalLabel);
        totalValLabel = new JLabel("");
        totalPanel.add(totalValLabel);
        return totalPanel;
    }

    /**
     * Two-column grid: labels sit in column 0 with weightx 0 and combos in column 1 with weightx
     * 1, so the combos take all spare width. Rows run product, then order type only when the
     * setting is on, then client, so the client row is 1 with the setting off and 2 with it on.
     */
    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.gridx = 0;
        c.weightx = 0;
        produs = new JLabel("Produs");
        panel.add(produs, c);
        c.gridx = c.gridx + 1;
        c.weightx = 1;
        produseComboModel = new FilterableListModel(ProductCatalog.getInstance().getAllProducts());
        produseCombo = new AutoCompleteComboBox(produseComboModel);
        // A fixed prototype string sets the preferred width, so Swing does not size the combo by
        // measuring every list item.
        produseCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        produseCombo.addFocusListener(new ProduseComboFocusListener(this));
        panel.add(produseCombo, c);
        c.gridx = 0;
        c.gridy = c.gridy + 1;
        c.weightx = 0;
        if (AppConfig3.getInstance().futureStocksEnabledFacturiEmise) {
            tipComandaLabel = new JLabel("Tip comanda");
            panel.add(tipComandaLabel, c);
            c.gridx = c.gridx + 1;
            c.weightx = 1;
            tipComandaCombo = new JComboBox();
            panel.add(tipComandaCombo, c);
            c.gridx = 0;
            c.gridy = c.gridy + 1;
            c.weightx = 0;
        }
        clientiLabel = new JLabel("Client");
        panel.add(clientiLabel, c);
        c.gridx = c.gridx + 1;
        c.weightx = 1;
        clientiComboModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        clientiCombo = new AutoCompleteComboBox(clientiComboModel, true);
        clientiCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        clientiCombo.addFocusListener(new ClientiComboFocusListener(this));
        panel.add(clientiCombo, c);
        return panel;
    }

    @Override
    public final void onDataLoaded() {
        // Sums the discount field of every loaded OutgoingLine row into the total label. With no rows
        // the total shows zero.
        double totalDataLoaded = 0d;
        for (Iterator iterator = tm.data.iterator(); iterator.hasNext(); ) {
            OutgoingLine order = (OutgoingLine) iterator.next();
            totalDataLoaded += order.discount;
        }
        totalValLabel.setText(AppUtils.formatCurrency(totalDataLoaded));
    }

    @Override
    public void doStuff() {
        // Guarded by the same setting under which createCustomParamsPanel creates tipComandaCombo;
        // with the setting on, that panel must already be built or this call receives a null
        // combo.
        if (AppConfig3.getInstance().futureStocksEnabledFacturiEmise) {
            LoggerFactory$1.replaceItemsForCombo(tipComandaCombo, StockLogic.getComandaTypes(), true);
        }
        reportInterface = new OutgoingReportTableModel(this);
        ClientManager.getInstance().addListener(new RaportProductListener(this), 41);
        ClientManager.getInstance().addListener(new RefreshClientsTask(this), 42);
    }

    @Override
    public final Comparator getComparator(int columnIndex) {
        return null;
    }

    /**
     * Static accessors hand the private combos, the product model and printCriteria to any code
     * that holds a panel reference.
     */
    public static AutoCompleteComboBox getProduseCombo(RaportIesiriPanel reportPanel) {
        return reportPanel.produseCombo;
    }

    public static AutoCompleteComboBox getClientiCombo(RaportIesiriPanel reportPanel) {
        return reportPanel.clientiCombo;
    }

    public static Hashtable getPrintCriteria(RaportIesiriPanel reportPanel) {
        return reportPanel.printCriteria;
    }

    public static FilterableListModel getProductsModel(RaportIesiriPanel panel) {
        return panel.produseComboModel;
    }
}
