package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import net.andreinc.aleph.AlephFormatter;
import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ReportPrinter;
import unnamed.RestaurantTable;
import unnamed.NoteSheetExporter;
import unnamed.NoteRowMouseListener;
import unnamed.EmployeeComboListener;
import unnamed.NoteReportTableModel;
import unnamed.NoteReportExporter;
import unnamed.NoteFilterListener;
import unnamed.HighlightRowRenderer;
import unnamed.NoteTableModel;
import unnamed.SelectionRefreshListener;
import unnamed.NotesClearSelectionListener;
import unnamed.StockReprocessListener;
import unnamed.InvoiceGenerateListener;
import unnamed.NoteReportDeleteListener;
import unnamed.ClientListRefresher;
import unnamed.ClientListReloader;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.UserRecord;
import unnamed.Order2;
import unnamed.AppUtils;
import unnamed.Locatie;
import unnamed.Product3;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;
import unnamed.ChartDataSource;
import unnamed.DiskLogic;
import unnamed.PaymentType;
import unnamed.TipPlataService;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.FileHelper;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.InvoiceItemNameComparator;
import unnamed.ProductCatalog;
import unnamed.PrintManager;
import unnamed.AppConfig3;

/**
 * Report for order lines
 */
public class NoteReportPanel extends AbstractReportPanel {
    public static String []columnNames = {(AppConfig3.getInstance().showDetaliiNota ? InterfaceStrings.detalii + "," : "") +InterfaceStrings.operatorMasaTotal ,
                                            InterfaceStrings.produs,
                                            InterfaceStrings.cantitate,
                                            InterfaceStrings.suma,
                                            InterfaceStrings.inchisNota
                                            };
    public OrderManager logic = OrderManager.getInstance();
    public JComboBox waiters;
    public JComboBox tables;
    public JComboBox tip;
    public JComboBox angajati;
    public JComboBox ture;
    public JComboBox modPlata;
    protected JComboBox locatieCombo;
    public JLabel totalSuma;
    public JLabel totalDiscount;
    public JLabel selectateLabel;

    // report sources for PDF and text printing
    private ResourceSource pdfReportInterface;
    private ResourceSource asciiReportInterface;

    private Hashtable printCriteria = new Hashtable();
    public JTextField detalii;
    public static boolean tablesVisible = true;
    public static boolean tureVisible = true;
    public static boolean showDiscount = true;
    public static boolean showCustomer = true;

    // stores the selected orders from the list

