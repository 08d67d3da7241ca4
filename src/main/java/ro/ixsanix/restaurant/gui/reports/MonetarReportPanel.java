/*
 * Monetary payments report panel. createCustomParamsPanel builds six filter combos and doStuff
 * fills them. createCriteria reads them into query criteria for OrderManager.getPaymentsByWaiter
 * and into display values kept in printCriteria. onDataLoaded sums the loaded WaiterPayment totals
 * into the label created by createTotalPanel. Results go out as a PDF, a printout or an Excel
 * sheet. Helper classes are constructed with this panel and reach its state through public fields
 * and static accessors, so both panels must be built before doStuff, createCriteria or
 * onDataLoaded run.
 */
package ro.ixsanix.restaurant.gui.reports;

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

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ReportPrinter;
import unnamed.RestaurantTable;
import unnamed.MonetarTableModel;
import unnamed.MonetarSheetExporter;
import unnamed.MonetarClientsRefresher;
import unnamed.MonetarClientsReloader;
import unnamed.MonetarReportModel;
import unnamed.MonetarPrintModel;
import unnamed.MonetarPeriodChangeListener;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.UserRecord;
import unnamed.AppUtils;
import unnamed.Locatie;
import unnamed.ChartDataSource;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.PaymentType;
import unnamed.TipPlataService;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.PrintManager;
import unnamed.AppConfig3;
import unnamed.WaiterPayment;

public class MonetarReportPanel extends AbstractReportPanel {
    /**
     * Public and not final; createTableModel takes the column count from its length.
     */
    public static String[] columnNames;
    /**
     * The combo fields and clientiModel stay null until createCustomParamsPanel creates them.
     */
    public JComboBox modPlata;
    public JComboBox waiters;
    public JComboBox tables;
    public JComboBox ture;
    public JComboBox locatieCombo;
    public AutoCompleteComboBox clienti;
    public FilterableListModel clientiModel;
    /**
     * Created in createTotalPanel and rewritten by onDataLoaded.
     */
    private JLabel totalSuma;
    protected OrderManager logic;
    protected ResourceSource pdfReportInterface;
    protected ResourceSource asciiReportInterface;
    /**
     * Display values for the printout and the Excel export, kept between runs and partly
     * overwritten by createCriteria.
     */
    public Hashtable printCriteria;

    static {
        MonetarReportPanel.columnNames = new String[] { InterfaceStrings.operator, InterfaceStrings.modPlata,
                InterfaceStrings.suma,
                AppUtils.formatMessage(InterfaceStrings.dataInchiderii, new String[0]) };
    }

    /**
     * Instance entry point to the static formatter, taking one WaiterPayment row.
     */
    public String formatOrder(final WaiterPayment v) {
        return formatOrderText(v);
    }

