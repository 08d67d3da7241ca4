/*
 * Swing panel for building, editing and issuing invoices, offers, firm orders and delivery notes.
 * The user picks our company, a client and the invoice data, then adds product lines by hand, by
 * barcode or lot code, or from imported online shop orders. The lines live in itemsTm.data, and
 * each change to that vector is followed by recalculateTotals, which rebuilds the net, VAT and
 * gross totals and the per-rate VAT text. printInvoiceFor validates the form and renders the
 * document through InvoiceLogic.issueInvoice; when a file path comes back, printInvoice stores a
 * new invoice or updates the loaded one, then resetForm clears the form and offers the next queued
 * online shop order. The static helpers take the panel as their first argument and reach its
 * private fields and steps.
 */
package ro.ixsanix.facturi.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ClientManager;
import unnamed.StockDisplayItem;
import unnamed.StockLot;
import unnamed.Warehouse;
import unnamed.WarehouseSelection;
import unnamed.Action;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.ModulePanel;
import unnamed.AppUtils;
import unnamed.AddressField;
import unnamed.DateUtils;
import unnamed.Product3;
import unnamed.LabeledAddress;
import unnamed.AppConfig;
import unnamed.InvoiceItem2;
import unnamed.SwingUtils;
import unnamed.WrappedTextComponent;
import unnamed.ReportTableModel2;
import unnamed.EditDoneCallback;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.TvaManager;
import unnamed.Currency;
import unnamed.CurrencyDao;
import unnamed.FileHelper;
import unnamed.RoundingUtils;
import unnamed.DateFormats3;
import unnamed.NumberParser;
import unnamed.ReceiptListener;
import unnamed.Delegate;
import unnamed.IssuedInvoice;
import unnamed.InvoiceLogic;
import unnamed.FieldFocusListener;
import unnamed.TableMouseAdapter;
import unnamed.SelectAllOnFocusListener;
import unnamed.NetPriceFocusListener;
import unnamed.NetPriceKeyListener;
import unnamed.ValueSelectAllFocusListener;
import unnamed.EnterKeyListener;
import unnamed.SelectAllTextFocusAdapter;
import unnamed.LotSelectionListener;
import unnamed.ProductComboListener;
import unnamed.FacturaPanelActionListener;
import unnamed.StockFocusTraversalPolicy;
import unnamed.LoadSelectedEntryListener;
import unnamed.JuridicaClientDialogListener;
import unnamed.ItemFocusTraversalPolicy;
import unnamed.FiscalInvoiceSaveListener;
import unnamed.PaidAmountSaveListener;
import unnamed.OfferSaveListener;
import unnamed.OrderSaveListener;
import unnamed.DeliveryNoteSaveListener;
import unnamed.ClosePanelListener;
import unnamed.DateRangeListener;
import unnamed.InvoiceAllOrdersAction;
import unnamed.InvoiceService;
import unnamed.ClientComboRefresher;
import unnamed.InvoiceConfirmation;
import unnamed.FacturaLinesTableModel;
import unnamed.ProductCatalog;
import unnamed.SupplierInfo;
import unnamed.AppConfig3;
import unnamed.ClientRefreshListener;
import unnamed.AgentiComboRefresher;
import unnamed.TotalsRefreshListener;
import unnamed.InvoiceRefreshListener;

public class AddFacturaPanel extends ModulePanel implements Action
{
    /**
     * Public and never set in this class; getParentDialog only returns whatever another class
     * stored here.
     */
    public JDialog parentDialog;
    private Component parent;
    /**
     * Warehouse choice for a new line. The first entry is "All", which means no stock release; the
     * other entries are WarehouseSelection objects built by loadWarehouses.
     */
    JComboBox magazii;
    private JComboBox agenti;
    private JComboBox delegati;
    public JComboBox serii;
    private JComboBox societati;
    /**
     * Lots of the selected product, loaded by loadLots. addProductLine reads the selected
     * StockDisplayItem to tag the line with the lot and to check the lot's remaining quantity.
     */
    private JComboBox loturi;
    private AutoCompleteComboBox clienti;
    private AutoCompleteComboBox produse;
    private JTextField numarIntern;
    private JTextField numarTipizat;
    private JTextField time;
    private JTextField produsFacturaLine2;
    private JTextField umText;
    private JTextField cantitate;
    private JTextField pretCuTva;
    private JTextField pretFaraTva;
    public JTextField modPlata;
    private JTextField auto;
    private JTextField credit;
    public JTextField observatii;
    private JTextField nrBon;
    private JTextField produsFacturaLine1;
    private JTextField codBareText;
    private JTextField adaosImpus;
    public JTextField codFacturare;
    private JCheckBox faraTva;
    private JButton adauga;
    private JButton printProforma;
    private JButton renunta;
    private JButton printFactura;
    private JButton printFacturaCuChitanta;
    private JButton temporarButton;
    private JButton adaugaDelegat;
    private JButton avizButton;
    private JButton importDinOnlineShop;
    public MDateEntryField data;
    private MDateEntryField scadenta;
    private JLabel totalFactura;
    private JLabel totalFacturaCuTva;
    private WrappedTextComponent totalTva;
    /**
     * Table model whose data vector holds the InvoiceItem2 lines. Totals, saving and printing all
     * read that vector directly, so code that edits it must call fireTableDataChanged and
     * recalculateTotals afterwards.
     */
    public ReportTableModel2 itemsTm;
    /**
     * Net total of all lines, summed from line.weight by recalculateTotals. printInvoice stores it
     * together with tvaTotal1 and totalGeneral.
     */
    private double valoareTotala = 0;
    private double tvaTotal1 = 0;
    private double totalGeneral = 0;
    /**
     * Second set of totals, summed from line.margin and line.minStock. printInvoiceFor passes it
     * to issueInvoice next to the first set, together with totalTvaText2.
     */
    private double valoareTotala2 = 0;
    private double tvaTotal2 = 0;
    private double totalGeneral2 = 0;
    /**
     * Per-rate VAT summary built by recalculateTotals. It is shown in the totals box and passed
     * unchanged to issueInvoice.
     */
    private String totalTvaText;
    private String totalTvaText2;
    private InvoiceLogic facturiLogic;
    /**
     * Refreshed by resetForm only when a loaded invoice was being edited. It is not assigned
     * anywhere in this class, so whoever calls loadInvoice must set it first.
     */
    EditDoneCallback action;
    private FilterableListModel clientsComboModel;
    private FilterableListModel productsComboModel;
    /**
     * Invoice loaded by loadInvoice. While it is non-null, printInvoice updates this invoice
     * instead of inserting a new one, and printInvoiceFor compares its status with the requested
     * mode.
     */
    private IssuedInvoice factura;
    private JPanel produsPanel;
    private JPanel facturaPanel;
    private JPanel clientPanel;
    private JPanel societatePanel;
    /**
     * Set false by fillProductDetails and true by enablePriceCuTva. Other classes read it through
     * isComputePriceCuTva; nothing in this class acts on it.
     */
    private boolean computePriceCuTva = false;
    /**
     * Ids of the orders this document covers, kept without duplicates. recalculateTotals joins
     * them into nrBon, and insertInvoiceSafe stores them.
     */
    private Vector orderIds = new Vector();
    public UserRecord emitent;
    /**
     * Discount lines keyed by VAT rate, filled by addItemLine while a discount article is
     * configured. addDiscountLines appends them to the table and then empties the map.
     */
    private Hashtable<Double, InvoiceItem2> discountHash = new Hashtable();
    /**
     * Delegate that setForcedDelegat reapplies each time onClientChanged reloads the delegate
     * combo.
     */
    private Delegate forcedDelegat = null;
    /**
     * When true, a loaded invoice with status 3 can still be edited; see loadInvoice.
     */
    private boolean allowEditGlobal = false;
    public static boolean importOnlineShopEnabled;
    /**
     * Queue of imported online shop orders grouped by client. importNextOnlineShopNote consumes
     * one client per call, and null or empty means no import is in progress.
     */
    private Map<Client, Vector<Product3>> noteViewsFromOnlineShop;
    private JPanel nirTable;
    private JTabbedPane tabs;
    private ReceiptListener afterAddFacturaInterface;
    public Timer tiparesteFacturaAutoclickTimer;
    /**
     * Seven column titles; the table model is built with seven String column classes to match.
     */
    private static String[] tableColumnNames = {InterfaceStrings.denumire, "UM", "Cant", "Magazia",
            "Ppu f TVA", "Val f TVA", "TVA Total"};
    private JTable table;
    /**
     * Number of the invoice or offer being edited. Null means a new document, so
     * refreshNumarIntern proposes the next free number and printInvoiceFor checks the typed number
     * against the series.
     */
    private Integer numarFacturaEditataAcum;
    /**
     * Currency chosen through the options table. When it is null, printInvoiceFor uses the default
     * currency from CurrencyDao, if there is one.
     */
    public Currency valutaSelectata = null;

    /**
     * Remembers a delegate to keep selected. onClientChanged calls this again with the stored
     * value after it reloads the delegate combo, so the choice survives a client change. The null
     * checks allow a call before the combo exists and leave the selection alone when no delegate
     * is forced.
     */
    public final void setForcedDelegat(Delegate forcedDelegat) {
        this.forcedDelegat = forcedDelegat;
        if (delegati!=null && forcedDelegat!=null) {
            delegati.setSelectedItem(forcedDelegat);
        }
    }

    /**
     * With no receipt listener, printInvoice skips the onProgress callback after it inserts a new
     * invoice.
     */
    public AddFacturaPanel(Component parent) {
        this(parent, (ReceiptListener) null);
    }