    private Hashtable<Integer, Order2> selectedOrders = new Hashtable<Integer, Order2>();
    private JButton stergeSelectia;
    private JButton invertSelection;
    public AutoCompleteComboBox clienti;
    public FilterableListModel clientiModel;

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable tmpSearchParams = new Hashtable();
        tmpSearchParams.put(LabelConstants.startLabel, startDate);
        tmpSearchParams.put(LabelConstants.stopLabel, stopDate);

        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));

        Object selItem = waiters.getSelectedItem();
        if(selItem instanceof UserRecord) {
            tmpSearchParams.put("user_fo", selItem);
            printCriteria.put(InterfaceStrings.utilizator, selItem);
        } else {
            printCriteria.remove(InterfaceStrings.utilizator);
        }

        selItem = tables.getSelectedItem();
        if(selItem instanceof RestaurantTable) {
            tmpSearchParams.put(LabelConstants.tableLabel, selItem);
            printCriteria.put(LabelConstants.tableLabel, selItem);
        } else {
            printCriteria.remove(LabelConstants.tableLabel);
        }

        selItem = clienti.getSelectedItem();
        if(selItem instanceof ClientPersJuridica) {
            tmpSearchParams.put("client_pj", selItem);
            printCriteria.put(InterfaceStrings.clientPJ, selItem);

            if(LoggerFactory$1.anythingButAllSelected(angajati)) {
                selItem = angajati.getSelectedItem();
                tmpSearchParams.put("client_pf", selItem);
                printCriteria.put(InterfaceStrings.clientPF, selItem);
            } else {
                printCriteria.remove(InterfaceStrings.clientPF);
            }
        } else if(selItem instanceof ClientPersFizica) {
            tmpSearchParams.put("client_pf", selItem);
            printCriteria.put(InterfaceStrings.clientPF, selItem);
        } else {
            printCriteria.remove(InterfaceStrings.clientPJ);
            printCriteria.remove(InterfaceStrings.clientPF);
        }

        String sel = (String) tip.getSelectedItem();
        if(!sel.equalsIgnoreCase("All")) {
            if(sel.equalsIgnoreCase("Normal")) {
                tmpSearchParams.put("Tip protocol", "false");
                printCriteria.put(InterfaceStrings.tipNota, InterfaceStrings.clienti);
            } else {
                tmpSearchParams.put("Tip protocol", "true");
                printCriteria.put(InterfaceStrings.tipNota, InterfaceStrings.protocol);
            }
        } else {
            printCriteria.remove(InterfaceStrings.tipNota);
        }

        if (AppConfig3.getInstance().showDetaliiNota) {
            String det = detalii.getText();
            if(Validators.correctString(det)) {
                tmpSearchParams.put(InterfaceStrings.detalii, det);
                printCriteria.put(InterfaceStrings.detalii, det);
            } else {
                printCriteria.remove(InterfaceStrings.detalii);
            }
        }

        selItem = modPlata.getSelectedItem();
        if(selItem instanceof PaymentType) {
            tmpSearchParams.put("Tip plata", selItem);
            printCriteria.put(InterfaceStrings.modPlata, selItem);
        } else {
            printCriteria.put(InterfaceStrings.modPlata, InterfaceStrings.toate);
        }

        if (LoggerFactory$1.anythingButAllSelected(locatieCombo)) {
            Locatie opt = (Locatie) locatieCombo.getSelectedItem();
            tmpSearchParams.put(LabelConstants.locationLabel, opt);
            printCriteria.put(LabelConstants.locationLabel, opt.name);
        }
        else {
            printCriteria.remove(LabelConstants.locationLabel);
        }

        return tmpSearchParams;
    }

    @Override
    public final void generate() {
        // by default it generates pdf
        String fileName = ReportPrinter.getInstance().createReportFile(data, pdfReportInterface);
        ReportPrinter.getInstance().openFile(fileName);
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printReport(this, pdfReportInterface, asciiReportInterface, data);
    }

    @Override
    public final Vector queryData(Hashtable tmpSearchParams) {
        return logic.getProductRows(tmpSearchParams, false, whatToPrint);
    }

    @Override
    public final void exportToFile(File f) {
        try {
            LoggerFactory$1.writeExcel(f, data, new NoteSheetExporter(this), printCriteria);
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
        return InterfaceStrings.note;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        Class classes[] = AppUtils.newStringClassArray(columnNames.length);
        tm = new ReportTableModel2(columnNames, classes, new NoteTableModel(this));
        return tm;
    }

    /**
     * Formats the first column text of an order line, empty when the line has no date
     */
    public String formatReceipt(Product3 p) {
        if(p.date != null) {
            return buildReceiptText(p);
        } else {
            return "";
        }
    }

    /**
     * Formats an order line using the configured first column format
     */
    private static String buildReceiptText(Product3 p) {
        StringBuffer output = new StringBuffer();
        Date d = p.date;

        String orderDetails = p.description;

        String user = p.name;

        String idUser = "";

        int orderId = p.quantity;

        String total = AppUtils.formatFixed(p.discount);

        String externalOrderId = "";

        String fmt = AppConfig3.getInstance().raportNoteFirstColumnFormat;

        AlephFormatter aleph = AlephFormatter.str(fmt)
                                    .arg("orderid", orderId)
                                    .arg("hour", d != null  ? DateFormats3.hourFormat.format(d) : "")
                                    .arg("min", d != null ? DateFormats3.minuteFormat.format(d) : "")
                                    .arg("day", d != null ? DateFormats3.dayOfMonthFormat.format(d) : "")
                                    .arg("month", d != null ? DateFormats3.monthFormat.format(d) : "")
                                    .arg("year", d != null ? DateFormats3.yearFormat.format(d) : "")
                                    .arg("humanorderid", idUser)
                                    .arg("orderdetails", orderDetails != null ? orderDetails : "")
                                    .arg("user", user != null ? user : "")
                                    .arg("total", total)
                                    .arg("externalorderid", externalOrderId)
                                    .arg("location", p.notes);
        try {
            String s = aleph.fmt();
            output.append(s);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return output.toString();
    }

    /**
     * Creates the total panel
     */
    @Override
    public JPanel createTotalPanel() {
        JPanel contentPane = new JPanel(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints();
        cons.insets = new Insets(2, 2, 2, 2);

        cons.gridheight = 1;
        cons.gridwidth = 1;
        cons.weightx = 1;
        cons.weighty = 1;

        cons.anchor = GridBagConstraints.CENTER;
        cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridy = 0;
        cons.gridx = 0;

        contentPane.add(new JLabel(InterfaceStrings.total), cons);

        cons.gridx++;

        totalSuma = new JLabel("");

        contentPane.add(totalSuma, cons);

        cons.gridx++;
        contentPane.add(new JLabel(InterfaceStrings.discount), cons);

        cons.gridx++;
        totalDiscount = new JLabel("");
        contentPane.add(totalDiscount, cons);

        cons.gridx++;
        contentPane.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.noteSelectate, new String[0])), cons);

        cons.gridx++;
        selectateLabel = new JLabel("");

        contentPane.add(selectateLabel, cons);


        cons.gridx++;
        invertSelection = new JButton(AppUtils.formatMessage(InterfaceStrings.inverseazaSelectia, new String[0]));
        invertSelection.addActionListener(new SelectionRefreshListener(this));
        invertSelection.setMargin(new Insets(1, 1, 1, 1));
        contentPane.add(invertSelection, cons);

        cons.gridx++;
        stergeSelectia = new JButton(AppUtils.identity(InterfaceStrings.stergeSelectia));
        stergeSelectia.addActionListener(new NotesClearSelectionListener(this));
        stergeSelectia.setMargin(new Insets(1, 1, 1, 1));
        contentPane.add(stergeSelectia, cons);

        cons.gridx++;
        JButton reproc = new JButton(InterfaceStrings.reproceseazaFisaStoc);
        reproc.addActionListener(new StockReprocessListener(this, this));

        reproc.setMargin(new Insets(1, 1, 1, 1));

        contentPane.add(reproc, cons);

        cons.gridx++;
        JButton invoiceBtn = new JButton(InterfaceStrings.factura);
        invoiceBtn.addActionListener(new InvoiceGenerateListener(this, this));
        invoiceBtn.setMargin(new Insets(1, 1, 1, 1));

        contentPane.add(invoiceBtn, cons);

        cons.gridx++;
        JButton del = new JButton(InterfaceStrings.sterge);
        del.addActionListener(new NoteReportDeleteListener(this, this));
        del.setMargin(new Insets(1, 1, 1, 1));
        contentPane.add(del, cons);

        return contentPane;
    }

    /**
     * Creates the filters panel
     */
    @Override
    public JPanel createCustomParamsPanel() {
        JPanel parametersPanel = new JPanel(new MigLayout("", "[grow][]"));

        ture = new JComboBox();
        if(tureVisible) {
            parametersPanel.add(new JLabel(InterfaceStrings.tura));
            parametersPanel.add(ture, "grow");
        }

        parametersPanel.add(new JLabel(InterfaceStrings.tip));
        tip = new JComboBox();
        parametersPanel.add(tip, "grow, wrap");

        tables = new JComboBox();

        if(tablesVisible) {
            parametersPanel.add(new JLabel(InterfaceStrings.masa));
            parametersPanel.add(tables, "grow");
        }

        parametersPanel.add(new JLabel(InterfaceStrings.locatie));

        locatieCombo = new JComboBox();
        parametersPanel.add(locatieCombo, "grow,wrap");

        parametersPanel.add(new JLabel(InterfaceStrings.operator));

        waiters = new JComboBox();
        parametersPanel.add(waiters, "grow");

        parametersPanel.add(new JLabel(InterfaceStrings.modPlata));
        modPlata = new JComboBox();
        parametersPanel.add(modPlata, "grow,wrap");

        parametersPanel.add(new JLabel(InterfaceStrings.client));

        clientiModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        clienti = new AutoCompleteComboBox(clientiModel, true);
        clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
        parametersPanel.add(clienti, "grow, span 3, wrap");

        if (AppConfig3.getInstance().showDetaliiNota) {
            parametersPanel.add(new JLabel(InterfaceStrings.detalii));
            detalii = new JTextField(10);
            parametersPanel.add(detalii, "grow");
        }

        parametersPanel.add(new JLabel(InterfaceStrings.angajat));
        angajati = new JComboBox();
        parametersPanel.add(angajati, "grow");

        return parametersPanel;
    }

    @Override
    public final void onDataLoaded() {
        double sum = 0.0;
        double discount = 0.0;

        for(Product3 p : (Vector<Product3>) this.data) {
            sum += p.cost;
            discount += p.taxRate;
        }

        totalSuma.setText(AppUtils.formatFixed(sum));
        totalDiscount.setText(AppUtils.formatFixed(discount));
    }

    @Override
    public void doStuff() {
        // client change events
        ClientManager.getInstance().addListener(new ClientListRefresher(this), 42);
        ClientManager.getInstance().addListener(new ClientListReloader(this), 41);

        LoggerFactory$1.replaceItemsForCombo(waiters, logic.loadAll(), true);
        LoggerFactory$1.replaceItemsForCombo(tables, logic.listOpenTables(), true);
        LoggerFactory$1.replaceItemsForCombo(ture, OrderManager.getInstance().listItems(), true);

        LoggerFactory$1.replaceItemsForCombo(modPlata, TipPlataService.getInstance().findAll(), true);
        LoggerFactory$1.replaceItemsForCombo(locatieCombo, OrderManager.getInstance().findLocations(-1), true);

        tip.addItem("All");
        tip.addItem("Normal");
        tip.addItem(LabelConstants.protocolLabel);

        table.addMouseListener(new NoteRowMouseListener(this, this));

        ClientManager f = ClientManager.getInstance();

        clienti.addActionListener(new EmployeeComboListener(this, f));

        pdfReportInterface = new NoteReportTableModel(this);
        asciiReportInterface = new NoteReportExporter(this);

        ture.addActionListener(new NoteFilterListener(this));

        JTable table = this.table;
        HighlightRowRenderer renderer = new HighlightRowRenderer(this);
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setCellRenderer(renderer);
        }
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    public final Comparator getComparator(int nCol) {
        return null;
    }

    @Override
    public final void onPreview() {
        // exports the loaded order lines as XML
        String destFileName =
                    LoggerFactory$1.getSaveDialogLocation(this, InterfaceStrings.alegetiFisierulDestinatie, "xml");

        if ( destFileName != null ) {
            OrderManager logic = this.logic;
            Hashtable criteria = printCriteria;
            Vector data = tm.data;
            String exportFileName = destFileName;
            Vector<Product3> products = data;
            Hashtable cColl = criteria;

            StringBuffer output = new StringBuffer();
            output.append("<document>\n");
            output.append("<filters ");
            for (Object key : cColl.keySet()) {
                Object v = cColl.get(key);
                output.append("\t" +  DiskLogic.escapeXml(key.toString())
                        + "=\"" + DiskLogic.escapeXml(v.toString()) + "\"\n");
            }
            output.append("/>\n");

            boolean firstSale = true;
            int idOrder = -1;

            for(int idx = 0; idx < products.size(); idx++) {
                Product3 p = products.elementAt(idx);
                boolean isNewOrder;

                if(idOrder != p.quantity) {
                    isNewOrder = false;
                } else {
                    isNewOrder = true;
                }
                idOrder = p.quantity;

                if(!isNewOrder) {
                    if(!firstSale) {
                        output.append("</order>\n");
                    }

                    output.append("<order ");

                    output.append("dateadd=\"" + p.date.getTime() + "\" ");
                    output.append("idTable=\"" + p.minStock + "\" ");
                    output.append("idWaiter=\"" + p.reorderLevel + "\" ");
                    output.append("f=\"" + p.active + "\" ");

                    if (AppConfig3.getInstance().showDetaliiNota) {
                        output.append("detalii=\"" + DiskLogic.escapeXml(String.valueOf(p.description)) + "\" ");
                    }

                    output.append(">\n");

                    firstSale = false;
                }

                output.append("\t<sale ");
                output.append("idProduct=\"" + p.maxStock + "\" ");
                output.append("productName=\"" + DiskLogic.escapeXml(p.code) + "\" ");
                output.append("quantity=\"" + AppUtils.formatCurrency(p.price) + "\" ");
                double price = p.cost / p.price;

                output.append("price=\"" + AppUtils.formatCurrency(price) + "\"/>\n");
            }
            output.append("</order>\n");
            output.append("</document>");

            try {
                FileHelper.writeFileSafely(exportFileName, output.toString());
            } catch (IOException e) {
                AppLogger.logException(logic, e);
            }

            LoggerFactory$1.okDialog(this, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        }
    }

    @Override
    public final boolean supportsXml() {
        return true;
    }

    // unselects all order lines and refreshes the table
    private void clearSelection() {
        selectedOrders.clear();
        for(int i = 0; i < data.size(); i++) {
            ((Product3) data.elementAt(i)).selected = false;
        }
        selectateLabel.setText("0");
        tm.fireTableDataChanged();
    }

    public static Vector getOrders(NoteReportPanel panel) { return panel.data; }

    public static Vector getOrderList(NoteReportPanel panel) { return panel.data; }

    public static Vector getRows(NoteReportPanel panel) { return panel.data; }

    public static Vector getLines(NoteReportPanel panel) { return panel.data; }

    public static Vector getEntriesList(NoteReportPanel panel) { return panel.data; }

    public static Vector getSales(NoteReportPanel panel) { return panel.data; }

    public static Vector getRecords(NoteReportPanel panel) { return panel.data; }

    public static Vector getItems(NoteReportPanel panel) { return panel.data; }

    public static Vector getEntries(NoteReportPanel panel) { return panel.data; }

    public static ReportTableModel2 getTableModel(NoteReportPanel panel) { return panel.tm; }

    public static ReportTableModel2 getTableModelView(NoteReportPanel panel) { return panel.tm; }

    public static ReportTableModel2 getTableModelCopy(NoteReportPanel panel) { return panel.tm; }

    public static SortableTable getTable(NoteReportPanel panel) { return panel.table; }

    public static Hashtable getCriteria(NoteReportPanel panel) { return panel.criteria; }

    public static Hashtable getCriteriaMap(NoteReportPanel panel) { return panel.criteria; }

    public static Hashtable getFilters(NoteReportPanel panel) { return panel.criteria; }

    public static ChartDataSource getDateSelector(NoteReportPanel panel) { return panel.dateSelector; }

    public static ChartDataSource getDateSelectorView(NoteReportPanel panel) { return panel.dateSelector; }

    public static ChartDataSource getDateSelectorCopy(NoteReportPanel panel) { return panel.dateSelector; }

    public static ChartDataSource getDateSelectorAlt(NoteReportPanel panel) { return panel.dateSelector; }

    public static ChartDataSource getDateSelectorPrint(NoteReportPanel panel) { return panel.dateSelector; }

    public static ChartDataSource getDateSelectorExport(NoteReportPanel panel) { return panel.dateSelector; }

    public static void clearSelection(NoteReportPanel panel) { panel.clearSelection(); }

    public static Hashtable<Integer, Order2> getSelectedOrders(NoteReportPanel panel) { return panel.selectedOrders; }

    public static void setSelectedOrders(NoteReportPanel panel, Hashtable<Integer, Order2> orders) { panel.selectedOrders = orders; }

    public static JButton getStergeSelectiaButton(NoteReportPanel panel) { return panel.stergeSelectia; }

    public static Hashtable getPrintCriteria(NoteReportPanel panel) { return panel.printCriteria; }

    public static int getWhatToPrint(NoteReportPanel panel) { return panel.whatToPrint; }

    public static int getWhatToPrintCode(NoteReportPanel panel) { return panel.whatToPrint; }

    public static int getWhatToPrintValue(NoteReportPanel panel) { return panel.whatToPrint; }

    public static void addInvoiceFromOrders(final Component ctx, Vector events, AddFacturaPanel afp, Client persUnspecified) {
        Client client = persUnspecified;
        AddFacturaPanel panel = afp;
        Vector data = events;

        boolean confirm = false;

        if(AppConfig3.getInstance().confirmInvoiceStockDischarge) {
            confirm = LoggerFactory$1.confirmDialog(ctx, InterfaceStrings.adaugamFacturaCuDescarcare,
                    InterfaceStrings.confirmare);
        }

        double total = 0.0;

        Hashtable orderIdsTable = new Hashtable();
        for(int i = 0; i < data.size(); i++) {
            Product3 p = (Product3) data.elementAt(i);
            total += p.cost;
            orderIdsTable.put(p.quantity, 1);
        }

        boolean singleProduct = true;
        int idProduct;

        if((idProduct = AppUtils.parseIntLenient(AppConfig3.getInstance().facturareProdusGeneric)) > 0) {
            if(LoggerFactory$1.confirmDialog(ctx, AppUtils.formatMessage(InterfaceStrings.adaugamProdusulGeneric, new String[0]), InterfaceStrings.confirmare)) {
                Product prod;

                if((prod = ProductCatalog.getInstance().findProduct(idProduct)) != null) {
                    Product3 all = new Product3();
                    all.price = 1;
                    all.code = prod.getName();
                    all.maxStock = prod.getId();
                    all.cost = total;
                    all.quantity = -1;
                    data.clear();
                    data.add(all);

                    String locationName = InterfaceStrings.faraDescarcare;

                    Hashtable idArticles = new Hashtable();

                    panel.addItemLine(all, locationName, 0, client, new Vector(orderIdsTable.keySet()), idArticles);
                    singleProduct = false;
                } else {
                    LoggerFactory$1.errorDialog(ctx, AppUtils.formatMessage(InterfaceStrings.produsulCuCodulInternNuAFostGasit, new String[] {String.valueOf(idProduct)}), InterfaceStrings.confirmare);
                    return;
                }
            }
        }

        if(singleProduct) {
            Hashtable idArticles = new Hashtable();

            for(int i = 0; i < data.size(); i++) {
                Product3 p = (Product3) data.elementAt(i);

                int idLocation = 0;

                String locationName = InterfaceStrings.faraDescarcare;

                if(confirm) {
                    int idMasa = p.minStock;

                    OrderManager lo = OrderManager.getInstance();
                    RestaurantTable tt = lo.findTableSafe(idMasa);

                    int idTipMasa = tt.locationId;

                    idLocation = OrderManager.getInstance().findFirstPromotionId(p.maxStock, idTipMasa);
                    locationName = StockLogic.getInstance().getWarehouse(idLocation).name;
                }

                panel.addItemLine(p, locationName, idLocation, client, null, idArticles);
            }
        }

        Collections.sort(panel.itemsTm.data, new InvoiceItemNameComparator());

        panel.addDiscountLines();
    }
}