    /**
     * Fills the template from AppConfig3.raportMonetarFirstColumnFormat with named arguments taken
     * from the payment. orderid comes from quantity, orderdetails from category, user from
     * clientName and location from product. When saleDate is null, hour, min, day, month and year
     * all become empty strings, and null category or clientName become empty too.
     */
    private static String formatOrderText(final WaiterPayment p) {
        final Date saleDate = p.saleDate;
        final String category = p.category;
        final String clientName = p.clientName;
        final int quantity = p.quantity;
        // Stays empty if fmt throws: the stack trace is printed and the caller receives "".
        String str = "";
        // The total argument is always the formatted value of 0.0, not the payment's own total.
        final String formatFixed = AppUtils.formatFixed(0.0);
        final AlephFormatter formatter = AlephFormatter.str(AppConfig3.getInstance().raportMonetarFirstColumnFormat).arg("orderid", quantity)
                .arg("hour", (saleDate != null) ? DateFormats3.hourFormat.format(saleDate) : "")
                .arg("min", (saleDate != null) ? DateFormats3.minuteFormat.format(saleDate) : "")
                .arg("day", (saleDate != null) ? DateFormats3.dayOfMonthFormat.format(saleDate) : "")
                .arg("month", (saleDate != null) ? DateFormats3.monthFormat.format(saleDate) : "")
                .arg("year", (saleDate != null) ? DateFormats3.yearFormat.format(saleDate) : "")
                .arg("humanorderid", null)
                .arg("orderdetails", (category != null) ? category : "")
                .arg("user", (clientName != null) ? clientName : "").arg("total", formatFixed)
                .arg("externalorderid", null).arg("location", p.product);
        try {
            str = formatter.fmt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    public MonetarReportPanel() {
        this.printCriteria = new Hashtable();
        // logic serves the waiter, table and payment queries; other lists call
        // OrderManager.getInstance() directly.
        this.logic = OrderManager.getInstance();
    }

    @Override
    public final Hashtable createCriteria(final Date startDate, final Date endDate) {
        Hashtable criteria;
        (criteria = new Hashtable()).put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, endDate);
        this.printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        this.printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(endDate));
        Object user;
        // Selections are tested with instanceof, so a null or any non-UserRecord item means all
        // users, shown as InterfaceStrings.toti. The whole UserRecord, not just a name, goes into
        // printCriteria.
        if ((user = this.waiters.getSelectedItem()) instanceof UserRecord) {
            criteria.put("user_fo", user);
            this.printCriteria.put(InterfaceStrings.utilizator, user);
        } else {
            this.printCriteria.put(InterfaceStrings.utilizator, InterfaceStrings.toti);
        }
        Object table;
        // With no RestaurantTable selected the table entry is removed rather than set to an "all"
        // marker.
        if ((table = this.tables.getSelectedItem()) instanceof RestaurantTable) {
            criteria.put(LabelConstants.tableLabel, table);
            this.printCriteria.put(LabelConstants.tableLabel, table);
        } else {
            this.printCriteria.remove(LabelConstants.tableLabel);
        }
        Object client;
        // A selection that is not a Client, including typed text in the autocomplete combo, counts
        // as every client.
        if ((client = this.clienti.getSelectedItem()) instanceof Client) {
            criteria.put(LabelConstants.clientLabel, client);
            this.printCriteria.put(InterfaceStrings.client, client);
        } else {
            this.printCriteria.put(InterfaceStrings.client, InterfaceStrings.toti);
        }
        Object paymentType;
        if ((paymentType = this.modPlata.getSelectedItem()) instanceof PaymentType) {
            // The payment type is keyed by the literal "Tip plata" in the query criteria.
            criteria.put("Tip plata", paymentType);
            this.printCriteria.put(InterfaceStrings.modPlata, paymentType);
        } else {
            this.printCriteria.put(InterfaceStrings.modPlata, InterfaceStrings.toate);
        }
        // Location uses LoggerFactory$1.anythingButAllSelected plus a cast instead of instanceof,
        // and printCriteria stores only the Locatie name.
        if (LoggerFactory$1.anythingButAllSelected(this.locatieCombo)) {
            final Locatie option2 = (Locatie) this.locatieCombo.getSelectedItem();
            criteria.put(LabelConstants.locationLabel, option2);
            this.printCriteria.put(LabelConstants.locationLabel, option2.name);
        } else {
            this.printCriteria.remove(LabelConstants.locationLabel);
        }
        return criteria;
    }

