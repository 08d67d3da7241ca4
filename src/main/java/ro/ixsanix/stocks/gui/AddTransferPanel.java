/*
 * Builds the Swing form for entering a stock transfer between two warehouses and keeps its line
 * items, prices and totals in sync. The constructor lays out the header fields, the product entry
 * row, the items table, the totals box and the action buttons, and wires each control to a
 * listener object that receives this panel. Those listeners call back into the static helpers at
 * the bottom (addItem, loadPrices, checkRulaj, clearTransfer, removeItem) and read state through
 * the static accessors. All line items live in itemsTm.data. Every change to that vector is
 * followed by fireTableDataChanged and, where values change, recalculateTotals. doStuff must run
 * after construction to install the cell renderer, the stock-change listener and barcode search.
 */
package ro.ixsanix.stocks.gui;

import java.awt.Component;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.stocks.StockTransferItem.RulajEnum;
import ro.prinezo.utils.noarch.Validators;

import unnamed.PriceManager;
import unnamed.StockTransfer;
import unnamed.Warehouse;
import unnamed.StockTransferCellRenderer;
import unnamed.AddTransferSaveListener;
import unnamed.AddTransferPrintListener;
import unnamed.WarehouseSelectListener;
import unnamed.SaveTransferListener;
import unnamed.ClearTransferListener;
import unnamed.TransferItemTableModel;
import unnamed.RemoveItemMouseListener;
import unnamed.ProductSearchKeyListener;
import unnamed.ReloadCallback;
import unnamed.FocusSelectAllListener;
import unnamed.ClearAndFocusListener;
import unnamed.TransferFocusTraversalPolicy;
import unnamed.PrintTransferCopy1Listener;
import unnamed.PrintTransferCopy2Listener;
import unnamed.PrintTransferCopy3Listener;
import unnamed.ModulePanel;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.AppConfig;
import unnamed.SwingUtils;
import unnamed.ReportTableModel2;
import unnamed.EditDoneCallback;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.NumberParser;
import unnamed.AppConfig3;

/**
 * Module panel for one transfer document; the line items live in the table model, and the two
 * totals are cached in fields that recalculateTotals refreshes.
 */
public class AddTransferPanel extends ModulePanel {

    /**
     * Shared StockLogic singleton; the constructor also stores this panel in its transferPanel
     * field.
     */
    public StockLogic stockLogic;
    /* magazii */
    public JComboBox magazieSursa;
    /**
     * Both warehouse combos are filled from the same warehouse vector by loadWarehouses, initially
     * and again when WAREHOUSES_CHANGED fires.
     */
    public JComboBox magazieDestinatie;
    public JComboBox tipTransfer;

    /* pret achizitie fix sau ultimul */
    public JCheckBox pretAchizitieFix;

    /* produse */
    public AutoCompleteComboBox produse;
    /**
     * Backing model of the product combo, built once from the stocks list; reloadStocks replaces
     * its items instead of rebuilding the combo.
     */
    private FilterableListModel xStocksComboModel; // modelul pentru combo-ul de stocuri

    /**
     * Barcode entry; ProductSearchKeyListener is attached to it only in doStuff.
     */
    private JTextField codbareField;
    /**
     * Time of day that loadPrices combines with the date field through readDateWithTimeField.
     */
    public JTextField time;
    private JTextField cantitate;

    private JTextField pretVanzare;
    private JTextField pretAchizitie;
    /**
     * Created unconditionally, so getDocNumberField never returns null, but it is placed on screen
     * only when bonConsumNrDocManual is set.
     */
    public JTextField nrDocInput;

    public JLabel detaliiLot; // info despre lotul selectat

    /**
     * Add button; its ClearAndFocusListener is the handler for adding the current product line.
     */
    private JButton adauga;
    private JButton verificaRulaj;

    public MDateEntryField data;


    /**
     * Label for the sale-value total, filled from totalGeneralPretVz by recalculateTotals.
     */
    private JLabel totalTransferVanzareCuTva;
    private JLabel totalTransferAchizitie;
    /**
     * Table model whose data vector holds StockTransferItem objects; addItem, removeItem,
     * clearTransfer and checkRulaj all mutate it directly.
     */
    public ReportTableModel2 itemsTm;
    /**
     * Container passed in by the caller; used as the owner of every dialog and exposed through
     * getParentPanel and getDialogParent.
     */
    private JPanel parent;

    /**
     * Running totals, recomputed from scratch on each recalculateTotals call and reported by
     * getDetails and getObservations.
     */
    private double totalGeneralPretVz;
    private double totalGeneralPretAcz;