    /**
     * Builds the form top to bottom: the company, client and invoice panels, the product tab and
     * item table, the totals and action boxes, and finally the change listeners. Any field that a
     * helper called during construction needs is created before that call; for example loturi
     * exists before clearProductFields, and serii exists before refreshNumarIntern.
     */
    public AddFacturaPanel(Component parent, ReceiptListener afterAddFacturaInterface)
    {
        this.afterAddFacturaInterface = afterAddFacturaInterface;
        this.parent = parent;
        this.facturiLogic = InvoiceLogic.getInstance();
        // Read once here and again in doStuff.
        allowEditGlobal = AppConfig.getInstance().getBooleanSafe("facturareAllowEditFacturaListata");
        ClientManager clMgr = ClientManager.getInstance();

        // The client list is sorted once here, and the combo filters this model as the user types.
        clientsComboModel = new FilterableListModel(clMgr.getSortedClients());

        clienti = new AutoCompleteComboBox(clientsComboModel, true);
        // A prototype value of 33 characters fixes the combo's preferred width, so Swing does not
        // have to measure every client.
        clienti.setPrototypeDisplayValue("111111111111111111111111111111111");

        societati = new JComboBox(ClientManager.getInstance().
                                  getSocietatiProprii());
        // Starts from the stock list; reloadProductsModel, further down in this constructor,
        // replaces these items with the power-search products.
        productsComboModel = new FilterableListModel(this.facturiLogic.getStockList());

        produse = new AutoCompleteComboBox(productsComboModel, true);
        produse.setPrototypeDisplayValue("111111111111111111111111111111111");
        produse.addFocusListener(new FieldFocusListener(this));
        agenti = new JComboBox();
        // "all" first: no agent (onClientChanged selects it, the save reads it as none)
        LoggerFactory$1.replaceItemsForCombo(agenti, AuthService.getInstance().getUsersInGroup("group_agenti"), true);

        // The outer grid has two rows. Row 1 is jPanel6, spanning both columns, with the company,
        // client, invoice and tabbed product areas; row 2 holds the totals box next to the actions
        // box.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        JPanel jPanel6 = new JPanel(new GridBagLayout());

        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.CENTER;
        gridBagConstraints6.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints6.weighty = 0.0;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.gridx = 0;

        JPanel societatePanel = new JPanel();
        societatePanel.setLayout(new GridBagLayout());
        societatePanel.setBorder(new TitledBorder("Societate"));
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.CENTER;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.weightx = 0.0;
        societatePanel.add(new JLabel("Societatea noastra"),
                           gridBagConstraints1);
        gridBagConstraints1.gridx++;
        gridBagConstraints1.weightx = 1.0;
        societatePanel.add(societati, gridBagConstraints1);
        this.societatePanel = societatePanel;
        // The company row is added only when multiple companies are enabled; otherwise the client
        // panel takes row 0. printInvoice and printInvoiceFor read societati only under the same
        // condition.
        if (InvoiceLogic.isMultipleCompaniesEnabled()) {
            jPanel6.add(this.societatePanel, gridBagConstraints6);
            gridBagConstraints6.gridy++;
            gridBagConstraints6.gridx = 0;
        }

        gridBagConstraints6.weightx = 1.0;

        JPanel clientPanel = new JPanel();
        clientPanel.setLayout(new GridBagLayout());
        clientPanel.setBorder(new TitledBorder("Date client"));
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.CENTER;
        gridBagConstraints2.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints2.weightx = 0.0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridx = 0;
        clientPanel.add(new JLabel(InterfaceStrings.client),
                        gridBagConstraints2);
        gridBagConstraints2.gridx++;
        gridBagConstraints2.gridwidth = 6;
        gridBagConstraints2.weightx = 1.0;
        clientPanel.add(clienti, gridBagConstraints2);
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.gridx += 6;
        gridBagConstraints2.weightx = 0.0;
        clientPanel.add(new JLabel("Agent"), gridBagConstraints2);
        gridBagConstraints2.gridx++;
        gridBagConstraints2.gridwidth = 3;
        clientPanel.add(agenti, gridBagConstraints2);
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.gridy++;
        gridBagConstraints2.gridx = 0;
        clientPanel.add(new JLabel("Obs"), gridBagConstraints2);
        gridBagConstraints2.gridx++;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.weightx = 1.0;
        observatii = new JTextField(30);
        clientPanel.add(observatii, gridBagConstraints2);
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.gridx += 2;
        gridBagConstraints2.weightx = 0.0;
        clientPanel.add(new JLabel("Credit"), gridBagConstraints2);
        gridBagConstraints2.gridx++;
        gridBagConstraints2.weightx = 0.0;
        credit = new JTextField(10);
        clientPanel.add(credit, gridBagConstraints2);

        gridBagConstraints2.gridx++;
        gridBagConstraints2.weightx = 0.0;
        clientPanel.add(new JLabel("Auto"), gridBagConstraints2);
        gridBagConstraints2.gridx++;
        gridBagConstraints2.weightx = 0.0;
        auto = new JTextField(10);
        clientPanel.add(auto, gridBagConstraints2);


        gridBagConstraints2.gridx++;
        gridBagConstraints2.weightx = 0.0;
        clientPanel.add(new JLabel("Delegat"), gridBagConstraints2);
        gridBagConstraints2.gridx++;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.gridwidth = 2;
        delegati = new JComboBox();
        clientPanel.add(delegati, gridBagConstraints2);
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.gridx += 2;
        gridBagConstraints2.weightx = 0.0;
        adaugaDelegat = new JButton("+");
        adaugaDelegat.addActionListener(new JuridicaClientDialogListener(this, this));
        clientPanel.add(adaugaDelegat, gridBagConstraints2);

        // The client panel becomes its own focus cycle root, so Tab moves through its fields in
        // the order the custom policy gives and wraps inside the panel.
        ItemFocusTraversalPolicy po1 = new ItemFocusTraversalPolicy(this);
        clientPanel.setFocusCycleRoot(true);
        clientPanel.setFocusTraversalPolicy(po1);
        this.clientPanel = clientPanel;
        jPanel6.add(this.clientPanel, gridBagConstraints6);

        gridBagConstraints6.weightx = 1.0;
        // buildInvoicePanel creates serii, numarIntern, data, time, scadenta, modPlata, nrBon,
        // adaosImpus, faraTva and codFacturare. It must run before any code that reads those
        // fields.
        facturaPanel = buildInvoicePanel();
        gridBagConstraints6.gridx = 0;

        gridBagConstraints6.gridy++;
        jPanel6.add(facturaPanel, gridBagConstraints6);

        tabs = new JTabbedPane();
        JPanel adaugaPanel = new JPanel();
        adaugaPanel.setLayout(new GridBagLayout());
        adaugaPanel.setBorder(new TitledBorder("Date produse"));
        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.weightx = 0.0;
        gridBagConstraints5.anchor = GridBagConstraints.NORTH;
        gridBagConstraints5.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridx = 0;
        adaugaPanel.add(new JLabel(InterfaceStrings.produs), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;

        // Listens to product selection. The constructor's preselection at the end and the
        // setSelectedItem calls in other methods also trigger this listener.
        produse.addActionListener(new ProductComboListener(this));

        adaugaPanel.add(produse, gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel(InterfaceStrings.cantitate), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        cantitate = new JTextField(10);
        adaugaPanel.add(cantitate, gridBagConstraints5);
        gridBagConstraints5.gridy++;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel(InterfaceStrings.produslinie1),
                        gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        produsFacturaLine1 = new JTextField(10);
        produsFacturaLine1.addFocusListener(new SelectAllOnFocusListener(
                this));
        adaugaPanel.add(produsFacturaLine1, gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel("Pret fara tva"), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        pretFaraTva = new JTextField(10);
        // The net price field gets its own focus and key listeners; the gross price field only
        // gets a focus listener. addProductLine reads the gross price.
        pretFaraTva.addFocusListener(new NetPriceFocusListener(this));
        pretFaraTva.addKeyListener(new NetPriceKeyListener(this));

        adaugaPanel.add(pretFaraTva, gridBagConstraints5);
        gridBagConstraints5.gridy++;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel(InterfaceStrings.produslinie2),
                        gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        produsFacturaLine2 = new JTextField(10);
        adaugaPanel.add(produsFacturaLine2, gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel("Pret cu tva"), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        pretCuTva = new JTextField(10);
        pretCuTva.addFocusListener(new ValueSelectAllFocusListener(this));
        adaugaPanel.add(pretCuTva, gridBagConstraints5);
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy++;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel("U.M."), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        umText = new JTextField(10);
        adaugaPanel.add(umText, gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel("Magazie"), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        magazii = new JComboBox();

        adaugaPanel.add(magazii, gridBagConstraints5);
        gridBagConstraints5.gridy++;
        gridBagConstraints5.weightx = 0.0;
        gridBagConstraints5.gridx = 0;
        adaugaPanel.add(new JLabel("Cod bare"), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        codBareText = new JTextField(15);
        adaugaPanel.add(codBareText, gridBagConstraints5);
        // Pressing Enter in the barcode field goes through EnterKeyListener; findProductByCodBare
        // is the lookup that field feeds.
        codBareText.addKeyListener(new EnterKeyListener(this));
        codBareText.addFocusListener(new SelectAllTextFocusAdapter(this));

        gridBagConstraints5.gridy++;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.weightx = 0.0;
        adaugaPanel.add(new JLabel("Detalii Lot"), gridBagConstraints5);
        gridBagConstraints5.gridx++;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.gridwidth = 3;

        loturi = new JComboBox();
        adaugaPanel.add(loturi, gridBagConstraints5);
        // Lot selection listener; loadLots refills this combo each time a product or lot code is
        // chosen.
        loturi.addActionListener(new LotSelectionListener(this));

        gridBagConstraints5.gridy++;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.gridwidth = 4;
        adauga = new JButton(InterfaceStrings.adauga);
        // The Add button's listener; addProductLine turns the current product fields into a table
        // line.
        adauga.addActionListener(new FacturaPanelActionListener(this));
        adaugaPanel.add(adauga, gridBagConstraints5);
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy++;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.gridwidth = 4;
        // An empty label with weighty 1 takes up the leftover height, so the product fields stay
        // at the top of the tab.
        adaugaPanel.add(new JLabel(), gridBagConstraints5);

        // Loads the power-search products, fills the warehouse combo without quantities (productId
        // -1) and empties the product fields and lot combo, so the add tab starts blank before the
        // preselection below.
        reloadProductsModel();
        loadWarehouses(-1);
        clearProductFields();
        // Same idea as the client panel: Tab cycles inside the product tab in the order
        // StockFocusTraversalPolicy gives.
        StockFocusTraversalPolicy pk1 = new StockFocusTraversalPolicy(this);
        adaugaPanel.setFocusCycleRoot(true);
        adaugaPanel.setFocusTraversalPolicy(pk1);

        produsPanel = adaugaPanel;
        tabs.addTab("Adaugare", produsPanel);
        JPanel nirTable = new JPanel();
        nirTable.setLayout(new GridBagLayout());
        nirTable.setBorder(new TitledBorder("Produse"));
        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.CENTER;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;

        // The table model has seven String columns matching tableColumnNames, and
        // FacturaLinesTableModel supplies the cell values of each InvoiceItem2 line.
        itemsTm = new ReportTableModel2(
                tableColumnNames, AppUtils.newStringClassArray(7), new FacturaLinesTableModel());
        table = new JTable(itemsTm);
        table.addMouseListener(new TableMouseAdapter(this));

        nirTable.add(new JScrollPane (table), gridBagConstraints4);
        // Row height follows the configured touch font size, so rows stay readable on touch
        // screens.
        SwingUtils.setTableRowHeight(this.table, AppConfig3.getInstance().
                                     touchTableFontSize);
        this.nirTable = nirTable;
        tabs.addTab("Tabel", this.nirTable);

        gridBagConstraints6.gridy++;
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.weighty = 1.0;
        jPanel6.add(tabs, gridBagConstraints6);
        add(jPanel6, gridBagConstraints);
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        JPanel totalPanel = new JPanel();
        totalPanel.setLayout(new GridBagLayout());
        totalPanel.setBorder(new TitledBorder(InterfaceStrings.total));
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.CENTER;
        gridBagConstraints3.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridx = 0;
        totalPanel.add(new JLabel(InterfaceStrings.valoare), gridBagConstraints3);
        gridBagConstraints3.gridx++;
        totalFactura = new JLabel("0");
        totalPanel.add(totalFactura, gridBagConstraints3);

        gridBagConstraints3.gridy++;
        gridBagConstraints3.gridx = 0;
        totalPanel.add(new JLabel("Valoare TVA"), gridBagConstraints3);
        gridBagConstraints3.gridx++;
        totalTva = new WrappedTextComponent();
        totalTva.setMaxWidth(200);
        totalPanel.add(totalTva, gridBagConstraints3);


        gridBagConstraints3.gridy++;
        gridBagConstraints3.gridx = 0;
        totalPanel.add(new JLabel(InterfaceStrings.total), gridBagConstraints3);
        gridBagConstraints3.gridx++;
        totalFacturaCuTva = new JLabel("0");
        totalPanel.add(totalFacturaCuTva, gridBagConstraints3);
        add(totalPanel, gridBagConstraints);
        gridBagConstraints.gridx++;

        JPanel buttonPanel = new JPanel();


        buttonPanel.setLayout(new MigLayout(""));
        buttonPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));

        printFactura = new JButton("Tipareste factura");
        printFactura.addActionListener(new FiscalInvoiceSaveListener(this));
        buttonPanel.add(printFactura, "growx");

        printFacturaCuChitanta = new JButton("Tipareste factura + chitanta");
        printFacturaCuChitanta.addActionListener(new PaidAmountSaveListener(
                this));
        // Each of the is...Allowed checks returns true, so every guarded button is added.
        // printFacturaCuChitanta is created either way, so the options constructor can enable it.
        if (isChitantaAllowed()) {
            buttonPanel.add(printFacturaCuChitanta, "growx");
        }

        printProforma = new JButton("Oferta");
        printProforma.addActionListener(new OfferSaveListener(this));
        if (isProformaAllowed()) {
            buttonPanel.add(printProforma, "wrap, growx");
        }

        temporarButton = new JButton("Comanda ferma");
        temporarButton.addActionListener(new OrderSaveListener(this));
        if (isTemporaryOrderAllowed()) {
            buttonPanel.add(temporarButton, "growx");
        }

        avizButton = new JButton("Tipareste aviz");
        avizButton.addActionListener(new DeliveryNoteSaveListener(this));
        if (isAvizAllowed()) {
            buttonPanel.add(avizButton, "growx");
        }

        renunta = new JButton(InterfaceStrings.renunta);
        renunta.addActionListener(new ClosePanelListener(this));
        buttonPanel.add(renunta, "growx");

        importDinOnlineShop = new JButton("Import din Online Shop");
        importDinOnlineShop.addActionListener(new DateRangeListener(this));
        // The button is added only when the static flag is already true when the panel is built.
        if (importOnlineShopEnabled) {
            buttonPanel.add(importDinOnlineShop, "growx");
        }
        // the orders of the online shop the shoppingcartintegration module registered, one invoice each
        if (!InvoiceService.getInstance().engineConfigs.isEmpty()) {
            JButton invoiceShopOrders = new JButton("Factureaza comenzi online");
            invoiceShopOrders.addActionListener(new InvoiceAllOrdersAction(this));
            buttonPanel.add(invoiceShopOrders, "growx");
        }
        add(buttonPanel, gridBagConstraints);

        // event codes are the ones used by the respective managers
        ClientManager.getInstance().addListener(new ClientComboRefresher(this), 41);
        ClientManager.getInstance().addListener(new ClientComboRefresher(this), 42);
        // Stock and user changes reach the panel through these listeners; WAREHOUSES_CHANGED and
        // STOCKS_CHANGED are StockLogic constants.
        StockLogic.getInstance().addListener(new ClientRefreshListener(this), StockLogic.WAREHOUSES_CHANGED);

        AuthService.getInstance().addListener(new AgentiComboRefresher(this), AuthService.USERS_CHANGED);
        ProductCatalog.getInstance().addListener(new TotalsRefreshListener(this), 2);
        StockLogic.getInstance().addListener(new InvoiceRefreshListener(this), StockLogic.STOCKS_CHANGED);
        // Preselects the first product, shows its unit and name and, when a cached lot id exists,
        // its lots, so the add tab opens with a usable product. An empty catalogue leaves the tab
        // blank.
        if (produse.getItemCount() > 0) {
            produse.setSelectedIndex(0);
            updateUm();
            fillProductDetails(true);
        }
    }

    /**
     * Each option counts only by its presence: "Oferta" enables the offer button, "Comanda ferma"
     * the firm order button, and "Active" both invoice buttons and the client fields. The delivery
     * note button is disabled whatever the options. A null table is treated as holding only
     * "Active"; a table with just "Oferta" leaves the invoice buttons and client fields disabled.
     */
    public AddFacturaPanel(Component parent, Hashtable options)
    {
        this(parent);
        if (options == null) {
          options = new Hashtable();
          options.put("Active", "");
        }
        boolean statusFacturaProforma = options.get("Oferta") != null;
        boolean statusComandaFerma = options.get("Comanda ferma") != null;
        boolean statusActiv = options.get("Active") != null;

        printProforma.setEnabled(statusFacturaProforma);
        temporarButton.setEnabled(statusComandaFerma);
        printFactura.setEnabled(statusActiv);
        printFacturaCuChitanta.setEnabled(statusActiv);
        avizButton.setEnabled(false);
        // "Numar oferta" must hold an Integer. It becomes the number being edited, so
        // refreshNumarIntern shows it instead of the next free number in the series.
        Object o = options.get("Numar oferta");
        if (o != null) {
            this.numarFacturaEditataAcum = (Integer) o;
            refreshNumarIntern();
        }
        setClientPanelEnabled(statusActiv);

        // "Valuta" must hold a Currency; printInvoiceFor sends it instead of the default currency.
        o = options.get("Valuta");
        if (o != null) {
            Currency cur = (Currency) o;
            valutaSelectata = cur;
        }
    }

    /**
     * Shows the label that InvoiceLogic gives for the selected product in the U.M. field. Nothing
     * changes when no product is selected.
     */
    private void updateUm() {
        Product product = (Product)produse.getSelectedItem();
        if (product != null) {
            umText.setText(facturiLogic.getProductLabel(product.getId()));
        }
    }

    private void fillProductDetails(boolean performLotSelection) {
        computePriceCuTva = false;
        Product product = (Product) produse.getSelectedItem();
        if (product != null) {
            ProductCatalog pc = ProductCatalog.getInstance();
            String codBare = pc.joinBarcodes(product.getId());

            produsFacturaLine1.setText(product.getName());
            produsFacturaLine2.setText(codBare);
            if (performLotSelection) {
                int selectedLotId = unnamed.OrderManager.getInstance().getCachedStockId(product.getId());
                if (selectedLotId > 0) {
                    loadLots(selectedLotId, product.getId());
                }
            }
        }
    }

    /**
     * Reloads the edit-listed-invoice flag from configuration, so a changed setting applies from
     * the next loadInvoice onwards.
     */
    @Override
    public void doStuff() {
        this.allowEditGlobal = AppConfig.getInstance().getBooleanSafe("facturareAllowEditFacturaListata");
    }

    /**
     * Replaces the lot combo with the lots StockLogic finds for the product at the current time
     * and the given lot id. The date is taken fresh on each call.
     */
    private void loadLots(int lotId, int selectProductId) {
        StockLogic sl = StockLogic.getInstance();
        Timestamp date =
                DateUtils.nowTimestamp();
        Vector loturi1 = sl.findLots(selectProductId, date, lotId);
        LoggerFactory$1.replaceItemsForCombo(loturi, loturi1, false);
    }

    /**
     * Replaces the product combo's items in place, so the combo and its listeners stay the same
     * objects.
     */
    private void reloadProductsModel() {
        ProductCatalog pc = ProductCatalog.getInstance();
        Vector products = pc.loadPowerSearchProducts();
        productsComboModel.setItems(products);
    }

    /**
     * Rebuilds the warehouse combo from StockLogic's warehouses. Only when
     * facturareShowCantitatePerMagazii is on and productId is above 0 does each entry get a label
     * with that product's quantity in the warehouse. The -1 passed by the constructor, resetForm
     * and reloadWarehouses gives plain entries.
     */
    private void loadWarehouses(int productId) {
        StockLogic stockModel = StockLogic.getInstance();
        Vector warehouses = stockModel.getWarehouses();
        boolean showCantitatePerMagazii = AppConfig.getInstance().getBooleanSafe("facturareShowCantitatePerMagazii");
        Vector data = new Vector();
        Iterator iterator = warehouses.iterator();
        while (iterator.hasNext()) {
            Warehouse mag = (Warehouse) iterator.next();
            WarehouseSelection sel = new WarehouseSelection();
            sel.warehouse = mag;
            if (showCantitatePerMagazii && productId > 0) {
                sel.label = StockLogic.getInstance().stockDao.getQuantityLabels(productId, mag.id).get(mag.id);
                sel.showLabel = true;
            }
            data.add(sel);
        }
        // "All" first: no stock release (addProductLine reads it so, loadItemForEdit selects it for warehouse 0)
        LoggerFactory$1.internallyBuildCombo(magazii, data, true, "All");
    }

    /**
     * Empties the product text fields and the lot combo. The price fields, the warehouse choice
     * and the selected product are left as they are, so callers that want a blank product clear
     * the product combo themselves.
     */
    private void clearProductFields() {
        produsFacturaLine2.setText("");
        produsFacturaLine1.setText("");
        umText.setText("");
        cantitate.setText("");
        if (codBareText != null) {
            codBareText.setText("");
        }
        loturi.removeAllItems();
    }

    /**
     * Builds the "Date factura" box and creates its fields: series, internal and typed number,
     * date with time, due date, payment, order ids, markup, the without-VAT checkbox and the
     * invoice code.
     */
    private JPanel buildInvoicePanel() {
        JPanel jPanel7;
        jPanel7 = new JPanel();
        jPanel7.setLayout(new GridBagLayout());
        jPanel7.setBorder(new TitledBorder("Date factura"));
        java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.CENTER;
        gridBagConstraints13.insets = new Insets(1, 1, 1, 1);
        gridBagConstraints13.weightx = 0.0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Seria"), gridBagConstraints13);
        serii = new JComboBox();
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        jPanel7.add(serii, gridBagConstraints13);
        // Each comma-separated part of facturareSerii becomes a series. Every reader of serii
        // checks getItemCount and falls back to an empty series when the combo has none.
        String servSerii = AppConfig.getInstance().getString("facturareSerii", null);

        Vector seriiVect = NumberParser.split(servSerii, ',');
        for (int i = 0; i < seriiVect.size(); i++) {
            String aSerie = (String) seriiVect.elementAt(i);
            serii.addItem(aSerie);
        }
        // Added after the combo is filled, so the addItem calls above do not reach this listener.
        serii.addActionListener(new LoadSelectedEntryListener(this));
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Nr intern"), gridBagConstraints13);
        numarIntern = new JTextField(10);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        jPanel7.add(numarIntern, gridBagConstraints13);
        // Called after the series are loaded and numarIntern exists, so the field shows the next
        // number of the first series.
        refreshNumarIntern();
        // With facturareNrInternReadOnly on, the number can only come from refreshNumarIntern,
        // loadInvoice or setNumarInternForSeries.
        if (AppConfig.getInstance().getBooleanSafe("facturareNrInternReadOnly")) {
            numarIntern.setEditable(false);
        }
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Nr tipizat"), gridBagConstraints13);
        numarTipizat = new JTextField(10);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        jPanel7.add(numarTipizat, gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel(InterfaceStrings.data), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;

        // The invoice date defaults to today. Its time part comes from the separate time field,
        // which printInvoice combines with it through readDateWithTimeField.
        data = new MDateEntryField(DateFormats3.dotShortDateFormat);
        data.setValue(new Date());
        data.setEditable(true);
        MDefaultPullDownConstraints datePullConstraints = new
                MDefaultPullDownConstraints();
        datePullConstraints.firstDay = 2;
        datePullConstraints.changerStyle = 2;
        data.setConstraints(datePullConstraints);
        data.setToolTipText("Data facturii");
        // Dates before DateUtils.earliestDate cannot be picked in either date field.
        data.setMinimum(DateUtils.earliestDate());
        data.setShowTodayButton(true);
        jPanel7.add(data, gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        // Free-text time defaulting to 00:00. onClientChanged and resetForm overwrite it with the
        // current time when facturareModificareDataAutomat is on.
        time = new JTextField();
        time.setText("00:00");
        jPanel7.add(time, gridBagConstraints13);

        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Scadenta"), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;

        // The due date defaults to today; printInvoice reads it at 23:59, so a due date equal to
        // the invoice date passes its check.
        scadenta = new MDateEntryField(DateFormats3.dotShortDateFormat);
        scadenta.setValue(new Date());
        scadenta.setEditable(true);
        MDefaultPullDownConstraints scadentaPullConstraints = new
                MDefaultPullDownConstraints();
        scadentaPullConstraints.firstDay = 2;
        scadentaPullConstraints.changerStyle = 2;
        scadenta.setConstraints(scadentaPullConstraints);
        scadenta.setToolTipText("Data scadenta");
        scadenta.setMinimum(DateUtils.earliestDate());
        scadenta.setShowTodayButton(true);
        jPanel7.add(scadenta, gridBagConstraints13);

        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Plata"), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.gridwidth = 3;
        modPlata = new JTextField(5);
        jPanel7.add(modPlata, gridBagConstraints13);
        gridBagConstraints13.gridwidth = 1;
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Nr Bon"), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        nrBon = new JTextField(10);
        jPanel7.add(nrBon, gridBagConstraints13);
        // Read-only, because recalculateTotals writes the joined order ids here, for example
        // "12,15".
        nrBon.setEditable(false);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Adaos %"), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        // Markup percent. When it parses as a number, updatePriceFields derives prices from the
        // acquisition price instead of the stored gross price.
        adaosImpus = new JTextField(3);
        jPanel7.add(adaosImpus, gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Fara TVA"), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        // Without-VAT mode. It changes how updatePriceFields and addProductLine build prices, and
        // updateTvaToggle locks it once lines exist.
        faraTva = new JCheckBox();
        faraTva.setSelected(false);
        jPanel7.add(faraTva, gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 0.0;
        jPanel7.add(new JLabel("Cod Facturare"), gridBagConstraints13);
        gridBagConstraints13.gridx++;
        gridBagConstraints13.weightx = 1.0;
        codFacturare = new JTextField();
        // Each new form gets a fresh code from InvoiceLogic. loadInvoice replaces it with the
        // stored code and makes the field read-only.
        fillInvoiceCode();
        jPanel7.add(codFacturare, gridBagConstraints13);
        return jPanel7;
    }

    /**
     * Fills the client-dependent fields from the selected client. A legal person brings its agent,
     * notes, credit and delegates; any other client, or none, clears them and selects the first
     * agent entry.
     */
    public final void onClientChanged() {
        Client client = (Client) clienti.getSelectedItem();
        if (client instanceof ClientPersJuridica) {
            ClientPersJuridica clientPj = (ClientPersJuridica) client;
            int foundAgentId = clientPj.getIdAgent();
            // An agent id of 0 or less selects index 0, the entry that printInvoice reads as no
            // agent (id -1).
            if (foundAgentId>0) {
                UserRecord agent = AuthService.getInstance().findUser(foundAgentId);
                agenti.setSelectedItem(agent);
            } else {
                agenti.setSelectedIndex(0);
            }

            observatii.setText(clientPj.getObservatii());
            // With facturareModificareDataAutomat on, the date and time become now and the due
            // date moves forward by the client's number of due days; for example, 30 days gives a
            // due date 30 days after today.
            if (AppConfig.getInstance().getBooleanSafe("facturareModificareDataAutomat")) {
                Date currentDate = new Date();
                data.setValue(currentDate);
                time.setText(DateFormats3.hourMinuteFormat.format(currentDate));
                Date dueDate = DateUtils.addDays(currentDate,
                                                 clientPj.getNrZileScadenta());
                scadenta.setValue(dueDate);
            }

            credit.setText("" + clientPj.getCredit());
            // Delegates are reloaded for every legal-person client, so the forced delegate is
            // reapplied right after the reload.
            Vector delegati1 = InvoiceLogic.getDelegates(clientPj.getIdPersJuridica());
            LoggerFactory$1.replaceItemsForCombo(delegati, delegati1, false);

            setForcedDelegat(this.forcedDelegat);
        } else {
            agenti.setSelectedIndex(0);
            observatii.setText("");
            if (AppConfig.getInstance().getBooleanSafe("facturareModificareDataAutomat")) {
                scadenta.setValue(new Date());
                data.setValue(new Date());
                time.setText(DateFormats3.hourMinuteFormat.format(new Date()));
            }
            credit.setText("");
            delegati.removeAllItems();
        }
    }

  /**
   * Imports the orders of one client from the queue and then removes that client, so each call
   * moves one step through the queue. Only the iterator's first key is used, and nothing happens
   * when the map is empty.
   */
  private void importNextOnlineShopNote() {
    Iterator iterator = noteViewsFromOnlineShop.keySet().iterator();
    if (iterator.hasNext()) {
      Client client = (Client) iterator.next();
      Vector<Product3> vect = noteViewsFromOnlineShop.get(client);
      importNotes(vect, client);
      noteViewsFromOnlineShop.remove(client);
    }
  }

  /**
   * Each of these four checks returns true, so the constructor adds every button they guard.
   */
  public boolean isProformaAllowed() {
    return true;
  }

  public boolean isChitantaAllowed() {
    return true;
  }

  public boolean isTemporaryOrderAllowed() {
          return true;
  }

  public boolean isAvizAllowed() {
          return true;
  }

  /**
   * Stores the document after printInvoiceFor has rendered it, or directly for a firm order
   * through saveTemporaryOrder with mode 2. It repeats the client, number and date checks, then
   * inserts a new invoice or updates the loaded one, saves a receipt for thermal output and
   * attaches the file for mode 3. It ends with resetForm; any failed check shows a dialog or
   * returns before anything is stored.
   */
  private void printInvoice(int saveMode, boolean isThermalCli,
                            double cashierAmount,
                            String clientName,
                            String invoiceXmlPath,
                            StockLogic.COMANDA_TYPE orderType) {
    boolean isInvoice = saveMode == 6;
    Client client = (Client) clienti.getSelectedItem();
    if (client == null) {
      LoggerFactory$1.errorDialog(parent,InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
      return;
    }
    String numar = numarIntern.getText();
    // A number that is not an integer is replaced by the next free number before the user is sent
    // back to the field.
    if (Validators.correctInteger(numar) == false) {
      LoggerFactory$1.errorDialog(parent,"Numarul facturii este incorect", InterfaceStrings.nuPotContinua);
      refreshNumarIntern();
      numarIntern.requestFocus();
      return;
    }
    int numarFactura = Integer.parseInt(numar);
    // The date and time fields are read together, and a null result stops the save.
    Date actualDate=DateUtils.readDateWithTimeField(this,data,time);
    if (actualDate==null) {
      return;
    }
    Timestamp date = new Timestamp(actualDate.getTime());
    // InvoiceLogic decides from the timestamp whether the document may still be added. False means
    // the date falls before the last validation, and the save stops.
    boolean canAdd = facturiLogic.isNumberAvailable(date);

    if (!canAdd) {
      LoggerFactory$1.errorDialog(this,"Data este mai mica decat ultima validare", InterfaceStrings.nuPotContinua);
      return;
    }
    UserRecord agentSelectat = null;
    int idAgent = -1;
    // The agent id stays -1 while the first ("all") entry is selected.
    if (LoggerFactory$1.anythingButAllSelected(agenti)) {
          agentSelectat = (UserRecord) agenti.getSelectedItem();
          idAgent = agentSelectat.id;
    }
    // the due date ends at 23:59
    Date scadentaDate = DateUtils.readDateWithTimeText(this,scadenta,"23:59");
    if (scadentaDate==null) {
      return;
    }
    Timestamp scadentaTimestamp = new Timestamp(scadentaDate.getTime());
    // For example, an invoice dated today at 15:30 with today as the due date gives a due
    // timestamp of today at 23:59. That is not before the invoice date, so the save continues;
    // yesterday as the due date is rejected.
    if (scadentaTimestamp.before(date)) {
      LoggerFactory$1.errorDialog(this,"Scadenta este mai mica decat data facturii", InterfaceStrings.nuPotContinua);
      return;
    }
    String nrTipizat = "";
    // A blank typed number is accepted as an empty string unless facturareRequestNrTipizat is on.
    if (Validators.correctString(numarTipizat.getText())) {
      nrTipizat = numarTipizat.getText();
    } else if (AppConfig.getInstance().getBooleanSafe("facturareRequestNrTipizat")) {
          LoggerFactory$1.errorDialog(this,"Completati numar tipizat", InterfaceStrings.nuPotContinua);
          numarTipizat.requestFocus();
          return;
    }
    String nrInmatriculare = "";
    if (Validators.correctString(auto.getText())) {
      nrInmatriculare = auto.getText();
    }

    String serieFactura = "";
    if (serii.getItemCount() > 0) {
      serieFactura = (String) serii.getSelectedItem();
    }
    // -1 is stored when a single company is used or the first company entry is selected.
    int companyId = -1;
    if (InvoiceLogic.isMultipleCompaniesEnabled() &&
          LoggerFactory$1.anythingButAllSelected(societati)) {
      ClientPersJuridica companyClient = (ClientPersJuridica) societati.
            getSelectedItem();
      companyId = companyClient.getIdPersJuridica();
    }
    String modalitatePlata = modPlata.getText();
    // factura is non-null only after loadInvoice, so a fresh form inserts and a loaded invoice is
    // updated, keeping its id and status.
    if (factura == null) {
      int invoiceId = facturiLogic.insertInvoiceSafe(client.getId(), valoareTotala,
          tvaTotal1,
          totalGeneral, serieFactura, numarFactura, date, itemsTm.data,
          idAgent,
          scadentaTimestamp,
          saveMode, orderIds, nrTipizat, nrInmatriculare, isInvoice, whatToPrint,
          companyId, orderType, codFacturare.getText(), modalitatePlata);
      // The receipt is tied to the new invoice id and the number typed in the form.
      if (isThermalCli) {
        facturiLogic.saveReceipt(cashierAmount, clientName, -1, numarFactura, invoiceId);
      }
      // Only mode 3 keeps the generated file attached to the invoice.
      if (saveMode == 3) {
       facturiLogic.attachFile(invoiceXmlPath, invoiceId);
      }
      // Only the insert path notifies the listener, with the new id; updates do not.
      if (afterAddFacturaInterface != null) {
        this.afterAddFacturaInterface.onProgress(invoiceId);
      }
    } else {
      facturiLogic.updateInvoice(factura, client.getId(), valoareTotala, tvaTotal1, totalGeneral,
                                 serieFactura, numarFactura, date,
                                 scadentaTimestamp,
                                 itemsTm.data, saveMode, factura.status,
                                 nrTipizat, nrInmatriculare, isInvoice,
                                 whatToPrint, companyId, orderType,
                                 modalitatePlata);
      if (isThermalCli) {
        // On update, the receipt uses the stored number and id of the loaded invoice instead of
        // the number in the field.
        facturiLogic.saveReceipt(cashierAmount, clientName, -1, factura.number, factura.id);
      }
      if (saveMode == 3) {
        facturiLogic.attachFile(invoiceXmlPath, factura.id);
      }
    }
    // The configured delete also runs for the temporary-order path, where the path passed in is
    // null.
    if (AppConfig3.getInstance().deleteInvoiceFileAfterSave) {
      FileHelper.deleteFile(invoiceXmlPath);
    }
    if (saveMode == 2) {
      AuthService.getInstance().logAction("Factura temporara  seria: " + serieFactura + " numar: " + numarFactura);
    }
    resetForm();
  }

  /**
   * Runs at the end of resetForm. While orders remain queued it asks whether to continue; yes
   * loads the next client's orders into the now empty form, and no drops the whole queue.
   */
  private void confirmOnlineShopImport() {
    if (noteViewsFromOnlineShop != null && noteViewsFromOnlineShop.size() > 0) {
          if (LoggerFactory$1.confirmDialog(this,"Continuam importul ",
                              InterfaceStrings.confirmare))
                                  {
                      importNextOnlineShopNote();
                  }
                  else {
                      noteViewsFromOnlineShop = null;
                  }
    }
  }

  private void setInvoiceCode(String s) {
    codFacturare.setText(s);
  }

  private void fillInvoiceCode() {
    String s = facturiLogic.generateUniqueCode();
    setInvoiceCode(s);
  }

  /**
   * Returns the panel to a new blank document. The edited number is cleared before
   * refreshNumarIntern so the next free number shows. The table is emptied before updateTvaToggle
   * so the VAT checkbox unlocks. The online shop prompt comes last, so the next import lands in a
   * cleared form.
   */
  private void resetForm() {
    numarFacturaEditataAcum = null;
    clearProductFields();
    refreshNumarIntern();
    itemsTm.setRows(new Vector());
    valoareTotala = 0;
    tvaTotal1 = 0;
    totalTvaText = "";
    totalGeneral = 0;
    orderIds.clear();
    recalculateTotals();
    setAllFieldsEnabled(true);
    numarTipizat.setText("");
    auto.setText("");
    adaosImpus.setText("");
    faraTva.setSelected(false);
    fillInvoiceCode();
    codFacturare.setEditable(true);
    if (AppConfig.getInstance().getBooleanSafe("facturareModificareDataAutomat")) {
      Date now = new Date();
      data.setValue(now);
      time.setText(DateFormats3.hourMinuteFormat.format(now));
      scadenta.setValue(now);
    }
    // Only a loaded invoice is dropped and reported through action.refresh. A fresh form skips the
    // callback.
    if (factura != null) {
      factura = null;
      action.refresh();
    }
    updateTvaToggle();
    produse.setSelectedItem(null);
    loadWarehouses(-1);
    modPlata.setText("");
    confirmOnlineShopImport();
  }

  /**
   * For a new document, shows one more than the number InvoiceLogic finds for the selected series;
   * for example, 125 when it returns 124. While a document is being edited, it shows that
   * document's number instead.
   */
  public final void refreshNumarIntern() {

    if (this.numarFacturaEditataAcum == null) {
      String s = "";
      if (serii.getItemCount() > 0) {
        s = (String) serii.getSelectedItem();
      }
      int lastUsedInvoiceId = facturiLogic.findInvoiceId(s);
      int nextInvoiceId = lastUsedInvoiceId + 1;
      numarIntern.setText(String.valueOf(nextInvoiceId));
    } else {
            numarIntern.setText("" + numarFacturaEditataAcum);
    }
  }

  /**
   * Locks the without-VAT checkbox once any line exists, so every line of one document is built in
   * the same VAT mode; it unlocks when the table is empty again.
   */
  private void updateTvaToggle() {
    if (itemsTm.data.size() > 0) {
      faraTva.setEnabled(false);
    } else {
      faraTva.setEnabled(true);
    }
  }

  /**
   * Adds one line per imported item. Each line uses the item's warehouse for stock release, or id
   * 0 with the no-release label when it has none. The local map merges repeated products within
   * this import only, while the per-rate discount lines gathered in the field discountHash are
   * appended at the end by addDiscountLines.
   */
  public final void importNotes(Vector<Product3> v, Client client) {
    Hashtable<String, InvoiceItem2> discountHash = new Hashtable<>();
    for (int i = 0; i < v.size(); i++) {
      Product3 note = v.elementAt(i);
      int magazinId = 0;
      String magazinName = InterfaceStrings.faraDescarcare;
      Warehouse warehouse = note.parent;
      if (warehouse != null) {
        magazinId = warehouse.id;
        magazinName = warehouse.name;
      }
      addItemLine(note, magazinName, magazinId, client, null, discountHash);
    }
    addDiscountLines();
    updateTvaToggle();
    recalculateTotals();
  }

  /**
   * Appends the accumulated per-rate discount lines, one per VAT rate, then empties the map so the
   * next import starts from nothing.
   */
  public final void addDiscountLines() {
      Iterator iterator = discountHash.keySet().iterator();
      while (iterator.hasNext()) {
        Double tva = (Double) iterator.next();
        InvoiceItem2 line = discountHash.get(tva);
        itemsTm.data.add(line);
      }
    discountHash.clear();
    recalculateTotals();
  }

  /**
   * Turns one imported item into a table line, merging it into an earlier line with the same key
   * in the given map. With a discount article configured, it also accumulates a negative per-rate
   * discount line in the field discountHash. It records the order ids, selects the client and
   * refreshes the totals.
   */
  public final void addItemLine(final Product3 note, String storeName,
                                int storeId, Client client, Vector<Integer> listaNote,
                                final Map<String, InvoiceItem2> discountHash) {
    // note.maxStock is used as the product id. The VAT rate comes from the product's category as a
    // fraction (0.19 rather than 19), matching updatePriceFields.
    Product p3 = facturiLogic.stockManager.productSource.findCachedProduct(note.maxStock);
    Categorie category = ProductCatalog.getInstance().
          findCategoryByIdSafe(p3.getIdCategorie());
    double tvaCota = TvaManager.getInstance().findTvaById(category.getIdTva()).getCota();

    // a discount article configured means the VAT is moved to a separate discount line
    int discountArticleId = AppConfig3.getInstance().facturareCodProdusDiscount;
    boolean discount = discountArticleId != -1;

    // Quantity comes from note.price. The barcode text falls back to the item name when note.code
    // is null.
    double cantitate = note.price;
    String barcode = note.code != null ? note.code : note.name;

    String modPlata = "";
    if (Validators.correctString(note.supplier)) {
            modPlata = note.supplier;
    }

    // The unit price is the item's cost plus, when discounting, its VAT. For example, cost 100,
    // VAT 19 and quantity 2 give a price of 119 and a unit price of 59.5. The net of the VAT
    // amount at rate 0.19 is 19 / 1.19, about 15.97.
    double tvaUnitar = note.taxRate;
    double pretFaraTva = tvaUnitar / (tvaCota + 1);
    double price = note.cost;
    if (discount) price += tvaUnitar;

    Product productForCategory = facturiLogic.stockManager.productSource.findCachedProduct(note.maxStock);
    facturiLogic.stockManager.productSource.findCategoryById(productForCategory.getIdCategorie());

    InvoiceItem2 line;
    String invoiceLabel =
          facturiLogic.getProductLabel(note.maxStock);
    // The quantity must be non-zero for the unit price to be a finite number.
    line = InvoiceLogic.createInvoiceLine(price / cantitate, cantitate,
                                          ProductCatalog.getInstance().findCachedProduct(note.maxStock),
                                          storeId, storeName,
                                          barcode, invoiceLabel, modPlata);
    InvoiceItem2 lineDiscount = null;
    if (discount) {
      Product discountArticle =
            ProductCatalog.getInstance().findProduct(discountArticleId);
      // The discount line is one unit with a negative gross value (the item's VAT) and a negative
      // net. Its label names the rate, so the VAT moved into the price is taken off again.
      lineDiscount = InvoiceLogic.createInvoiceLineFromValues(
            1, storeId, discountArticle.getId(),
            storeName, -tvaUnitar, -pretFaraTva,
            "Discount - TVA " + tvaCota, note.unit, "", tvaCota);
    }
    // Lines merge only when sku, cost price and note all match; for example sku 17, cost 12.5 and
    // note L1 give the key 17_12.5_L1.
    String productKey = line.sku + "_" + line.costPrice + "_" + line.
                        note;
    InvoiceItem2 existent = discountHash.get(productKey);

    // The first discount for a rate is stored only when the item carries positive VAT. Later items
    // at that rate add their values into the stored line.
    if (discount) {
      InvoiceItem2 disc = this.discountHash.get(tvaCota);
      if (disc != null) {
        disc.costPrice += lineDiscount.costPrice;
        disc.weight += lineDiscount.weight;
        disc.volume += lineDiscount.volume;
      } else if (tvaUnitar > 0) {
        this.discountHash.put(tvaCota, lineDiscount);
      }
    }
    // A merged item adds its quantity, net and VAT to the existing line, and no new row is
    // created.
    if (existent != null) {
      existent.quantity += line.quantity;
      existent.weight += line.weight;
      existent.volume += line.volume;
    } else {
      itemsTm.data.add(line);
      discountHash.put(productKey, line);
    }
    itemsTm.fireTableDataChanged();
    // With an explicit order list, every new id is added. Otherwise note.quantity is taken as the
    // order id when it is above 0, and duplicates are skipped either way.
    if (listaNote != null) {
      for (Iterator i = listaNote.iterator(); i.hasNext(); ) {
        Integer orderId = (Integer) i.next();
        if (orderIds.contains(orderId) == false) {
          orderIds.add(orderId);
        }
      }
    } else if (note.quantity > 0 && orderIds.contains(note.quantity) == false) {
      orderIds.add(note.quantity);
    }
    // Selecting the client goes through the combo as if the user had picked it.
    if (client != null) {
      clienti.setSelectedItem(client);
    }
    clearProductFields();
    recalculateTotals();
    updateTvaToggle();
  }

  /**
   * Rebuilds all totals from scratch from itemsTm.data: net from weight, VAT from volume, and a
   * second set from margin and minStock. VAT and net are also grouped by formatted rate. It then
   * writes the per-rate texts, the total labels and the joined order ids.
   */
  public final void recalculateTotals() {
    valoareTotala = 0;
    valoareTotala2 = 0;
    tvaTotal1 = 0;
    tvaTotal2 = 0;
    Hashtable tvaTotaluri = new Hashtable();
    Hashtable totaluriFaraTva = new Hashtable();
    Hashtable discountTotals = new Hashtable();
    for (int i = 0; i < itemsTm.data.size(); i++) {
      InvoiceItem2 line =
            (InvoiceItem2) itemsTm.getRow(i);

      valoareTotala += line.weight;
      valoareTotala2 += line.margin;
      // Lines are grouped by the formatted supplier VAT rate, so rates that format the same share
      // one entry.
      String key = AppUtils.formatCurrency(line.supplierVatRate);
      Double tvaCurent = (Double) tvaTotaluri.get(key);
      double totalTva = line.volume;
      if (tvaCurent != null) {
        totalTva += tvaCurent.doubleValue();
      } else {
        System.out.println("NEW TVA COTA : " + key);
      }
      tvaTotaluri.put(key, totalTva);

      double totalFaraTva = line.weight;
      Double totalFaraTva1 = (Double) totaluriFaraTva.get(key);
      if (totalFaraTva1 != null) {
        totalFaraTva += totalFaraTva1.doubleValue();
      }
      totaluriFaraTva.put(key, totalFaraTva);

      Double valoareDiscount = (Double) discountTotals.get(key);
      double totalDiscount = line.minStock;
      if (valoareDiscount != null) {
        totalDiscount += valoareDiscount.doubleValue();
      }
      discountTotals.put(key, totalDiscount);
      this.tvaTotal1 += line.volume;
      this.tvaTotal2 += line.minStock;
      this.totalGeneral = this.valoareTotala + this.tvaTotal1;
      this.totalGeneral2 = this.valoareTotala2 + this.tvaTotal2;
      System.out.println("Valoare : " + line.weight + " tva : " + line.volume +
                         " valoare cu tva : " +
                         line.height + " valoareTotala : " +
                         this.valoareTotala + " tvaTotal : " + this.tvaTotal1 +
                         " totalGeneral : " + this.totalGeneral);
    }
    // Repeated after the loop so an empty table also sets both gross totals, to 0.
    this.totalGeneral = this.valoareTotala + this.tvaTotal1;
    this.totalGeneral2 = this.valoareTotala2 + this.tvaTotal2;
    totalTvaText = "";
    totalTvaText2 = "";
    // Each rate adds text such as "19% : baza=<net>,tva=<vat> ; ". The rate is the text after the
    // last dot with one leading zero dropped: a key written 0.09 gives 09 and then 9.
    for (Iterator keys = tvaTotaluri.keySet().iterator(); keys.hasNext(); ) {
      String key = (String) keys.next();
      int pozitiePunct = key.lastIndexOf('.');
      String cotaTva = key.substring(pozitiePunct + 1);
      if (cotaTva.startsWith("0")) {
        cotaTva = cotaTva.substring(1);
      }
      double totalTva = ((Double) tvaTotaluri.get(key)).doubleValue();
      // A rate whose VAT sums to 0 is left out of the text, though its net still counts in
      // valoareTotala.
      if (totalTva == 0) {
        continue;
      }
      totalTvaText += cotaTva + "% : baza=" +
                      AppUtils.formatFixed(((Double) totaluriFaraTva.get(
              key)).
                      doubleValue()) + ",tva=" +
                      AppUtils.formatFixed(totalTva) + " ; ";
    }

    // Cuts the final three characters and puts the same " ; " back, so the text still ends with
    // the separator before TOTAL is appended.
    if (tvaTotaluri.size() > 0 && totalTvaText.length() >= 3) {
            totalTvaText = totalTvaText.substring(0, totalTvaText.length() - 3) + " ; ";
    }
    // Same per-rate format for the second VAT set, without the base; rates that sum to 0 are
    // skipped.
    for (Iterator keys = discountTotals.keySet().iterator(); keys.hasNext(); ) {
      String key = (String) keys.next();
      int pozitiePunct = key.lastIndexOf('.');
      String cotaTva = key.substring(pozitiePunct + 1);

      if (cotaTva.startsWith("0")) {
        cotaTva = cotaTva.substring(1);
      }
      double totalDiscount = ((Double) discountTotals.get(key)).
                             doubleValue();
      if (totalDiscount == 0) {
        continue;
      }
      totalTvaText2 += cotaTva + "% : " +
                      AppUtils.formatFixed(totalDiscount) + " ; ";
    }
    if (discountTotals.size() > 0 && totalTvaText2.length() >= 3) {
      totalTvaText2 = totalTvaText2.substring(0, totalTvaText2.length() - 3) +
                      " ; ";
    }

    totalTvaText = totalTvaText + "TOTAL = " + AppUtils.formatFixed(tvaTotal1);
    totalTvaText2 += "TOTAL = " + AppUtils.formatFixed(tvaTotal2);
    totalFactura.setText(AppUtils.formatFixed(valoareTotala));
    totalTva.setText(totalTvaText);
    totalFacturaCuTva.setText(AppUtils.formatFixed(totalGeneral));
    // Joins the order ids with commas and no trailing comma; for example [12, 15] gives "12,15".
    String ordersStr = "";
    for (int i = 0; i < orderIds.size(); i++) {
      Integer orderId = (Integer) orderIds.elementAt(i);
      ordersStr += orderId;
      if (i < orderIds.size() - 1) {
        ordersStr += ",";
      }
    }
    nrBon.setText(ordersStr);
  }

  /**
   * Loads a stored document into the form for viewing or editing. It fills the company, client,
   * number, series, dates and lines, disables every field, and then re-enables the parts its
   * status allows. Setting numarFacturaEditataAcum and factura makes the next save an update with
   * the same number.
   */
  public final void loadInvoice(final IssuedInvoice factura) {
    if (InvoiceLogic.isMultipleCompaniesEnabled()) {
      int companyId = factura.companyId;
      ClientManager cm = ClientManager.getInstance();
      ClientPersJuridica companyClient = cm.getPersJuridicaQuietly(
            companyId);
      if (companyClient != null) {
        societati.setSelectedItem(companyClient);
      }
    }
    boolean allowEdit = false;
    // A status 3 invoice becomes editable only with allowEditGlobal on, and that edit is logged
    // with the invoice key.
    if (factura.status == 3) {
      if (allowEditGlobal == true) {
        allowEdit = true;
        AuthService.getInstance().logAction("Modificare factura  serie numar: " +
                                     factura.getReceiptKey());
      }
    }
    this.factura = factura;
    Client client = ClientManager.getInstance().getClientQuietly(factura.
          getClientId());
    clienti.setSelectedItem(client);
    String observatii = "";
    if (client instanceof ClientPersJuridica) {
      ClientPersJuridica clientPj = (ClientPersJuridica) client;
      observatii = clientPj.getObservatii();
    }
    this.observatii.setText(observatii);

    numarIntern.setText("" + factura.number);
    numarTipizat.setText(factura.typedNumber);
    auto.setText(factura.autoNumber);
    serii.setSelectedItem(factura.series);
    data.setValue(this.factura.issueDate);
    time.setText(DateUtils.formatDate(this.factura.issueDate));
    scadenta.setValue(factura.dueDate);

    // The stored lines replace the table; the order ids are copied from the invoice before the
    // totals are rebuilt.
    Vector records = facturiLogic.getInvoiceLines(factura.id);
    itemsTm.setRows(records);

    orderIds.clear();
    orderIds.addAll(factura.orders);
    recalculateTotals();
    // Everything is disabled first, so each status case below only needs to turn on what it
    // allows.
    setAllFieldsEnabled(false);
    switch (factura.status) {
      // Statuses 1 and 2 reopen the whole form and every action except the receipt button.
      case 1:
        printProforma.setEnabled(true);
        temporarButton.setEnabled(true);
        printFactura.setEnabled(true);
        avizButton.setEnabled(true);
        setClientPanelEnabled(true);
        setProductPanelEnabled(true);
        setSocietateEnabled(true);
        break;
      case 2:
        temporarButton.setEnabled(true);
        avizButton.setEnabled(true);
        printProforma.setEnabled(true);
        printFactura.setEnabled(true);
        setClientPanelEnabled(true);
        setProductPanelEnabled(true);
        setSocietateEnabled(true);
        break;
      case 3:
        printFactura.setEnabled(true);
        if (allowEdit) {
          temporarButton.setEnabled(true);
          avizButton.setEnabled(true);
          printProforma.setEnabled(true);
          setClientPanelEnabled(true);
          setProductPanelEnabled(true);
          setSocietateEnabled(true);
        }
        break;
      // Status 4 only allows printing the invoice again; the client and product fields stay
      // disabled.
      case 4:
        printFactura.setEnabled(true);
        break;
      // Status 6 reopens the form but not the offer or firm order buttons.
      case 6:
        avizButton.setEnabled(true);
        printFactura.setEnabled(true);
        setClientPanelEnabled(true);
        setProductPanelEnabled(true);
        setSocietateEnabled(true);
        break;
      // Any other status leaves the form fully read-only.
      default:
        break;
    }
       adaosImpus.setText("");
       faraTva.setSelected(false);
       // Called after the status switch, because setClientPanelEnabled also enables faraTva, and a
       // document with lines must keep it locked.
       updateTvaToggle();
       modPlata.setText(factura.paymentDetails);
       this.observatii.setText("");
       numarFacturaEditataAcum = factura.number;
       setInvoiceCode(factura.receiptCode);
       codFacturare.setEditable(false);
  }

  /**
   * The barcode field and the lot combo are not in this list, so they stay usable whatever the
   * flag.
   */
  private void setProductPanelEnabled(final boolean enabled) {
    adauga.setEnabled(enabled);
    produse.setEnabled(enabled);
    cantitate.setEnabled(enabled);
    produsFacturaLine2.setEnabled(enabled);
    produsFacturaLine1.setEnabled(enabled);
    pretCuTva.setEnabled(enabled);
    umText.setEnabled(enabled);
    pretFaraTva.setEnabled(enabled);
    magazii.setEnabled(enabled);
    adauga.setEnabled(enabled);
  }

      private void setSocietateEnabled(final boolean enabled) {
      societati.setEnabled(enabled);
      }

  /**
   * Also toggles faraTva, so callers that re-enable with lines present call updateTvaToggle
   * afterwards.
   */
  private void setClientPanelEnabled(final boolean enabled) {
    clienti.setEnabled(enabled);
    numarIntern.setEnabled(enabled);
    time.setEnabled(enabled);
    data.setEnabled(enabled);
    scadenta.setEnabled(enabled);
    agenti.setEnabled(enabled);
    observatii.setEnabled(enabled);
    credit.setEnabled(enabled);
    modPlata.setEnabled(enabled);
    adaugaDelegat.setEnabled(enabled);
    serii.setEnabled(enabled);
    numarIntern.setEnabled(enabled);
    numarTipizat.setEnabled(enabled);
    auto.setEnabled(enabled);
    faraTva.setEnabled(enabled);
  }

  /**
   * Toggles every field group and the four document buttons; the receipt button is not included.
   */
  private void setAllFieldsEnabled(final boolean enabled) {
    setClientPanelEnabled(enabled);
    setProductPanelEnabled(enabled);
    setSocietateEnabled(enabled);
    printProforma.setEnabled(enabled);
    temporarButton.setEnabled(enabled);
    printFactura.setEnabled(enabled);
    avizButton.setEnabled(enabled);
  }

  /**
   * Only empties the warehouse combo; reloadWarehouses or a price update fills it again.
   */
  @Override
  public final void execute() {
    magazii.removeAllItems();
  }

  /**
   * Static accessors like this take the panel and hand out one of its private fields or run one of
   * its private steps.
   */
  public static JButton getPrintFacturaButton(AddFacturaPanel x) {
    return x.printFactura;
  }

  public static AutoCompleteComboBox getProductsCombo(AddFacturaPanel x) {
    return x.produse;
  }

  public static AutoCompleteComboBox getClientsCombo(AddFacturaPanel x) {
    return x.clienti;
  }

  public static FilterableListModel getClientsComboModel(AddFacturaPanel x) {
    return x.clientsComboModel;
  }

  public static JComboBox getSocietatiCombo(AddFacturaPanel x) {
    return x.societati;
  }

  public static void reloadWarehouses(AddFacturaPanel x) {
    x.loadWarehouses(-1);
  }

  public static JComboBox getAgentiCombo(AddFacturaPanel x) {
    return x.agenti;
  }

  public static void refreshProductsModel(AddFacturaPanel x) {
    x.reloadProductsModel();
  }

  /**
   * Fills both price fields for a product. With a numeric markup, net = acquisition price × (1 +
   * markup/100); for example 50 with 20% gives 60, and gross at 0.19 is 71.40. Without one, the
   * value from getProductStock is taken as gross and net = gross / (1 + rate), so 119 gives 100.
   * In without-VAT mode both fields show the net.
   */
  public static void updatePriceFields(AddFacturaPanel x, Product product) {
    System.out.println("update price fields for product " + product);
    if (product != null) {
      String adaos = x.adaosImpus.getText();
      if (Validators.correctDouble(adaos)) {
        double adaosProcent = AppUtils.parseNumber(adaos);
        System.out.println("adaos : " + adaosProcent);
        double pretFara = x.facturiLogic.getAcquisitionPrice(product) * (1.0 + adaosProcent / 100.0);
        x.pretFaraTva.setText(AppUtils.formatFixed(pretFara));
        if (x.faraTva.isSelected()) {
          x.pretCuTva.setText(AppUtils.formatFixed(pretFara));
        } else {
          Categorie category = ProductCatalog.getInstance().findCategoryByIdSafe(product.getIdCategorie());
          double pretCu = pretFara * (1.0 + TvaManager.getInstance().findTvaById(category.getIdTva()).getCota());
          x.pretCuTva.setText(AppUtils.formatFixed(pretCu));
        }
      } else {
        System.out.println("fara adaos");
        double pretCu = x.facturiLogic.getProductStock(product);
        Categorie category = ProductCatalog.getInstance().findCategoryByIdSafe(product.getIdCategorie());
        double pretFara = pretCu / (1.0 + TvaManager.getInstance().findTvaById(category.getIdTva()).getCota());
        x.pretFaraTva.setText(AppUtils.formatFixed(pretFara));
        if (x.faraTva.isSelected()) {
          x.pretCuTva.setText(AppUtils.formatFixed(pretFara));
        } else {
          x.pretCuTva.setText(AppUtils.formatFixed(pretCu));
        }
      }
      // Reloads the warehouse combo with this product's quantities when that setting is on.
      x.loadWarehouses(product.getId());
      return;
    }
    System.out.println("p is null");
  }

  public static JTextField getProdusFacturaLine1(AddFacturaPanel x) {
    return x.produsFacturaLine1;
  }

  public static JTextField getPretFaraTva(AddFacturaPanel x) {
    return x.pretFaraTva;
  }

  public static boolean isComputePriceCuTva(AddFacturaPanel x) {
    return x.computePriceCuTva;
  }

  public static Component getParentComponent(AddFacturaPanel x) {
    return x.parent;
  }

  public static JCheckBox getFaraTva(AddFacturaPanel x) {
    return x.faraTva;
  }

  public static JTextField getPretCuTva(AddFacturaPanel x) {
    return x.pretCuTva;
  }

  /**
   * Sets the flag and returns it, so the result is always true.
   */
  public static boolean enablePriceCuTva(AddFacturaPanel x) {
    x.computePriceCuTva = true;
    return x.computePriceCuTva;
  }

  /**
   * Selects a product from the barcode field. Text starting with the configured prefix is looked
   * up as a lot code; the lot's product is selected and its lots loaded. Any other text is looked
   * up as a product name. It returns true only when a product was selected.
   */
  public static boolean findProductByCodBare(AddFacturaPanel x) {
    String codBare = x.codBareText.getText().trim();
    Product p = null;
    // trim only removes the outer whitespace; this also drops newlines left inside the text, such
    // as those a scanner can add.
    codBare = codBare.replaceAll("\n", "");
    if (AppUtils.startsWithConfiguredPrefix(codBare)) {
      StockLogic sl = StockLogic.getInstance();
      StockLot lot = sl.findLot(codBare);
      if (lot == null) {
        LoggerFactory$1.errorDialog(x,"Lot negasit", InterfaceStrings.nuPotContinua);
      } else {
        int productId = lot.productId;
        p = StockLogic.getInstance().findProductById(productId);
        if (p == null) {
          LoggerFactory$1.errorDialog(x,"Lotul ales NU reprezinta o marfa", InterfaceStrings.nuPotContinua);
          p = null;
        } else {
          // The lot list is built around the scanned lot's id, so the scanned lot is among the
          // choices.
          int maxLotId = lot.getLotId();
          x.loadLots(maxLotId, productId);
        }
      }

    } else {
      ProductCatalog pc = ProductCatalog.getInstance();
      p = pc.findProductByName(codBare);
    }
    if (p != null) {
      x.produse.setSelectedItem(p);
      return true;
    }
    return false;
  }

  public static void fillProductDetailsFor(AddFacturaPanel x, boolean performLotSelection) {
    x.fillProductDetails(performLotSelection);
  }

  public static void updateUmFor(AddFacturaPanel x) {
    x.updateUm();
  }

  public static void clearProductFieldsFor(AddFacturaPanel x) {
    x.clearProductFields();
  }

  public static JTextField getCodBareText(AddFacturaPanel x) {
    return x.codBareText;
  }

  public static JComboBox getLoturiCombo(AddFacturaPanel x) {
    return x.loturi;
  }

  public static JTextField getCantitate(AddFacturaPanel x) {
    return x.cantitate;
  }

  public static JComboBox getMagaziiCombo(AddFacturaPanel x) {
    return x.magazii;
  }

  /**
   * Validates the product tab and appends one line. The gross price is rounded to
   * facturareRoundDecimals, and the line is built with VAT unless the without-VAT mode is on. The
   * user confirms when the line's values do not add up or the lot has less stock than requested.
   * Afterwards the fields are cleared, but the unit is kept for the next line.
   */
  public static void addProductLine(AddFacturaPanel x) {
    int roundDecimals = AppConfig3.getInstance().facturareRoundDecimals;

    Product product = null;
    Object selectedProduct = x.produse.getSelectedItem();
    // The combo can hold typed text instead of a Product, so the instanceof test is what rejects a
    // free-text entry.
    if (selectedProduct == null || !(selectedProduct instanceof Product)) {
      LoggerFactory$1.errorDialog(x.parent,AppUtils.formatMessage(InterfaceStrings.alegetiUnProdus, new String[0]), InterfaceStrings.nuPotContinua);
      return;
    }
    product = (Product) selectedProduct;

    String prodF1 = x.produsFacturaLine1.getText();
    String prodF2 = x.produsFacturaLine2.getText();
        String um = x.umText.getText();
    String cantAsString = x.cantitate.getText();
    if (Validators.correctDouble(cantAsString) == false) {
      LoggerFactory$1.
            errorDialog(x.parent,AppUtils.formatMessage(InterfaceStrings.
            cantitateaNaN, new String[0]), InterfaceStrings.nuPotContinua);
      x.cantitate.requestFocus();
      return;
    }
    double cantitate = NumberParser.parseDouble(cantAsString);
    String pretCu = x.pretCuTva.getText();

    if (Validators.correctDouble(pretCu) == false) {
      LoggerFactory$1.errorDialog(x.parent,AppUtils.formatMessage(InterfaceStrings.pretulNaN, new String[0]), InterfaceStrings.nuPotContinua);
      x.pretCuTva.requestFocus();
      return;
    }
    // The gross price is rounded half up; for example 9.125 with 2 decimals becomes 9.13.
    double pretCuTva = RoundingUtils.roundHalfUp(NumberParser.parseDouble(pretCu),roundDecimals);

    int magazinId = 0;
    String tempMagazinName = InterfaceStrings.faraDescarcare;
    // With "All" selected the line uses warehouse id 0 and the no-release label.
    if (LoggerFactory$1.anythingButAllSelected(x.magazii)) {
            Warehouse wh = ( (WarehouseSelection) x.magazii.getSelectedItem()).warehouse;
            magazinId = wh.id;
            tempMagazinName = wh.name;
    }

    InvoiceItem2 line;
    if (x.faraTva.isSelected() == false) {
      line = InvoiceLogic.createInvoiceLine(pretCuTva, cantitate,
                                            product,
                                            magazinId,
                                            tempMagazinName, prodF1,
                                            um, prodF2);
    } else {
      // Without VAT the gross value is price × quantity rounded, and the unit cost is that value
      // divided back and rounded to 3 decimals; for example 2.5 × 3 gives 7.50 and 2.5. The VAT
      // fields are 0, so the gross value equals the net.
      double valoareCuTva = RoundingUtils.roundHalfUp(pretCuTva * cantitate, roundDecimals);
      double cost = valoareCuTva / cantitate;
      cost = RoundingUtils.roundHalfUp(cost,3);
      line = new InvoiceItem2(cantitate, magazinId, product.getId(),
                          tempMagazinName, cost, prodF2,
                          um, valoareCuTva,
                          0.0, pretCuTva, valoareCuTva, 0.0,
                          cost, valoareCuTva, 0.0, prodF2);
      line.barcodeSuffix = prodF1;
    }
    boolean canAdd = true;
    // height is the gross value, volume the VAT and weight the net, so for example 119 − 19 − 100
    // = 0 passes silently. Any other result asks the user before adding.
    if (AppUtils.isNearZero(line.height - line.volume - line.weight) == false) {
      canAdd = LoggerFactory$1.confirmDialog(x.parent,"Date incorecte (valoare cu tva != valoare + tva) . Continuam", InterfaceStrings.confirmare);
    }
    if (canAdd) {
      // the selected lot limits the quantity that can be taken from stock
      StockDisplayItem item = (StockDisplayItem) x.loturi.getSelectedItem();
      if (item != null) {
        StockLot lot = item.lot;
        if (lot != null) {
          // The line is tagged with the lot id and lot number, which also become part of the merge
          // key used by addItemLine.
          line.sortOrder = lot.getLotId();
          line.note = StockLogic.getInstance().getLotNumber(lot);
          double stockRemainingForLot = item.stock.quantity;
          // For example, asking for 12 from a lot with 10 left needs confirmation, and refusing
          // drops the line.
          if (cantitate > stockRemainingForLot) {
            canAdd = LoggerFactory$1.confirmDialog(x.parent,"Cantitatea aleasa (" +
                                AppUtils.formatCurrency(cantitate) +
                                ") este mai mare decat cantitatea ramasa in lot (" +
                                AppUtils.formatCurrency(stockRemainingForLot) +
                                "). Doriti sa continuati ", InterfaceStrings.confirmare);
            if (!canAdd) {
              return;
            }
          }
        }
      }


      // The line is appended first so recalculateTotals and updateTvaToggle see it. The unit is
      // restored after clearProductFields has emptied it.
      x.itemsTm.data.add(line);
      x.itemsTm.fireTableDataChanged();
      x.clearProductFields();
      x.recalculateTotals();
      x.umText.setText(um);
      x.updateTvaToggle();
      x.produse.clearEditor();
      x.produse.setSelectedItem(null);
    }
  }

  public static JButton getAdaugaButton(AddFacturaPanel x) {
    return x.adauga;
  }

  public static IssuedInvoice getFactura(AddFacturaPanel x) {
    return x.factura;
  }

  /**
   * Shows nrFact when the selected series equals tipFactura, ignoring case; otherwise it shows the
   * next free number of the selected series. For example, series A with tipFactura "a" and 40
   * shows 40.
   */
  public static void setNumarInternForSeries(AddFacturaPanel x, String tipFactura, int nrFact) {
      String serieAleasa = "";
      if (x.serii.getItemCount() > 0) {
        serieAleasa = (String) x.serii.getSelectedItem();
      }
      if (tipFactura!=null && serieAleasa.equalsIgnoreCase(tipFactura)) {
          String nextInvoiceId = nrFact+"";
          x.numarIntern.setText(nextInvoiceId);
      } else {
          int nextInvoiceId = x.facturiLogic.findInvoiceId(serieAleasa) + 1;
          x.numarIntern.setText(String.valueOf(nextInvoiceId));
      }
  }

  public static JDialog getParentDialog(AddFacturaPanel x) {
    return x.parentDialog;
  }

  public static JComboBox getDelegatiCombo(AddFacturaPanel x) {
    return x.delegati;
  }

  public static JTextField getNumarIntern(AddFacturaPanel x) {
    return x.numarIntern;
  }

  public static MDateEntryField getData(AddFacturaPanel x) {
    return x.data;
  }

  public static JTextField getTime(AddFacturaPanel x) {
    return x.time;
  }

  public static JTextField getObservatii2(AddFacturaPanel x) {
    return x.observatii;
  }

  public static JTextField getCredit(AddFacturaPanel x) {
    return x.credit;
  }

  public static JTextField getModPlata(AddFacturaPanel x) {
    return x.modPlata;
  }

  public static UserRecord getEmitent(AddFacturaPanel x) {
    return x.emitent;
  }

  /**
   * Validates the form, collects the client, delegate, company and date fields, picks the template
   * for the mode, adds electronic invoice, currency and sending data to invoiceHash, and renders
   * the document through issueInvoice. Mode 1 is an offer, 3 a listed invoice and 6 a delivery
   * note. Only a non-null file path leads to printInvoice, which stores the document.
   */
  public static void printInvoiceFor(AddFacturaPanel x, String numeImprimanta, int mod,
                               UserRecord emitent, boolean isThermalCli,
                               double cashierAmount, StockLogic.COMANDA_TYPE orderType) {
    Hashtable invoiceHash = new Hashtable();

    if (x.itemsTm.data.size() == 0) {
      LoggerFactory$1.errorDialog(x.parent,"Adaugati cel putin un produs", InterfaceStrings.nuPotContinua);
      return;
    }
    Client client = (Client) x.clienti.getSelectedItem();
    if (client == null) {
      LoggerFactory$1.errorDialog(x.parent,InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
      return;
    }

    Date data;
        try {
      data = x.data.getValue();
    } catch (ParseException ex) {
      LoggerFactory$1.errorDialog(x.parent,"Data este incorecta", InterfaceStrings.nuPotContinua);
      return;
    }
    // The date is formatted with dashes and passed to issueInvoice as the invoice date.
    String dataFisier = DateFormats3.dashDateFormat.format(data);
    String nrTipiziat = "";
    if (Validators.correctString(x.numarTipizat.getText())) {
      nrTipiziat = x.numarTipizat.getText();
    }else if (AppConfig.getInstance().getBooleanSafe("facturareRequestNrTipizat")) {
          LoggerFactory$1.errorDialog(x,"Completati numar tipizat", InterfaceStrings.nuPotContinua);
          x.numarTipizat.requestFocus();
          return;
    }
    String serieChitanta = "";
    String numarChitanta = "";
    // For thermal output a receipt series and number are chosen first; a null answer from that
    // choice stops printing.
    if (isThermalCli) {
      InvoiceLogic fl = InvoiceLogic.getInstance();
      Hashtable chitantaHash = fl.chooseReceiptSeries(x, emitent.displayName);
      if (chitantaHash == null) {
        return;
      }
      serieChitanta = (String) chitantaHash.get("serie_chitanta");
      numarChitanta = (String) chitantaHash.get("numar_chitanta");
    }
    String nume = "";
    String reg_comert = "";
    String adresa = "";
    String cod = "";
    String banca = "";
    String iban = "";
    // A natural person gets name, CNP and ID card text from the stored ID card, when one exists.
    // adresa ends up as the last delivery address the iteration reaches.
    if (client instanceof ClientPersFizica) {
      ClientPersFizica pf = (ClientPersFizica) client;
      nume = pf.getFirstname() + " " + pf.getLastname();
      int idBuletin = pf.getIdBuletin();
      ClientManager cm = ClientManager.getInstance();
      BiCi buletinBiCi = cm.findBuletin(idBuletin);
      if (buletinBiCi != null) {
        reg_comert = "CNP: " + buletinBiCi.getCnp();
        cod = "Bi/Ci: " + buletinBiCi.getSeria() + " " + buletinBiCi.getNumarul() +
              " emis de " + buletinBiCi.getSectia();
      }

      Map map = ClientManager.getInstance().getDeliveryAddresses(client);
      Iterator keys = map.keySet().iterator();
      while (keys.hasNext()) {
        String key = (String) keys.next();
        LabeledAddress labeledAddress = (LabeledAddress) map.get(key);
        System.out.println("key " + key + " value " + labeledAddress);
        adresa = labeledAddress.toString();
      }
    } else {
      // Any client that is not a natural person is cast to a legal person.
      ClientPersJuridica pj = (ClientPersJuridica) client;
      nume = pj.getCompanyName();
      reg_comert = pj.getJ();
      cod = pj.getCui();
      iban = pj.getBankIban();
      banca = pj.getBank();
      adresa = client.getAddress1();
    }
    String oras = client.getCity();
    Date scadentaDate;
        try {
      scadentaDate = x.scadenta.getValue();
    } catch (ParseException ex) {
      LoggerFactory$1.errorDialog(x.parent,"Data scadenta este incorecta", InterfaceStrings.nuPotContinua);
      return;
    }
    String dataScadenta = DateFormats3.dashDateFormat.format(scadentaDate);
    String oraScadenta = DateFormats3.hourMinuteFormat.format(scadentaDate);

    String gestiune = "";
    String oficiu = "";
    // Without an issuer, the management and office fields stay empty.
    if (emitent != null) {
      gestiune = NumberParser.nullToEmpty(emitent.key);
      oficiu = emitent.firstName;
    }
    String numar = x.numarIntern.getText();
    if (!Validators.correctInteger(numar)) {
      LoggerFactory$1.errorDialog(x.parent,"Numarul de factura nu este un numar intreg", InterfaceStrings.nuPotContinua);
      return;
    }
    int nr = Integer.parseInt(numar);

    String testSerie = "";
    if (x.serii.getItemCount() > 0) {
      testSerie = (String) x.serii.getSelectedItem();
    }
    // a new invoice must get a number above the last one used in the series
    if (x.numarFacturaEditataAcum == null) {
      // For example, with 124 as the last number used, typing 124 or less is rejected and the
      // field is reset to 125. Edited documents skip this check.
      if (x.facturiLogic.findInvoiceId(testSerie) >= nr) {
        LoggerFactory$1.errorDialog(x.parent,"Numar de factura incorect. Am corectat numarul de factura ! ", "Repetati operatia");
        x.refreshNumarIntern();
        return;
      }
    }
    String remZona = "";
    String remIdCard = "";
    String remTel = "";
    String remMail = "";
    // With no delegate selected, the four delegate fields stay empty.
    Delegate selectedDelegat = (Delegate) x.delegati.getSelectedItem();
    if (selectedDelegat != null) {
      remZona = selectedDelegat.name;
      remIdCard = selectedDelegat.series + " " + selectedDelegat.number;
      remTel = selectedDelegat.phone;
      remMail = selectedDelegat.email;
    }
    String serieFactura = "";
    if (x.serii.getItemCount() > 0) {
      serieFactura = (String) x.serii.getSelectedItem();
    }
    String nrInmatriculare = x.auto.getText();
    int oldMode = -1;
    if (x.factura != null)
            oldMode = x.factura.status;
    // When a loaded document is printed in a different mode than its current status, the user must
    // confirm; cancelling stops before anything is rendered.
    if (oldMode >= 0 && mod != oldMode)
      if (LoggerFactory$1.confirmDialog(x.parent,"Ati modificat seria conform cu operatia solicitata", InterfaceStrings.confirmare)) {
        ;
      }
      else {
        return;
      }
    // The default template covers every mode not listed below; thermal output in mode 3 uses the
    // invoice-with-receipt template.
    String templateName = "template_factura_openoffice.odt";
    String status = "";
      switch (mod) {
      case 1:
        status = InvoiceLogic.proformaLabel;
        templateName = "template_oferta_openoffice.odt";
        break;
      case 3:
        if (isThermalCli) {
          templateName =
                "template_factura_cu_chitanta_openoffice.odt";
        }
        status = "Listata";
        break;
      case 6:
        status = "Aviz";
        templateName = "template_aviz_openoffice.odt";
        break;
      default:
        break;
    }

    AuthService.getInstance().logAction("Tiparire factura  tip: " +
                                        status + " seria: " + serieFactura +
                                        " numar: " + numar);
    SupplierInfo fromCui = null;
    // With multiple companies enabled, a company must be selected; its data becomes the supplier
    // block. Otherwise fromCui stays null.
    if (InvoiceLogic.isMultipleCompaniesEnabled()) {
      ClientPersJuridica ff = (ClientPersJuridica) x.societati.
                              getSelectedItem();
      if (ff != null) {
        fromCui = InvoiceLogic.buildCompanyData(ff);
      } else {
        LoggerFactory$1.errorDialog(x.parent,"Adaugati o societate proprie", InterfaceStrings.nuPotContinua);
        return;
      }
    }
    // Only a listed invoice gets the electronic invoice data: a marker key, the supplier and
    // customer structured addresses, and the invoice and due dates.
    if (mod == 3) {
      invoiceHash.put("EFactura", new Object());
      invoiceHash.put("EFactura Supplier Structured Address",
                                 InvoiceLogic.buildCompanyFields(fromCui));
      Map customerAddress = new HashMap();
      Client customer = client;
      if (customer instanceof ClientPersFizica) {
        customerAddress.put(AddressField.STREET_NAME, client.getAddress1());
        customerAddress.put(AddressField.CITY, client.getCity());
        String countryName = ClientManager.getInstance().getCountryName(client);
        customerAddress.put(AddressField.COUNTRY_CODE,countryName);
        customerAddress.put(AddressField.COUNTY_CODE, ClientManager.getInstance().getJudet(client).code);
        customerAddress.put(AddressField.COMPANY_NAME, client.toString());
        customerAddress.put(AddressField.IS_COMPANY, "false");
        customerAddress.put(AddressField.PF_FIRSTNAME, ((ClientPersFizica)customer).getFirstname());
        customerAddress.put(AddressField.PF_LASTNAME, ((ClientPersFizica)customer).getLastname());
        BiCi buletinBiCi = ClientManager.getInstance().findBuletin(((ClientPersFizica)customer).getIdBuletin());
        if (buletinBiCi!=null) {
          String cnp = buletinBiCi.getCnp();
          customerAddress.put(AddressField.PF_CNP,Validators.correctString(cnp)?cnp:"");
        } else {
          customerAddress.put(AddressField.PF_CNP, "");
        }
      } else {
        ClientPersJuridica pj = (ClientPersJuridica)customer;
        customerAddress.put(AddressField.COMPANY_NAME, pj.getCompanyName());
        boolean platitorTva = ClientManager.getInstance().isClientInGroup(client.getId(),"pers_juridice_groups_platitor_tva");
        customerAddress.put(AddressField.COMPANY_VAT_ENABLED, platitorTva + "");
        customerAddress.put(AddressField.STREET_NAME, client.getAddress1());
        String countryName = ClientManager.getInstance().getCountryName(client);
        customerAddress.put(AddressField.COUNTRY_CODE, countryName);
        String companyId = pj.getCui();
        // For country RO the fiscal code keeps only digits and gets an RO prefix for VAT payers;
        // for example "RO 12345" becomes "12345", then "RO12345" for a payer.
        if (countryName.equalsIgnoreCase("RO")){
          companyId = companyId.replaceAll("[^0-9]","");
          if (platitorTva) companyId="RO"+companyId;
        }
        customerAddress.put(AddressField.COMPANY_ID,companyId);
        customerAddress.put(AddressField.CITY, client.getCity());
        customerAddress.put(AddressField.COUNTY_CODE, ClientManager.getInstance().
                            getJudet(client).code);
        customerAddress.put(AddressField.IS_COMPANY, "true");

      }
      invoiceHash.put("EFactura Customer Structured Address",
                                 customerAddress);
      invoiceHash.put("Data", data);
      invoiceHash.put("Scadenta", scadentaDate);
    }
    // Without an explicit currency the default one is sent; when there is no default, no currency
    // key is added.
    if (x.valutaSelectata==null) {
      CurrencyDao dao = CurrencyDao.getInstance();
      Currency defaultValuta = dao.getDefault();
      if (defaultValuta!=null) {
        invoiceHash.put("Valuta",defaultValuta.toString());
      }
    } else {
      invoiceHash.put("Valuta",x.valutaSelectata.toString());
    }
    boolean gsmMode = false;
    boolean emailMode = false;
    // facturareSendModes is a comma list; "sms" and "email" are matched ignoring case, and other
    // words are ignored.
    Vector modes = NumberParser.split(
                               AppConfig3.getInstance().facturareSendModes, ',');

    for (Iterator j = modes.iterator(); j.hasNext(); ) {
      String modItem = (String) j.next();
      if (modItem.equalsIgnoreCase("sms")) {
        gsmMode = true;
      }
      if (modItem.equalsIgnoreCase("email")) {
        emailMode = true;
      }
    }
    // Email sending needs the client's email on record; a missing address stops printing before
    // rendering.
    if (emailMode) {
      invoiceHash.put("Email_from", AppConfig3.getInstance().facturareEmailFrom);
      ClientManager cm = ClientManager.getInstance();
      Client obtained = cm.getClientQuietly(client.getId());
      String mail1 = obtained.getEmail();
      if (Validators.correctString(mail1)) {
        invoiceHash.put("Email_to", mail1);
      } else {
        LoggerFactory$1.errorDialog(x.parent,
                            "Adresa de email invalida. Corectati datele partenerului!",
                                    InterfaceStrings.nuPotContinua);
        return;
      }
    }
    // SMS sending likewise needs a mobile number on record, or printing stops.
    if (gsmMode) {
      ClientManager cm = ClientManager.getInstance();
      Client obtained = cm.getClientQuietly(client.getId());
      String mail1 = obtained.getTelefonMobil();
      if (Validators.correctString(mail1)) {
        invoiceHash.put("Mobile", mail1);
      } else {
        LoggerFactory$1.errorDialog(x.parent,
                            "Numar de mobil incorect. Corectati datele partenerului!",
                                    InterfaceStrings.nuPotContinua);
        return;
      }
    }

    InvoiceConfirmation invoiceListener = new InvoiceConfirmation(x.parent);
    String invoiceCode = x.codFacturare.getText();
    String filePath = x.facturiLogic.issueInvoice(numeImprimanta, nume,
          reg_comert,
          cod,
          adresa,
            oras,
            iban,
            banca,
            numar,
            dataFisier,
            x.itemsTm.data,
            AppUtils.formatCurrency(x.valoareTotala),
            x.totalTvaText,
            AppUtils.formatCurrency(x.totalGeneral),
        dataScadenta,
            x.modPlata.getText(),
            x.observatii.getText(),
          remZona,
          oficiu,
          gestiune,
            serieFactura,
          remIdCard,
            remTel,
            remMail,
          nrInmatriculare,
          oraScadenta,
          templateName,
            isThermalCli,
            AppUtils.formatFixed(cashierAmount),
          client.getId(),
          fromCui,
          AppUtils.formatCurrency(x.valoareTotala2),
          x.totalTvaText2,
          AppUtils.formatCurrency(x.totalGeneral2),
        serieChitanta,
            numarChitanta,
        invoiceHash,invoiceListener,invoiceCode);
    // A null path means rendering failed; nothing is stored and the form keeps its contents.
    if (filePath != null) {
      x.printInvoice(mod, isThermalCli, cashierAmount, nume, filePath, orderType);
    } else
        LoggerFactory$1.errorDialog(x.parent,"Eroare la tiparire. Consultati logul pt detalii", InterfaceStrings.eroare);
  }

  public static JLabel getTotalFacturaCuTva(AddFacturaPanel x) {
          return x.totalFacturaCuTva;
  }

  /**
   * Stores a firm order in mode 2 without rendering, receipt or file, then resets the form.
   */
  public static void saveTemporaryOrder(AddFacturaPanel x, StockLogic.COMANDA_TYPE orderType) {
          x.printInvoice(2, false, 0.0, null, null, orderType);
  }

  public static void resetPanel(AddFacturaPanel x) {
          x.resetForm();
  }

  /**
   * Only stores the queue; importOnlineShopNotes or the prompt in resetForm start consuming it.
   */
  public static Map setNoteViewsFromOnlineShop(AddFacturaPanel x,
                                             Map noteViewsFromVars) {
      x.noteViewsFromOnlineShop=noteViewsFromVars;
      return noteViewsFromVars;
  }


  public static InvoiceLogic getFacturiLogic(AddFacturaPanel x) {
    return x.facturiLogic;
  }


  public static void importOnlineShopNotes(AddFacturaPanel x) {
      x.importNextOnlineShopNote();
  }

  public static int getWhatToPrint(AddFacturaPanel x) {
    return x.whatToPrint;
  }

  public static boolean isAllowEditGlobal(AddFacturaPanel x) {
    return x.allowEditGlobal;
  }

  public static ReportTableModel2 getItemsTm(AddFacturaPanel x) {
    return x.itemsTm;
  }

  /**
   * Copies a table line back into the product tab for editing and switches to that tab. The
   * product is found by the line's storeId and the warehouse by its categoryId, where 0 selects
   * "All". The line itself stays in the table.
   */
  public static void loadItemForEdit(AddFacturaPanel x, InvoiceItem2 product4) {
    Product product = ProductCatalog.getInstance().
                      findCachedProduct(product4.storeId);
    x.produse.setSelectedItem(product);
    x.pretCuTva.setText(AppUtils.formatFixed(product4.width));
    x.produsFacturaLine2.setText(product4.getFormattedNote());
    x.produsFacturaLine1.setText(product4.barcodeSuffix);
    x.cantitate.setText(AppUtils.formatCurrency(product4.quantity));
    x.umText.setText(product4.unit);
    int magazinId = product4.categoryId;
    if (magazinId == 0) {
      x.magazii.setSelectedItem("All");
    } else {
      Warehouse mag = StockLogic.getInstance().getWarehouse(
            magazinId);
      WarehouseSelection sel = new WarehouseSelection();
      sel.warehouse = mag;
      x.magazii.setSelectedItem(sel);
    }

    x.tabs.setSelectedComponent(x.produsPanel);
  }

  /**
   * selectedRow must be a valid index into itemsTm.data. The totals and the VAT toggle are
   * refreshed, so removing the last line unlocks the without-VAT checkbox.
   */
  public static void removeItem(AddFacturaPanel x, int selectedRow) {
    x.itemsTm.data.removeElementAt(selectedRow);
    x.itemsTm.fireTableDataChanged();
    x.recalculateTotals();
    x.updateTvaToggle();
  }

  public static JTable getTable(AddFacturaPanel x) {
    return x.table;
  }

    public static JCheckBox getFaraTvaCheckBox(AddFacturaPanel panel) {
        return panel.faraTva;
    }
}