    @Override
    public JPanel createCustomParamsPanel() {
        // Six rows, each with a label at column 0 (weightx 0) and a control at column 1 (weightx
        // 1). From the top: shift, location, operator, order (table), payment type, client.
        final JPanel panel = new JPanel(new GridBagLayout());
        final GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Labels and combos align left and stretch horizontally.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.tura), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        gridBagConstraints.weightx = 1.0;
        this.ture = new JComboBox();
        panel.add(this.ture, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        ++gridBagConstraints.gridy;
        gridBagConstraints.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.locatie), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        gridBagConstraints.weightx = 1.0;
        this.locatieCombo = new JComboBox();
        panel.add(this.locatieCombo, gridBagConstraints);
        ++gridBagConstraints.gridy;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.operator), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        gridBagConstraints.weightx = 1.0;
        this.waiters = new JComboBox();
        panel.add(this.waiters, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        ++gridBagConstraints.gridy;
        gridBagConstraints.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.comanda), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        gridBagConstraints.weightx = 1.0;
        this.tables = new JComboBox();
        panel.add(this.tables, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        ++gridBagConstraints.gridy;
        gridBagConstraints.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.modPlata), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        gridBagConstraints.weightx = 1.0;
        this.modPlata = new JComboBox();
        panel.add(this.modPlata, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        ++gridBagConstraints.gridy;
        gridBagConstraints.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.client), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        gridBagConstraints.weightx = 1.0;
        // The client list is loaded once here from ClientManager; the listeners registered in
        // doStuff keep this panel informed of later client changes.
        this.clientiModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        (this.clienti = new AutoCompleteComboBox(this.clientiModel, true)).setPrototypeDisplayValue("111111111111111111111111111111111");
        panel.add(this.clienti, gridBagConstraints);
        return panel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // One String class per header, so adding a header to columnNames widens the model with no
        // other change.
        final Class[] newStringClassArray = AppUtils.newStringClassArray(MonetarReportPanel.columnNames.length);
        return new ReportTableModel2(MonetarReportPanel.columnNames, newStringClassArray, new MonetarTableModel(this));
    }

    @Override
    public final JPanel createTotalPanel() {
        // The first row is an explanation label spanning both columns; the second holds the
        // "total" caption and the value label.
        final JPanel panel = new JPanel(new GridBagLayout());
        final GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.explicatiiDataInchiderii,
                new String[0])), gridBagConstraints);
        ++gridBagConstraints.gridy;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        panel.add(new JLabel(InterfaceStrings.total), gridBagConstraints);
        gridBagConstraints.gridx = gridBagConstraints.gridx + 1;
        // onDataLoaded writes here, so this panel has to exist before data arrives.
        panel.add(this.totalSuma = new JLabel(""), gridBagConstraints);
        return panel;
    }

    @Override
    public String getName() {
        return InterfaceStrings.monetar;
    }

    @Override
    public final Vector queryData(final Hashtable criteria) {
        // whatToPrint is inherited and passed along with the criteria.
        final Vector orderSlipsByDateWithFilters = this.logic.getPaymentsByWaiter(criteria, this.whatToPrint);
        return orderSlipsByDateWithFilters;
    }

    @Override
    public final void generate() {
        final String b = ReportPrinter.getInstance().exportPdf(this.data, this.pdfReportInterface);
        ReportPrinter.getInstance().openFile(b);
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printReport(this, this.pdfReportInterface, this.asciiReportInterface,
                this.data);
    }

    @Override
    public final void onDataLoaded() {
        // Sums record.total over data. Every element must be a WaiterPayment or the loop throws
        // ClassCastException. Totals 12.5 and 7.5 give 20.0 for formatFixed, and empty data shows
        // the formatted 0.0.
        double n = 0.0;
        for (WaiterPayment record : (Vector<WaiterPayment>) this.data) {
            n += record.total;
        }
        this.totalSuma.setText(AppUtils.formatFixed(n));
    }

    @Override
    public final void exportToFile(final File file) {
        try {
            // Writes the rows through MonetarSheetExporter together with printCriteria. Both write
            // and I/O failures are logged and passed to exportFailed; other exceptions propagate.
            LoggerFactory$1.writeExcel(file, this.data, new MonetarSheetExporter(this),
                    this.printCriteria);
        } catch (WriteException ex) {
            AppLogger.error(this, ex);
            exportFailed(ex);
        } catch (IOException ex2) {
            AppLogger.error(this, ex2);
            exportFailed(ex2);
        }
    }

    @Override
    public final Comparator getComparator(final int a_1) {
        return null;
    }

    @Override
    public void doStuff() {
        // Registers two listeners, each holding this panel, with ClientManager under the numbers
        // 42 and 41.
        ClientManager.getInstance().addListener(new MonetarClientsRefresher(this),
                42);
        ClientManager.getInstance().addListener(new MonetarClientsReloader(this),
                41);
        // Each combo's items are replaced: waiters from logic.loadAll, tables from listOpenTables,
        // payment types from TipPlataService, shifts from listItems and locations from
        // findLocations(-1).
        LoggerFactory$1.replaceItemsForCombo(this.waiters, this.logic.loadAll(),
                true);
        LoggerFactory$1.replaceItemsForCombo(this.tables, this.logic.listOpenTables(),
                true);
        LoggerFactory$1.replaceItemsForCombo(this.modPlata, TipPlataService.getInstance()
                .findAll(), true);
        LoggerFactory$1.replaceItemsForCombo(this.ture, OrderManager.getInstance()
                .listItems(), true);
        LoggerFactory$1.replaceItemsForCombo(this.locatieCombo, OrderManager.getInstance()
                .findLocations(-1), true);
        // Both report models receive this panel; onPrint and generate use them afterwards.
        this.pdfReportInterface = new MonetarReportModel(this);
        this.asciiReportInterface = new MonetarPrintModel(this);
        // Added after ture is filled, so the fill above is never reported to this listener.
        this.ture.addActionListener(new MonetarPeriodChangeListener(this));
    }

    // Accessors used by the report helper classes.
    public static JLabel getTotalSuma(MonetarReportPanel panel) {
        return panel.totalSuma;
    }

    /**
     * This and the next five accessors all return the same inherited dateSelector field.
     */
    public static ChartDataSource getDateSelector(MonetarReportPanel panel) {
        return panel.dateSelector;
    }

    public static ChartDataSource dateSelectorOf(MonetarReportPanel panel) {
        return panel.dateSelector;
    }

    public static ChartDataSource getSelector(MonetarReportPanel panel) {
        return panel.dateSelector;
    }

    public static ChartDataSource selectorOf(MonetarReportPanel panel) {
        return panel.dateSelector;
    }

    public static ChartDataSource getPeriodSelector(MonetarReportPanel panel) {
        return panel.dateSelector;
    }

    /**
     * Any of the six aliases may be used; they differ only in name.
     */
    public static ChartDataSource periodSelectorOf(MonetarReportPanel panel) {
        return panel.dateSelector;
    }

}