    /**
     * Transfer being edited; resetCurrentTransfer sets it back to null.
     */
    public StockTransfer toEdit;
    EditDoneCallback action;

    private FocusTraversalPolicy focus;

    /**
     * Lot chosen for the pending line, -1 when none; clearItemFields resets it and addItem copies
     * it into the new item's lotId.
     */
    public int idLot = -1;

    /**
     * Six headers, matching the six String column classes passed to ReportTableModel2 in the
     * constructor.
     */
    private static String columnNames[] = {InterfaceStrings.produs, InterfaceStrings.cantitate, "Pret achizitie", "Valoare achizitie", "Pret vanzare", "Valoare vanzare",};
    private JTable table;


    /**
     * Registers the panel with StockLogic before any child component exists, so code reaching it
     * through transferPanel during construction sees null fields.
     */
    public AddTransferPanel(JPanel p) {
        parent = p;
        stockLogic = StockLogic.getInstance();
        stockLogic.transferPanel = this;
        {
            // The product list is read from getStocks once here; later stock changes reach the
            // combo only through reloadStocks.
            xStocksComboModel = new FilterableListModel(StockLogic.getInstance().getStocks());
            produse = new AutoCompleteComboBox(xStocksComboModel);
            // The long prototype string fixes the combo's preferred width so it does not resize
            // with the selected product.
            produse.setPrototypeDisplayValue("111111111111111111111111111111111");
        }

        this.setLayout(new GridBagLayout());
        // adauga top si bottom in panelul asta
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(1, 1, 1, 1);

        // top panel - date bon, data produs
        c.weightx = 1;
        // The top block takes all extra vertical space; the bottom row later sets weighty to 0 so
        // totals and buttons keep their natural height.
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 1;
        // Spans both columns of the outer grid because the bottom row splits into totals (column
        // 0) and buttons (column 1).
        c.gridwidth = 2;
        {
            JPanel top = new JPanel(new GridBagLayout());
            {
                GridBagConstraints g = new GridBagConstraints();
                g.fill = GridBagConstraints.BOTH;
                g.anchor = GridBagConstraints.CENTER;
                g.insets = new Insets(1, 1, 1, 1);
                g.weighty = 0;
                // data bon
                g.gridx = 0;
                g.gridy = 0;
                g.weightx = 0.5;
                {
                    JPanel datePanel = new JPanel();
                    datePanel.setLayout(new GridBagLayout());
                    datePanel.setBorder(new TitledBorder("Date transfer"));
                    {
                        GridBagConstraints gg = new GridBagConstraints();
                        gg.fill = GridBagConstraints.HORIZONTAL;
                        gg.weightx = 1;
                        gg.anchor = GridBagConstraints.CENTER;
                        gg.insets = new Insets(1, 1, 1, 1);
                        gg.gridx = 0;
                        gg.gridy = 0;
                        // magazie sursa
                        datePanel.add(new JLabel("Magazie sursa"), gg);
                        gg.gridx++;
                        magazieSursa = new JComboBox();
                        // Combos span two grid columns so they line up with the date field plus
                        // time field pair in the date row.
                        gg.gridwidth = 2;
                        datePanel.add(magazieSursa, gg);
                        // magazie destinatie
                        gg.gridwidth = 1;
                        gg.gridy++;
                        gg.gridx = 0;
                        datePanel.add(new JLabel("Magazie destinatie"), gg);
                        gg.gridx++;
                        magazieDestinatie = new JComboBox();
                        gg.gridwidth = 2;
                        datePanel.add(magazieDestinatie, gg);
                        // tip transfer
                        gg.gridwidth = 1;
                        gg.gridy++;
                        gg.gridx = 0;
                        datePanel.add(new JLabel("Tip transfer"), gg);
                        gg.gridx++;
                        tipTransfer = new JComboBox();
                        gg.gridwidth = 2;
                        datePanel.add(tipTransfer, gg);
                        gg.gridwidth = 1;
                        gg.gridy++;
                        
                        // pret achizitie fix
                        gg.gridx = 0;
                        datePanel.add(new JLabel("Pret Achizitie fix"), gg);
                        gg.gridx++;
                        pretAchizitieFix = new JCheckBox();
                        gg.gridwidth = 2;
                        datePanel.add(pretAchizitieFix, gg);
                        // Must run after the checkbox is created, because it sets the checkbox's
                        // selected state from configuration.
                        loadFixedPriceSetting();
                        
                        gg.gridwidth = 1;
                        gg.gridy++;

                        // data
                        gg.gridx = 0;
                        datePanel.add(new JLabel(InterfaceStrings.data), gg);
                        gg.gridx++;
                        data = new MDateEntryField();
                        data.setValue(new Date());
                        // Typing is disabled, so the date can only change through the pull-down
                        // calendar configured below.
                        data.setEditable(false);/* ca sa nu poata fi editabil */
                        MDefaultPullDownConstraints cc = new MDefaultPullDownConstraints();
                        // sa incepem de luni
                        cc.firstDay = Calendar.MONDAY;
                        cc.changerStyle = 3;
                        data.setConstraints(cc);
                        data.setToolTipText("Alege data");
                        datePanel.add(data, gg);
                        gg.gridx++;
                        time = new JTextField();
                        // Default time of day for a new transfer; loadPrices rejects the date via
                        // readDateWithTimeField if this text is not accepted.
                        time.setText("07:30");

                        datePanel.add(time, gg);
                                                
                        // nr doc
                        nrDocInput = new JTextField();
                        // The number row is added only in manual document-number mode; otherwise
                        // the field exists but stays off-screen.
                        if( AppConfig3.getInstance().bonConsumNrDocManual ) {
                            gg.gridwidth = 1;
                            gg.gridy++;
                            gg.gridx = 0;
                            datePanel.add(new JLabel("Nr. doc"), gg);
                            gg.gridx++;
                            gg.gridwidth=2;
                            datePanel.add(nrDocInput, gg);
                        }
                    }
                    top.add(datePanel, g);
                }

                g.weightx = 1;
                {
                    JPanel products = new JPanel();
                    products.setLayout(new GridBagLayout());
                    products.setBorder(new TitledBorder("Date produse"));
                    {
                        GridBagConstraints gg = new GridBagConstraints();
                        gg.fill = GridBagConstraints.HORIZONTAL;
                        gg.weightx = 0;
                        gg.anchor = GridBagConstraints.CENTER;
                        gg.insets = new Insets(1, 1, 1, 1);
                        gg.gridy = 0;
                        gg.gridx = 0;

                        gg.gridwidth = 1;
                        gg.weightx = 0;
                        products.add(new JLabel(InterfaceStrings.codBare), gg);
                        gg.gridx++;
                        gg.weightx = 1;
                        // Five columns wide so the barcode field spans the quantity, sale-price
                        // and purchase-price cells in the row below.
                        gg.gridwidth = 5;
                        codbareField = new JTextField(13);
                        products.add(codbareField, gg);

                        gg.gridwidth = 1;
                        gg.gridy++;
                        gg.gridx = 0;
                        gg.weightx = 0;
                        products.add(new JLabel(InterfaceStrings.detalii), gg);
                        gg.gridx++;
                        gg.weightx = 1;
                        gg.gridwidth = 5;
                        detaliiLot = new JLabel();
                        products.add(detaliiLot, gg);

                        gg.gridwidth = 1;
                        gg.gridy++;
                        gg.gridx = 0;
                        gg.weightx = 0;
                        products.add(new JLabel(InterfaceStrings.produs), gg);
                        gg.gridx++;
                        gg.weightx = 1;
                        gg.gridwidth = 5;
                        products.add(produse, gg);

                        gg.gridwidth = 1;
                        gg.gridy++;
                        gg.gridx = 0;
                        gg.weightx = 0;
                        products.add(new JLabel(InterfaceStrings.cantitate), gg);
                        gg.gridx++;
                        gg.weightx = 1;
                        cantitate = new JTextField(10);
                        products.add(cantitate, gg);

                        gg.gridx++;
                        gg.weightx = 0;
                        products.add(new JLabel("Pret vanzare"), gg);
                        gg.gridx++;
                        gg.weightx = 1;
                        pretVanzare = new JTextField(10);
                        products.add(pretVanzare, gg);

                        gg.gridx++;
                        gg.weightx = 0;
                        products.add(new JLabel("Pret achizitie"), gg);
                        gg.gridx++;
                        gg.weightx = 1;
                        pretAchizitie = new JTextField(10);
                        products.add(pretAchizitie, gg);

                        // Attached to the product combo; the listener class receives this panel.
                        produse.addFocusListener(new FocusSelectAllListener(this));

                        gg.gridy++;
                        gg.gridx = 0;
                        gg.weightx = 1;
                        gg.gridwidth = 6;
                        adauga = new JButton(InterfaceStrings.adauga);
                        // ClearAndFocusListener gets this panel; the add action appears to route
                        // through it, since no other listener is attached to this button here.
                        adauga.addActionListener(new ClearAndFocusListener(this));
                        products.add(adauga, gg);

                        // pregatire initiala
                        clearItemFields();

                        // focus ordering
                        focus = new TransferFocusTraversalPolicy(this);
                        // Making the panel a focus cycle root lets TransferFocusTraversalPolicy
                        // control Tab order inside it instead of the window's default policy.
                        this.setFocusCycleRoot(true);
                        this.setFocusTraversalPolicy(focus);
                    }
                    g.gridx++;
                    top.add(products, g);
                }
                // tabela cu produsele ce compun bonul
                g.gridx = 0;
                g.gridy++;
                g.gridwidth = 2;
                g.weighty = 1;
                {
                    JPanel tablePanel = new JPanel();
                    tablePanel.setLayout(new GridBagLayout());
                    tablePanel.setBorder(new TitledBorder("Date transfer"));
                    {
                        GridBagConstraints c2 = new GridBagConstraints();
                        c2.fill = GridBagConstraints.BOTH;
                        c2.anchor = GridBagConstraints.CENTER;
                        c2.weightx = 1;
                        c2.weighty = 1;
                        c2.insets = new Insets(1, 1, 1, 1);
                        c2.gridx = 0;
                        c2.gridy = 0;
                        // Six String column classes, one per entry of columnNames;
                        // TransferItemTableModel supplies the row-to-cell mapping.
                        itemsTm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(6), new TransferItemTableModel());
                        table = new JTable(itemsTm);
                        // Mouse clicks on the table go to RemoveItemMouseListener, which is handed
                        // this panel.
                        table.addMouseListener(new RemoveItemMouseListener(this));
                        tablePanel.add(new JScrollPane(table), c2);
                        top.add(tablePanel, g);
                    }
                }
                // refresh stocuri
                stockLogic.addListener(new ReloadCallback(this), StockLogic.WAREHOUSES_CHANGED);
                loadWarehouses();
                // Fills the transfer-type combo; what the false flag selects is decided inside
                // initCombo.
                StockLogic.initCombo(tipTransfer, false);
            }

            this.add(top, c);


            c.gridy++;
            c.gridx = 0;
            // Bottom row keeps its preferred height; only the top block grows vertically.
            c.weighty = 0;
            c.gridwidth = 1;
            // bottom left pt subtotaluri
            {
                JPanel total = new JPanel();
                total.setLayout(new GridBagLayout());
                total.setBorder(new TitledBorder(InterfaceStrings.total));
                {
                    GridBagConstraints gg = new GridBagConstraints();
                    gg.fill = GridBagConstraints.BOTH;
                    gg.anchor = GridBagConstraints.CENTER;
                    gg.insets = new Insets(1, 1, 1, 1);
                    gg.weightx = 1;
                    gg.gridy = 0;
                    gg.gridx = 0;

                    total.add(new JLabel("Valoare la pret achizitie"), gg);

                    gg.gridx++;
                    // Starts at "0" until the first recalculateTotals call replaces the text with
                    // a formatted value.
                    totalTransferAchizitie = new JLabel("0");
                    total.add(totalTransferAchizitie, gg);

                    // vanzare
                    gg.gridy++;
                    gg.gridx = 0;
                    total.add(new JLabel("Valoare la pret vanzare"), gg);

                    gg.gridx++;
                    totalTransferVanzareCuTva = new JLabel("0");
                    total.add(totalTransferVanzareCuTva, gg);
                }
                this.add(total, c);
            }
            c.gridx++;
            {
                // bottom
                JPanel buttons = new JPanel();
                buttons.setLayout(new GridBagLayout());
                buttons.setBorder(new TitledBorder(InterfaceStrings.actiuni));
                {
                    GridBagConstraints g = new GridBagConstraints();
                    g.fill = GridBagConstraints.BOTH;
                    g.anchor = GridBagConstraints.CENTER;
                    g.weightx = 1;
                    g.weighty = 1;
                    g.insets = new Insets(1, 1, 1, 1);
                    g.gridx = 0;
                    g.gridy = 0;
                    JButton b1 = new JButton("Tipareste la pret Vz");
                    // Each print button gets its own listener class; the panel is passed twice,
                    // apparently as both data source and dialog owner.
                    b1.addActionListener(new PrintTransferCopy1Listener(this, this));
                    buttons.add(b1, g);
                    g.gridx++;
                    JButton b2 = new JButton("Tipareste la pret Acz");
                    b2.addActionListener(new PrintTransferCopy2Listener(this, this));
                    buttons.add(b2, g);
                    g.gridx++;
                    JButton b3 = new JButton("Tipareste la pret Acz si Vz");
                    b3.addActionListener(new PrintTransferCopy3Listener(this, this));
                    buttons.add(b3, g);
                    g.gridx++;
                    JButton b5 = new JButton("Tipareste Aviz la pret Acz");
                    b5.addActionListener(new AddTransferPrintListener(this, this));
                    buttons.add(b5, g);

                    g.gridy++;
                    g.gridx = 0;
                    // verifica rulaj
                    verificaRulaj = new JButton("Verifica rulaj");
                    // Registered on the "Verifica rulaj" button, although the listener class name
                    // suggests warehouse selection.
                    verificaRulaj.addActionListener(new WarehouseSelectListener(this, this));
                    buttons.add(verificaRulaj, g);
                    g.gridx++;
                    // The save button spans two columns so Cancel lands in column 3, aligned under
                    // the fourth print button.
                    g.gridwidth = 2;
                    JButton b4 = new JButton("Salveaza transfer");
                    b4.addActionListener(new SaveTransferListener(this, this));
                    buttons.add(b4, g);
                    g.gridx += 2;
                    // Cancel
                    g.gridwidth = 1;
                    JButton cancel = new JButton(InterfaceStrings.renunta);
                    // Cancel wipes the lines and fields through clearTransfer rather than closing
                    // the panel.
                    cancel.addActionListener(new ClearTransferListener(this));
                    buttons.add(cancel, g);
                }
                this.add(buttons, c);
            }
        }
    }

    /**
     * Each call adds another STOCKS_CHANGED listener and another barcode key listener, so it is
     * meant to run once after construction.
     */
    @Override
    public void doStuff() {
        // The renderer receives the model, which lets it read row data such as rulajStatus when
        // styling cells.
        StockTransferCellRenderer renderer = new StockTransferCellRenderer(itemsTm);
        SwingUtils.setRenderer(table, renderer);

        // Stock changes trigger AddTransferSaveListener with this panel.
        stockLogic.addListener(new AddTransferSaveListener(this), StockLogic.STOCKS_CHANGED);
        // search by bar code
        codbareField.addKeyListener(new ProductSearchKeyListener(this));
    }

    // adauga produsele primite in tabel
    public final void addItems(Vector items) {
        // Appends without validation and does not call recalculateTotals, so callers must refresh
        // the totals themselves.
        itemsTm.data.addAll(items);
        itemsTm.fireTableDataChanged();
    }

    /**
     * Clearing the selection first means the next pick, even of the same product, counts as a new
     * choice.
     */
    private void resetProductFocus() {
        produse.setSelectedItem(null); // pentru a reincepe
        produse.requestFocus(); // si il punem cu cursorul inapoi la produs
    }

    private void loadWarehouses() {
        Vector warehouses = StockLogic.getInstance().getWarehouses();
        // Both combos receive the same vector; replaceItemsForCombo is called with false for each.
        LoggerFactory$1.replaceItemsForCombo(magazieSursa, warehouses, false);
        LoggerFactory$1.replaceItemsForCombo(magazieDestinatie, warehouses, false);
    }

    /**
     * Clears only the pending-line inputs; the product selection, barcode text and table rows are
     * left as they are.
     */
    private void clearItemFields() {
        cantitate.setText("");
        pretAchizitie.setText("");
        pretVanzare.setText("");
        detaliiLot.setText("");

        // Back to "no lot", so a later line never reuses the previous line's lot.
        idLot = -1;
    }

    private void loadFixedPriceSetting() {
        // Reads the stockTransferPretAczFix key through getBooleanSafe; clearTransfer calls this
        // again, which undoes any manual toggle of the checkbox.
        boolean fix = AppConfig.getInstance().getBooleanSafe("stockTransferPretAczFix");
        pretAchizitieFix.setSelected( fix );
    }
    
    // recalculate totals
    public final void recalculateTotals() {
        totalGeneralPretVz = 0;
        totalGeneralPretAcz = 0;
        Vector v = itemsTm.data;
        for (int i = 0; i < v.size(); i++) {
            StockTransferItem item = (StockTransferItem) v.elementAt(i);
            // The sale-value total accumulates getPurchaseValue and the purchase-value total
            // accumulates getTotalValue; the labels show these sums as written, through
            // formatFixed.
            totalGeneralPretVz += item.getPurchaseValue();
            totalGeneralPretAcz += item.getTotalValue();
        }
        totalTransferVanzareCuTva.setText( AppUtils.formatFixed( totalGeneralPretVz) );
        totalTransferAchizitie.setText(AppUtils.formatFixed( totalGeneralPretAcz ));
    }

    // valideaza campurile si adauga produsul selectat in tabel
    public static void addItem(AddTransferPanel panel) {
        Stock selected = (Stock) panel.produse.getSelectedItem();
        String quantityText = panel.cantitate.getText();
        if (!Validators.correctDouble(quantityText)) {
            LoggerFactory$1.errorDialog(panel.parent, "Cantitatea trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            panel.cantitate.requestFocus();
            return;
        }
        double quantity = NumberParser.parseDouble(quantityText);
        // Zero and negative quantities are rejected; a price of zero passes because prices get
        // only the number-format check.
        if (quantity <= 0.0) {
            LoggerFactory$1.errorDialog(panel.parent, "Cantitatea trebuie sa fie > 0", InterfaceStrings.nuPotContinua);
            panel.cantitate.requestFocus();
            return;
        }
        String salePriceText = panel.pretVanzare.getText();
        if (!Validators.correctDouble(salePriceText)) {
            LoggerFactory$1.errorDialog(panel.parent, "Pretul de vanzare trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            panel.pretVanzare.setText("");
            panel.pretVanzare.requestFocus();
            return;
        }
        double salePrice = NumberParser.parseDouble(salePriceText);
        String purchasePriceText = panel.pretAchizitie.getText();
        if (!Validators.correctDouble(purchasePriceText)) {
            LoggerFactory$1.errorDialog(panel.parent, "Pretul de achizitie trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            panel.pretAchizitie.setText("");
            panel.pretAchizitie.requestFocus();
            return;
        }
        double purchasePrice = NumberParser.parseDouble(purchasePriceText);
        // The new line uses the product currently in the combo and the lot in idLot, which may be
        // -1.
        StockTransferItem item = new StockTransferItem();
        item.quantity = quantity;
        item.idUnit = selected.getId();
        item.name = selected.getLabel();
        // unitPrice holds the purchase price and unitCost the sale price, as the table shows them
        item.unitPrice = purchasePrice;
        item.unitCost = salePrice;
        item.lotId = panel.idLot;
        panel.itemsTm.data.add(item);
        panel.itemsTm.fireTableDataChanged();
        // Resets the inputs and idLot to -1 before recalculating, so the next line starts empty.
        panel.clearItemFields();
        panel.recalculateTotals();
    }

    // completeaza pretul de achizitie (din lot sau ultimul) si pretul de vanzare pentru produsul selectat
    public static void loadPrices(AddTransferPanel panel) {
        Date date = DateUtils.readDateWithTimeField(panel.parent, panel.data, panel.time);
        if (date != null) {
            Warehouse source = (Warehouse) panel.magazieSursa.getSelectedItem();
            Stock selected = (Stock) panel.produse.getSelectedItem();
            // With no product chosen nothing is filled and focus returns to an empty product
            // combo.
            if (selected == null) {
                panel.resetProductFocus();
                return;
            }
            if (panel.pretAchizitieFix.isSelected()) {
                // The lookup uses the source warehouse combo's selection and the timestamp built
                // from the date and time fields.
                double lotPrice = panel.stockLogic.getLotPurchasePrice(new Timestamp(date.getTime()), selected.getId(), source.id);
                // A lot price of 0 or less counts as "no lot" and leads to the confirmation
                // dialogs below.
                if (lotPrice > 0.0) {
                    panel.pretAchizitie.setText(AppUtils.formatFixed(lotPrice));
                } else {
                    if (!LoggerFactory$1.confirmDialog(panel.parent,
                            "Lot inexistent ! Doriti sa folosim ultimul pret de achizitie disponibil", "ATENTIE")) {
                        // Declining the fallback leaves both price fields as they were and
                        // restarts product selection.
                        panel.resetProductFocus();
                        return;
                    }
                    double lastPrice = panel.stockLogic.getLastPurchasePrice(selected.getId());
                    if (lastPrice <= 0.0) {
                        if (LoggerFactory$1.confirmDialog(panel.parent,
                                "Intrare inexistenta !! Continuam cu pret zero", "ATENTIE")) {
                            panel.pretAchizitie.setText("0");
                            // Returning here sets the purchase price to 0 but skips the sale-price
                            // lookup below, so pretVanzare keeps its previous text.
                            return;
                        }
                        panel.resetProductFocus();
                        return;
                    }
                    panel.pretAchizitie.setText(AppUtils.formatFixed(lastPrice));
                }
            } else {
                // With the checkbox cleared the lot and last-price lookups are skipped entirely.
                panel.pretAchizitie.setText("0");
            }
            // orZero turns a missing price into 0, and the clamp below turns a negative price into
            // 0; for example, -3.5 is shown as 0 in fixed format.
            double salePrice = NumberParser.orZero(PriceManager.getInstance().getPriceOnDateDefault(selected.getId(), new Timestamp(date.getTime())));
            if (salePrice < 0.0) {
                salePrice = 0.0;
            }
            panel.pretVanzare.setText(AppUtils.formatFixed(salePrice));
        }
    }

    // marcheaza produsele cu rulaj sub limita configurata in magazia data
    public static void checkRulaj(AddTransferPanel panel, Warehouse warehouse) {
        int rulajLimit = AppConfig.getInstance().getIntSafe("bonTransferCheckRulajLimit");
        if (rulajLimit >= 0) {
            Hashtable<Integer, StockTransferItem> itemsByProduct = new Hashtable<>();
            for (StockTransferItem item : (Vector<StockTransferItem>) panel.itemsTm.data) {
                // Keyed by stock id, so when a product appears on several lines only the last one
                // is updated from the query result; the earlier lines keep the CRITICAL and 0
                // values set here.
                itemsByProduct.put(item.getStockId(), item);
                item.rulajStatus = StockTransferItem.RulajEnum.CRITICAL;
                item.rulaj = 0.0;
            }
            // The map's key set yields each product id once, joined into a comma-separated list
            // for the query.
            String productIds = AppUtils.joinWithCommas(new Vector(itemsByProduct.keySet()));
            // Window start is today minus bonTransferCheckRulajPeriod days; the end is the current
            // time.
            Date from = DateUtils.addDays(new Date(), -AppConfig.getInstance().getIntSafe("bonTransferCheckRulajPeriod"));
            Hashtable<Integer, Double> rulajByProduct = panel.stockLogic.getRulaj(productIds, warehouse.id, new Timestamp(from.getTime()), DateUtils.nowTimestamp());
            for (Integer productId : rulajByProduct.keySet()) {
                StockTransferItem item = itemsByProduct.get(productId);
                Double rulaj = rulajByProduct.get(productId);
                item.rulaj = rulaj;
                // The comparison is strict, so a rulaj equal to the limit counts as OK.
                if (rulaj < rulajLimit) {
                    item.rulajStatus = StockTransferItem.RulajEnum.CRITICAL;
                    continue;
                }
                item.rulajStatus = StockTransferItem.RulajEnum.OK;
            }
            // Repaints so the renderer can show the new rulajStatus values.
            panel.itemsTm.fireTableDataChanged();
        }
    }

    // goleste transferul curent
    public static void clearTransfer(AddTransferPanel panel) {
        panel.clearItemFields();
        Vector items = panel.itemsTm.data;
        // The null check guards removeAllElements; fireTableDataChanged still runs either way.
        if (items != null) {
            items.removeAllElements();
        }
        panel.itemsTm.fireTableDataChanged();
        panel.totalGeneralPretVz = 0.0;
        panel.totalGeneralPretAcz = 0.0;
        panel.recalculateTotals();
        panel.loadFixedPriceSetting();
    }

    /**
     * row must be a valid index in the data vector, otherwise Vector throws
     * ArrayIndexOutOfBoundsException; totals are recomputed from the remaining rows.
     */
    public static void removeItem(AddTransferPanel panel, int row) {
        panel.itemsTm.data.removeElementAt(row);
        panel.itemsTm.fireTableDataChanged();
        panel.recalculateTotals();
    }

    // Accessors used by the panel's listeners.

    public static boolean hasAddRight(AddTransferPanel panel) { return panel.canAdd; }
    public static boolean hasAddGroupRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasAddAdminRight(AddTransferPanel panel) { return panel.canManage; }
    public static boolean hasEditRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasFullRights(AddTransferPanel panel) { return panel.canManage; }
    public static boolean hasUpdateRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasUpdateAdminRight(AddTransferPanel panel) { return panel.canManage; }
    public static boolean hasModifyRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasModifyAdminRight(AddTransferPanel panel) { return panel.canManage; }
    public static boolean hasPrintCopy1Right(AddTransferPanel panel) { return panel.canAdd; }
    public static boolean hasPrintCopy1GroupRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasPrintCopy1AdminRight(AddTransferPanel panel) { return panel.canManage; }
    public static boolean hasPrintCopy2Right(AddTransferPanel panel) { return panel.canAdd; }
    public static boolean hasPrintCopy2GroupRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasPrintCopy2AdminRight(AddTransferPanel panel) { return panel.canManage; }
    public static boolean hasPrintCopy3Right(AddTransferPanel panel) { return panel.canAdd; }
    public static boolean hasPrintCopy3GroupRight(AddTransferPanel panel) { return panel.canModify; }
    public static boolean hasPrintCopy3AdminRight(AddTransferPanel panel) { return panel.canManage; }

    /**
     * Many accessors below are aliases that return the same field under two names, such as getData
     * and getDateField.
     */
    public static JPanel getParentPanel(AddTransferPanel panel) { return panel.parent; }
    public static StockTransfer getToEdit(AddTransferPanel panel) { return panel.toEdit; }
    /**
     * Returns the same toEdit field as getToEdit.
     */
    public static StockTransfer getCurrentTransfer(AddTransferPanel panel) { return panel.toEdit; }
    public static void resetCurrentTransfer(AddTransferPanel panel) { panel.toEdit = null; }
    public static EditDoneCallback getCloseCallback(AddTransferPanel panel) { return panel.action; }
    public static MDateEntryField getData(AddTransferPanel panel) { return panel.data; }
    public static MDateEntryField getDateField(AddTransferPanel panel) { return panel.data; }
    public static JTextField getTime(AddTransferPanel panel) { return panel.time; }
    public static JTextField getTimeField(AddTransferPanel panel) { return panel.time; }
    public static JComboBox getMagazieSursa(AddTransferPanel panel) { return panel.magazieSursa; }
    public static JComboBox getSourceCombo(AddTransferPanel panel) { return panel.magazieSursa; }
    public static JComboBox getMagazieDestinatie(AddTransferPanel panel) { return panel.magazieDestinatie; }
    public static JComboBox getDestinationCombo(AddTransferPanel panel) { return panel.magazieDestinatie; }
    public static JComboBox getTypeCombo(AddTransferPanel panel) { return panel.tipTransfer; }
    /**
     * The "option" checkbox is the fixed purchase-price checkbox that loadPrices consults.
     */
    public static JCheckBox getOptionCheckBox(AddTransferPanel panel) { return panel.pretAchizitieFix; }
    public static StockLogic getStockLogic(AddTransferPanel panel) { return panel.stockLogic; }
    public static StockLogic getTransferLogic(AddTransferPanel panel) { return panel.stockLogic; }
    public static ReportTableModel2 getItemsTm(AddTransferPanel panel) { return panel.itemsTm; }
    public static ReportTableModel2 getItemsModel(AddTransferPanel panel) { return panel.itemsTm; }
    public static FilterableListModel getXStocksComboModel(AddTransferPanel panel) { return panel.xStocksComboModel; }
    public static AutoCompleteComboBox getProductCombo(AddTransferPanel panel) { return panel.produse; }
    public static JTextField getBarcodeField(AddTransferPanel panel) { return panel.codbareField; }
    public static JTextField getQuantityField(AddTransferPanel panel) { return panel.cantitate; }
    /**
     * getPriceField returns the sale-price field and getOptionField the purchase-price field.
     */
    public static JTextField getPriceField(AddTransferPanel panel) { return panel.pretVanzare; }
    public static JTextField getOptionField(AddTransferPanel panel) { return panel.pretAchizitie; }
    public static JButton getAddButton(AddTransferPanel panel) { return panel.adauga; }
    public static JTextField getDocNumberField(AddTransferPanel panel) { return panel.nrDocInput; }
    public static Component getDialogParent(AddTransferPanel panel) { return panel.parent; }
    /** Sale value of the lines in the form. */
    public static double getDetails(AddTransferPanel panel) { return panel.totalGeneralPretVz; }
    /** Purchase value of the lines in the form. */
    public static double getObservations(AddTransferPanel panel) { return panel.totalGeneralPretAcz; }
    /**
     * These wrappers only forward to the static helpers above, so listeners can use either name.
     */
    public static void addProduct(AddTransferPanel panel) { addItem(panel); }
    public static void onProductChosen(AddTransferPanel panel) { loadPrices(panel); }
    public static void clearForm(AddTransferPanel panel) { clearTransfer(panel); }
    /**
     * Replaces the product combo's items with a fresh getStocks list; the combo and its model
     * object stay the same.
     */
    public static void reloadStocks(AddTransferPanel panel) { panel.xStocksComboModel.setItems(panel.stockLogic.getStocks()); }
    /**
     * Despite the name, this only runs the rulaj check against the given warehouse; it does not
     * change the destination combo.
     */
    public static void changeDestination(AddTransferPanel panel, Warehouse warehouse) { checkRulaj(panel, warehouse); }
}
