/*
 * Delivery order screen that gathers products as pending preorder lines, sends them by section to
 * the kitchen printers into the saved order, prints the note and takes payment. The order field is
 * the shared state: null until ensureOrder or setTableAndOrder supplies one, and dropped again by
 * closeOrder. addProduct is the one path for new lines, used by addSelectedProduct and the online
 * import among others, and getOrderState guards both adding and sending against another order open
 * at the table. Online orders come from a remote address, read by a polling thread for the import
 * button or imported one at a time with dialogs.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.PowerSearchProduct;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Item;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OrderList;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Receives scale readings through onWeight, which passes them to the keypad panel.
 */
public class LivrariOrderPanel extends JPanel implements WeightListener {
    /**
     * One Insets object is shared by every GridBag cell built here, so changing it changes all of
     * them.
     */
    public Insets insets = new Insets(1, 1, 1, 1);
    public OrderManager logic;
    public LivrariMainPanel main;
    public AppConfig3 config;
    public JButton marcaj;
    public JButton incasat;
    public JButton platouButton;
    protected JButton nota;
    public JButton productsAddButton;
    protected JButton logout;
    /**
     * Section names limiting the product selector; an empty vector means every section, as
     * getSectionsRow and getSubcategoriesRow show.
     */
    Vector sectii;
    /**
     * These three fields are created only when the product row is built, that is when
     * touch2ShowProductsFilter is on.
     */
    public JTextField productsQuantity;
    public JTextField productsPrice;
    public JTextField availableQuantity;
    /**
     * Null until ensureOrder or setTableAndOrder gives one, and set back to null by closeOrder
     * after payment; the import also replaces it for each online order.
     */
    public Order2 order;
    protected RestaurantTable table;
    // the table for which we are waiting a transfer
    protected RestaurantTable transferSource;
    /**
     * Read by getOrderState and ensureOrder, so it must be set through setTableAndOrder or
     * setTableAndWaiter before products are added.
     */
    public AppUser waiter;

    /**
     * Group id stamped on new lines while platou is true; setTableAndOrder starts it at the
     * order's item count, and the import sets it per item.
     */
    int platouId = 0;
    boolean platou;

    /**
     * Header labels filled by refreshPromoText and refreshClientText; hideDetails blanks both.
     */
    public JLabel promoText;
    public JLabel clientText;
    protected JLabel ospatarText;
    protected JLabel tableText;
    protected JLabel protocolText;
    /**
     * Shows the order model's total, set by refreshOrderTotal.
     */
    public JLabel totalOrder;
    protected JLabel totalPreorder;
    /**
     * Filters the catalogue's power-search list; updatePriceFromSelection casts its selected item
     * to Product.
     */
    public AutoCompleteComboBox produseCombo;
    private OrderContext orderSelector;

    /**
     * Lines already sent and saved on the order, reloaded from the store by refreshOrderTable.
     */
    public AbstractSalesTableModel orderTm;
    /**
     * Lines added but not yet sent; sendPreorderToKitchen prints them by section and then clears
     * this model.
     */
    public AbstractSalesTableModel preorderTm;
    protected JButton importButton;

    protected final String transferString = "<html><center>"
            + InterfaceStrings.transfera + "</center></html>";
    protected final String transferStringStop = "<html><center><strong><font color=\"red\">"
            + InterfaceStrings.aici + "</font></strong></center></html>";

    /**
     * refreshPlatouButton shows the red stop text while a platou is open and the start text
     * otherwise.
     */
    private final String platouString = "<html><center>"
            + InterfaceStrings.platouStart + "</center></html>";
    private final String platouStringStop = "<html><center><strong><font color=\"red\">"
            + InterfaceStrings.platouGata + "</font></strong></center></html>";
    public CalculatorPanel scalePanel;
    /**
     * Preferred size of both table scroll panes, 500 by 200.
     */
    private int scroolWidth = 500;

    private int scroolHeight = 200;
    private JTable preorderJTable;
    private JTable orderJTable;
    public JTabbedPane tabs;

    /**
     * Printer handed to the note and the section tickets; null leaves the choice to the print
     * calls, and sendPreorderToKitchen clears it after one send unless asked to keep it.
     */
    AbstractPrinter forcedPrinter = null;

    /**
     * When true, every addProduct ends by clicking the marcaj button.
     */
    private boolean marcajAtPrecomandaAdd = false;

    /**
     * While true, sending the preorder leaves an open platou open.
     */
    boolean insideMenu = false;
    public boolean deleteAllPlateau = true;

    // restricts the number of actions available
    private boolean marcajOnly = false;

    /**
     * Cleared by onWeight when a reading arrives.
     */
    protected boolean readFromCantar = false;

    /**
     * In return mode addProduct accepts only products found on idReturOrder and negates their
     * quantity; setReturMode turns it on and clearReturnMode turns it off.
     */
    protected boolean isRetur = false;

    public LivrariOrderPanel(OrderManager logic, LivrariMainPanel main, AppConfig3 config, Vector sectii,
                           boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, boolean marcajOnly,
                           String visibleSelectorLevels) {
        this.logic = logic;
        this.main = main;
        this.config = config;
        this.sectii = sectii;
        this.marcajAtPrecomandaAdd = marcajAtPrecomandaAdd;
        this.deleteAllPlateau = deleteAllPlateau;
        this.marcajOnly = marcajOnly;
        this.visibleSelectorLevels = visibleSelectorLevels;

        searchDataProvider = new ProductSearchProvider(this, ActionKind.PRODUS.name());
        // Layout must come after the fields above, because createActionsPanel reads marcajOnly and
        // config and createSelectorPanel reads visibleSelectorLevels.
        initLayout();
    }

    protected ProductSearchBase searchDataProvider;

    public void initLayout() {
        // Two columns with the first growing: the header spans both, then the tabs sit beside the
        // actions panel, then the optional product row and the selector each span both.
        setLayout(new MigLayout("", "[grow] []", "[] [] [] [grow]"));

        JPanel headerPanel = createHeaderPanel();
        add(headerPanel, "growx,wrap,span 2");

        tabs = new JTabbedPane();

        JPanel preorderPanel = createPreorderPanel();
        // Tab 0 must be the preorder and tab 1 the order, because other methods switch tabs by
        // these indexes.
        tabs.add(preorderPanel, InterfaceStrings.precomanda);

        JPanel orderPanel = createOrderPanel();
        tabs.add(orderPanel, InterfaceStrings.comanda);

        add(tabs, "grow");

        JPanel actionsPanel = createActionsPanel();
        add(actionsPanel, "grow,wrap");

        // produseCombo and the product row fields are created only here, so they stay null when
        // this option is off.
        if (config.touch2ShowProductsFilter) {
            JPanel filtersPanel = createProductsPanel();
            add(filtersPanel, "growx,wrap, span 2");
        }

        JPanel selectionPanel = createSelectorPanel();
        add(selectionPanel, "grow, wrap, span 2");
    }

    public JPanel createProductsPanel() {

        productsQuantity = new JTextField(5);
        productsPrice = new JTextField(10);
        availableQuantity = new JTextField(10);

        // All controls sit in one row; gridx is advanced before each cell, and only the combo gets
        // weightx 1, so it takes the spare width.
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = insets;

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        JLabel produslabel = new JLabel(InterfaceStrings.produs);
        p.add(produslabel, gbc);

        gbc.weightx = 1.0;
        gbc.gridx++;

        // Configuration flag handed to the combo as its second argument.
        boolean inProduct = AppConfig.getInstance().getBooleanSafe("XComboSearchInProduct");

        produseCombo = new AutoCompleteComboBox(new FilterableListModel(ProductCatalog.getInstance().getPowerSearchList()), inProduct);

        // Swing sizes the combo from this prototype, so it is as wide as 33 characters of its
        // font.
        produseCombo.setPrototypeDisplayValue("111111111111111111111111111111111");

        produseCombo.addFocusListener(new ProduseFocusListener(this));

        p.add(produseCombo, gbc);

        gbc.weightx = 0.0;

        // Not focusable and not editable, so this field only displays a value.
        if (AppConfig3.getInstance().touch2ProductsFilterShowQuantity) {
            gbc.gridx++;
            JLabel availableQuantityLabel = new JLabel(InterfaceStrings.totalDispBlocat);
            p.add(availableQuantityLabel, gbc);
            gbc.gridx++;
            p.add(availableQuantity, gbc);
            availableQuantity.setFocusable(false);
            availableQuantity.setEditable(false);

        }

        gbc.gridx++;

        JLabel label = new JLabel(InterfaceStrings.cantitate);
        p.add(label, gbc);
        gbc.gridx++;

        productsQuantity.addFocusListener(new QuantityFocusListener2(this));

        p.add(productsQuantity, gbc);

        gbc.gridx++;
        p.add(new JLabel(InterfaceStrings.pret), gbc);

        gbc.gridx++;
        productsPrice.addFocusListener(new PriceFocusListener2(this));
        // Without this option the price can only be filled by code, for example by
        // updatePriceFromSelection.
        if (!AppConfig3.getInstance().touch2ProductsFilterPriceEnabled) {
            productsPrice.setEditable(false);
        }
        p.add(productsPrice, gbc);

        gbc.gridx++;

        productsAddButton = new JButton(InterfaceStrings.adauga);
        productsAddButton.addActionListener(new AddProductListener(this));
        productsAddButton.setMnemonic(KeyEvent.VK_A);
        p.add(productsAddButton, gbc);

        ProductFocusPolicy2 focusPolicy = new ProductFocusPolicy2(this);
        // The row becomes its own focus cycle, so keyboard traversal stays inside it in the order
        // ProductFocusPolicy2 gives.
        p.setFocusCycleRoot(true);
        p.setFocusTraversalPolicy(focusPolicy);

        return p;
    }

    /**
     * Needs createProductsPanel to have run, since it reads the combo and the price field; does
     * nothing while the combo has no selection.
     */
    public void updatePriceFromSelection() {
        Product p = (Product) produseCombo.getSelectedItem();
        if (p != null) {
            // The price field is filled from the default tax rate lookup for the selected product.
            productsPrice.setText(AppUtils.formatFixed(OrderManager.getInstance().getDefaultTaxRate(p.getId())));
        }
    }

    public JPanel createHeaderPanel() {
        // Four labels in one row, left to right: waiter, table, promotion and client;
        // setTableAndWaiter, refreshPromoText and refreshClientText fill them.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = insets;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        // A null family name gives the default font, bold at the configured size.
        Font clientFont = new Font(null, Font.BOLD, AppConfig3.getInstance().touch2ClientFontSize);

        gbc.gridx = 0;
        gbc.gridy = 0;
        ospatarText = new JLabel();
        panel.add(ospatarText, gbc);
        ospatarText.setForeground(Color.RED);
        ospatarText.setFont(clientFont);
        panel.add(ospatarText, gbc);
        gbc.gridx++;

        tableText = new JLabel();
        panel.add(tableText, gbc);
        tableText.setForeground(Color.RED);
        tableText.setFont(clientFont);
        panel.add(tableText, gbc);
        gbc.gridx++;

        promoText = new JLabel();
        panel.add(promoText, gbc);
        promoText.setForeground(Color.RED);
        promoText.setFont(clientFont);
        panel.add(promoText, gbc);
        gbc.gridx++;

        clientText = new JLabel();
        panel.add(clientText, gbc);
        clientText.setForeground(Color.RED);
        clientText.setFont(clientFont);
        panel.add(clientText, gbc);

        return panel;
    }

    public final JPanel createPreorderPanel() {

        // The table spans two columns and takes all spare height; the total label and value sit
        // below it in a row that does not grow.
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = insets;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;

        preorderTm = createPreorderTableModel();
        preorderJTable = new JTable(preorderTm);
        // Every preorder column asks RowColorProvider2 about its row; unlike the order table, this
        // one does not go through createRowRenderer.
        RowColorProvider2 rr = new RowColorProvider2(preorderTm);
        ColorCellRenderer cr = new ColorCellRenderer(rr, preorderTm);

        SwingUtils.fitColumnWidths(preorderJTable, preorderTm);
        SwingUtils.setTableRowHeight(preorderJTable, config.touchTableFontSize);

        // One shared renderer instance is installed on every column.
        Enumeration en = preorderJTable.getColumnModel().getColumns();
        while (en.hasMoreElements()) {
            TableColumn item = (TableColumn) en.nextElement();
            item.setCellRenderer(cr);
        }

        gbc.gridwidth = 2;
        JScrollPane sp = new JScrollPane(preorderJTable);
        sp.setPreferredSize(new Dimension(scroolWidth, scroolHeight));
        p.add(sp, gbc);

        preorderJTable.addMouseListener(new PreorderTableMouseListener(this));

        gbc.gridy++;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;

        gbc.gridx = 0;

        JLabel totalLabel = new JLabel(InterfaceStrings.total);
        totalLabel.setForeground(Color.RED);
        p.add(totalLabel, gbc);
        gbc.gridx++;
        // Starts empty; updatePreorderTotal fills it after each add or send.
        totalPreorder = new JLabel("");
        totalPreorder.setForeground(Color.RED);
        p.add(totalPreorder, gbc);

        return p;
    }

    final void updatePreorderTotal() {
        // The sum comes from the preorder model, so this must be called after every change to the
        // preorder lines.
        double tot = preorderTm.getTotal();
        totalPreorder.setText(AppUtils.formatFixed(tot));
    }

    /**
     * With no value stored for the setting, every payment type is visible. Otherwise the setting
     * is a comma-separated list of labels, matched ignoring case. For example, "cash,card" shows
     * only those two.
     */
    public static boolean isVisibleForLevel(PaymentType pt,
                                            String setting) {

        // The setting's value is looked up by the name passed in, giving null when it is absent.
        String vis = AppConfig.getInstance().getString(setting, null);

        if (Validators.correctString(vis)) {

            Vector vt = StringUtils.split(vis, ',');

            boolean visible = false;

            for (int i = 0; i < vt.size(); i++) {
                String s = (String) vt.elementAt(i);

                // Each entry is compared whole with the payment type's label; the first match ends
                // the scan.
                if (s.equalsIgnoreCase(pt.label)) {
                    visible = true;
                    break;
                }
            }

            return visible;
        }

        return true;

    }

    /**
     * Subclasses may colour order rows differently by overriding this; only the order table uses
     * it.
     */
    public OrderViewModel createRowRenderer(
            AbstractSalesTableModel ma) {
        return new RowColorProvider2(ma);
    }

    public final JPanel createOrderPanel() {

        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = insets;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;

        LivrariOrderPanel tp = this;
        // The order table spans three columns, above the total label, the total value and the
        // payment buttons.
        gbc.gridwidth = 3;

        orderTm = createOrderTableModel();

        orderJTable = new JTable(orderTm);

        // Built through an overridable factory so subclasses can change what clicks on order rows
        // do.
        MouseListener ml = createOrderMouseListener(tp);

        orderJTable.addMouseListener(ml);

        ColorCellRenderer cr = new ColorCellRenderer(createRowRenderer(orderTm), orderTm);

        SwingUtils.fitColumnWidths(orderJTable, orderTm);
        SwingUtils.setTableRowHeight(orderJTable, config.touchTableFontSize);

        Enumeration en = orderJTable.getColumnModel().getColumns();
        while (en.hasMoreElements()) {
            TableColumn item = (TableColumn) en.nextElement();
            item.setCellRenderer(cr);
        }

        JScrollPane sp = new JScrollPane(orderJTable);
        sp.setPreferredSize(new Dimension(scroolWidth, scroolHeight));
        p.add(sp, gbc);

        // Created here because setTableAndWaiter passes it to TipPlataService, so the order panel
        // must be built before any table is set.
        orderSelector = new OrderContext(this);
        TipPlataView listener2;

        // TipPlataService builds the payment buttons around orderSelector and a TipPlataView for
        // this panel.
        JPanel totalsPanel = TipPlataService.getInstance().buildButtonPanel(orderSelector,
                listener2 = new TipPlataView(this, tp));

        gbc.gridy++;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;

        gbc.gridx = 0;

        JLabel label = new JLabel(InterfaceStrings.total);

        label.setForeground(Color.RED);

        p.add(label, gbc);

        gbc.gridx++;
        totalOrder = new JLabel("");

        totalOrder.setForeground(Color.RED);
        p.add(totalOrder, gbc);

        // The payments cell does not share spare width.
        gbc.weightx = 0.0;

        gbc.gridx++;
        // In marcaj-only mode the payment type buttons are built but never shown.
        if (!marcajOnly) {
            p.add(totalsPanel, gbc);
        }

        return p;
    }

    /**
     * Override to change how clicks on order rows are handled.
     */
    public MouseListener createOrderMouseListener(Component tp) {
        return new TableClickListener(this, tp);
    }

    public JPanel createSelectorPanel() {
        // The provider gets this panel and the visible levels string unchanged.
        CategoryProvider provider = new CategoryProvider(this, visibleSelectorLevels);
        ProductSelector panel = new ProductSelector(provider, null, (byte) 0);
        return panel;
    }

    private void addProductWithoutForce(Product p, double cantitate, double pret,
                                        Component tp, String note) {
        // Normal adds never force the sale; only callers of addProduct that pass true do.
        addProduct(p, cantitate, pret, tp, note, false);
    }

    public void addProduct(Product p, double cantitate, double pret,
                           Component tp, String note, boolean forceSale) {

        // In return mode the product is checked against the order chosen in setReturMode
        // (idReturOrder), and the quantity is then made negative.
        if (isRetur) {

            // All lines of the return order are loaded on every add and searched for one whose
            // type equals the product id.
            Vector items = logic.querySortedSales(idReturOrder, true, -1, new EmptyCallback(), -1);

            boolean found = false;

            // the returned product must be part of the original order
            for (PromoItem line : (Vector<PromoItem>) items) {
                if (p.getId() == line.type) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // The message names the product and the return order id, and nothing is added.
                LoggerFactory$1.errorDialog(this, AppUtils.formatMessage(InterfaceStrings.produsneGasitInComandaNr, new String[]{
                        String.valueOf(p), idReturOrder + ""
                }), InterfaceStrings.nuPotContinua);
                return;
            }

            // indicates that it is a return
            cantitate = -cantitate;
        }

        // Products are only added when the table's open order is this panel's order, or when no
        // order exists yet.
        switch (getOrderState()) {
            case LivrariOrderPanel.ORDER_OTHER_WAITER: {
                LoggerFactory$1
                        .errorDialog(tp, InterfaceStrings.comandaDejaDeschisaDeAlt
                                + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
                return;
            }
            case LivrariOrderPanel.ORDER_SAME_WAITER: {
                LoggerFactory$1
                        .errorDialog(tp, InterfaceStrings.masaDejaDeschisaDeTine
                                + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
                return;
            }
            case LivrariOrderPanel.ORDER_SAME_ORDER:
                break;
        }

        // -1 means the line is not part of a platou.
        int idPlatou = -1;

        if (platou) {
            idPlatou = platouId;
        }

        // Every line created by this call shares one sort code. returnPlatouItems later finds
        // grouped lines by this key.
        long sortCode = System.currentTimeMillis();

        // Subclasses may change the note per product before it is stored on every line.
        note = adjustSaleNote(note, p);

        if (AppConfig3.getInstance().livrariUseBarcodePrinter) {

            // Quantities above 10 need confirmation, because each unit becomes its own line below.
            if (cantitate > 10) {
                // The check uses the signed quantity, so a negative return quantity never asks.
                if (!LoggerFactory$1.confirmDialog(tp, "Cantitatea > 10!! Sunteti sigur ", InterfaceStrings.confirmare)) {
                    return;
                }
            }

            // Example: 2.5 units give lines of 1, 1 and 0.5; in return mode -2.5 gives -1, -1 and
            // -0.5, because copySign puts the sign back. A zero quantity adds no line.
            double remaining = Math.abs(cantitate);

            // one sale line for each unit
            while (remaining > 0) {

                double toSell = Math.min(1, remaining);

                // Every unit line carries the same note, platou id, sort code and price.
                PromoItem pp = logic.addSaleItemFlagged(p, Math.copySign(toSell, cantitate), note, idPlatou, sortCode, pret, "", forceSale);

                preorderTm.addSale(pp);
                remaining -= toSell;
            }
        } else {
            // Without the barcode printer the whole quantity becomes one line.
            PromoItem pp = logic.addSaleItemFlagged(p, cantitate, note, idPlatou, sortCode, pret, "", forceSale);

            preorderTm.addSale(pp);

        }

        // The order is created here when needed, because price recomputation needs an order to
        // work against.
        if (AppConfig3.getInstance().recomputePricesBeforeMarcaj) {
            ensureOrder();
            // The model's own line vector is passed, so settleOrder works on the same line objects
            // the preorder table shows.
            Vector sales = preorderTm._sales;
            OrderManager.getInstance().settleOrder(order, sales, new SaleLineUpdater());
        }

        // Runs on every path that added lines, after any price recomputation, so the total
        // includes recomputed prices.
        updatePreorderTotal();

        // The preorder tab is brought forward because that is where the new line is.
        tabs.setSelectedIndex(0);

        // The last preorder row is selected so the line just added is visible.
        preorderJTable.changeSelection(preorderTm.getRowCount() - 1, 0, false, false);

        // With this option every add is sent straight to the kitchen by clicking the marcaj
        // button.
        if (marcajAtPrecomandaAdd) {
            marcaj.doClick();
        }
    }

    /**
     * Hook for subclasses; here the note passes through unchanged.
     */
    public String adjustSaleNote(String note, Product p) {
        return note;
    }

    public final JButton createPlatouButton() {
        // Starts with the start text; refreshPlatouButton switches it later.
        JButton platouButton = new JButton(platouString);
        platouButton.addActionListener(new PlatouToggleListener(this));
        return platouButton;
    }

    /**
     * Results of getOrderState; callers continue only on ORDER_SAME_ORDER and show a refusal for
     * the other two.
     */
    private final static int ORDER_SAME_ORDER = 1;
    private final static int ORDER_OTHER_WAITER = 2;
    private final static int ORDER_SAME_WAITER = 3;

    /**
     * In ce situatie ne gasim de cu a existat o comanda deschisa la masa
     * sau comanda a fost deschisa de noi.
     *
     * @return integerul corespunzator situatiei
     */
    private int getOrderState() {

        // Compares the first open order found at this table with the order held by the panel and
        // with the current waiter.
        Order2 order2 = logic.getFirstOrderSafe(table);

        // Only the first open order at the table is compared. waiter must already be set, because
        // its id is read whenever the table has an open order.
        if (order2 != null) {

            if (order != null) {

                // Another order is open at this table. Whose it is decides which message the
                // caller shows.
                if (order2.id != order.id) {

                    // Example: waiter 7 at a table whose open order 12 belongs to user 9, while
                    // the panel holds order 15, gets ORDER_OTHER_WAITER.
                    if (waiter.id != order2.user) {
                        return LivrariOrderPanel.ORDER_OTHER_WAITER;
                    }

                    return LivrariOrderPanel.ORDER_SAME_WAITER;

                }

                // The table's open order is the one this panel already holds, so work may
                // continue.
                return LivrariOrderPanel.ORDER_SAME_ORDER;

            } else {

                // The panel holds no order but the table already has one. Any waiter other than
                // its owner is blocked.
                if (waiter.id != order2.user) {
                    return LivrariOrderPanel.ORDER_OTHER_WAITER;
                }
            }

            // The table's order belongs to this waiter but is not loaded in the panel. The caller
            // still refuses and sends the user back to the plan.
            return LivrariOrderPanel.ORDER_SAME_WAITER;
        }

        // No open order at the table, so a new one can be started.
        return LivrariOrderPanel.ORDER_SAME_ORDER;

    }

    public final void openNewOrder(Component tp) {
        // The dialog's result comes back through ClientAssignCallback, built with this panel and
        // the given component; the main panel's stored caller id and the current order are passed
        // along.
        ClientAssignCallback callbackAction = new ClientAssignCallback(this, tp);
        String id = main._callerId;

        main.selectClientForOrder(callbackAction, id, "", "", "", this, order);

    }

    public JPanel createActionsPanel() {

        LivrariOrderPanel tp = this;

        JPanel p = null;

        String label = null;
        JButton b = null;
        p = new JPanel(new MigLayout("insets 2"));
        p.setBorder(new TitledBorder(InterfaceStrings.actiuni));

        LivrariOrderPanel p2 = this;
        // The keypad spans both columns; addSelectedProduct reads its value as the quantity, and
        // onWeight hands it scale readings.
        scalePanel = new CalculatorPanel(AppConfig3.getInstance().touchSelectorFontSize);
        p.add(scalePanel, "span 2, wrap");

        // Every button is created even when its key hides it, so marcaj, nota, incasat and
        // platouButton are never null for the methods that enable or click them.
        platouButton = createPlatouButton();

        label = "<html><center>" + InterfaceStrings.meniu + "<br>&nbsp;</center></html>";
        b = new JButton(label);

        b.addActionListener(new MenuAddListener(this, p2));

        // Each button is added unless its key appears in LivrariMainPanel.emptyString.
        if (!LivrariMainPanel.emptyString.contains("meniu")) {
            p.add(b, "growx");
        }

        label = "<html><center>" + InterfaceStrings.nota + "<br>&nbsp;</center></html>";
        nota = new JButton(label);

        nota.addActionListener(new OrderConfirmListener(this, tp, p2));

        if (!LivrariMainPanel.emptyString.contains("nota")) {
            p.add(nota, "wrap,growx");
        }

        marcaj = createMarkButton(tp);

        if (!LivrariMainPanel.emptyString.contains("marcaj")) {
            p.add(marcaj, "growx");
        }

        // createPaidButton returns it disabled; setTableAndWaiter and printNote enable it later.
        incasat = createPaidButton(p2);

        if (!LivrariMainPanel.emptyString.contains("incasat")) {
            p.add(incasat, "wrap,growx");
        }

        if (!LivrariMainPanel.emptyString.contains("platou")) {
            p.add(platouButton, "grow");
        }

        b = new JButton("<html><center>Detalii<br>Comanda</center></html>");

        b.addActionListener(new OrderNoteListener(this, p2));

        if (!LivrariMainPanel.emptyString.contains("detalii")) {
            p.add(b, "wrap,growx");
        }

        label = "<html><center>" + InterfaceStrings.optiuni + "<br>&nbsp;</center></html>";
        b = new JButton(label);

        b.addActionListener(new PopupShowListener(this, b));

        if (!LivrariMainPanel.emptyString.contains("optiuni")) {
            p.add(b, "growx");
        }

        // The scale button exists only when the configuration enables it, and even then its key
        // can hide it.
        if (AppConfig3.getInstance().scaleUseCantarButton) {
            label = "<html><center>" + InterfaceStrings.cantar + "<br>&nbsp;</center></html>";
            b = new JButton(label);

            b.addActionListener(new CantarReadListener(this));

            if (!LivrariMainPanel.emptyString.contains("cantar")) {
                p.add(b, "wrap,growx");
            }

        }

        // The import button and polling thread exist only in debug mode, so importButton stays
        // null otherwise.
        if (LivrariMainPanel.debugEnabled) {
            String importLabel = buildImportLabel(0);

            importButton = new JButton(importLabel);

            importButton.addActionListener(new ImportOrdersListener(this));

            if (!LivrariMainPanel.emptyString.contains("import")) {
                p.add(importButton, "wrap,growx");
            }

            // start polling
            PollingThread pt = new PollingThread(this);
            // Started during construction, so polling can begin before the constructor has
            // returned.
            pt.start();

        }

        // In marcaj-only mode the note and payment buttons stay disabled.
        if (marcajOnly) {
            nota.setEnabled(false);
            incasat.setEnabled(false);
        }

        return p;
    }

    /**
     * For example, 0 gives "Import (0)" in the normal colour, and 3 gives "Import (3)" in red.
     */
    static String buildImportLabel(int importCount) {
        String importLabel = "<html><center>" +
                (importCount > 0 ? "<font color=\"red\">" : "") +
                "Import" + "<br>(" + importCount + ")</center>" + (importCount > 0 ? "</font>" : "") + "</html>";
        return importLabel;
    }

    /**
     * Synchronized with importOrdersFromFile, so polling never reads the remote list while an
     * import is running. Its result reaches the import button on the event thread.
     */
    // called by the polling thread
    final void pollOrders() {
        importJsonOrders();
    }

    /**
     * Only reads and parses the remote list; the parsed result is handed to ImportButtonUpdater
     * and no order is touched here.
     */
    private synchronized void importJsonOrders() {

        Gson gson = new Gson();

        try {
            // The address is taken from LivrariMainPanel.defaultValue through AppUtils.identity;
            // an unusable value ends the call quietly.
            String address = AppUtils.identity(LivrariMainPanel.defaultValue);

            if (!Validators.correctString(address)) {
                return;
            }

            // The whole response is read as one string and logged at debug level before parsing.
            String jsonString = UrlDownloader.readUrl(address);

            AppLogger.logDebug(this, "JSON file to import : " + jsonString);

            try {
                OrderList orderList = gson.fromJson(jsonString, OrderList.class);

                // The Swing button is updated through invokeLater, because this method can run on
                // the polling thread.
                SwingUtilities.invokeLater(new ImportButtonUpdater(this, orderList));

                return;

            } catch (IllegalStateException | JsonSyntaxException e) {
                // Malformed or mistyped JSON is logged as a warning and the button is left as it
                // was.
                AppLogger.logWarning(this, e.getMessage());
                return;
            }
        } catch (Exception ex) {
            // Any other failure, the download included, is logged and the button left unchanged.
            AppLogger.logException(this, ex);
        }
    }

    /**
     * Imports the pending online orders, each one as a new order.
     */
    protected final synchronized void importOrdersFromFile() {

        // Importing creates orders through this panel, so it is refused while the current order
        // already has lines, pending lines or a client.
        if (order != null && (orderTm._sales.size() > 0 || preorderTm._sales.size() > 0 || order.idClient > 0)) {
            // Example: with no order, or with an order that has no sent lines, no pending lines
            // and a client id of 0, the import may start.
            LoggerFactory$1.errorDialog(this, "Aceasta functie se poate folosi numai pe o comanda noua", InterfaceStrings.nuPotContinua);
            return;
        }

        // Kept so the nested dialogs below use the panel as their parent.
        LivrariOrderPanel self = this;

        Gson gson = new Gson();

        try {
            // The import address comes from configuration. When it is empty or not valid, the
            // method returns silently.
            String address = AppUtils.identity(LivrariMainPanel.defaultValue);
            if (!Validators.correctString(address)) {
                return;
            }
            String jsonString = UrlDownloader.readUrl(address);
            AppLogger.logDebug(this, "JSON file to import " + jsonString);
            try {
                // Gson maps the whole response into one OrderList.
                OrderList orderList = gson.fromJson(jsonString, OrderList.class);
                System.out.println(orderList);

                // An empty list only shows an informational message. It is not treated as an
                // error.
                if (orderList.getCount() <= 0) {
                    LoggerFactory$1.okDialog(this, "Nu exista comenzi de importat", InterfaceStrings.succes);
                    return;
                }

                // Inside this loop order is the online order, while this.order is the panel's
                // Order2; the two must not be mixed up.
                for (Order order : orderList.getOrders()) {

                    // A null phone, address or first name throws here; the outer catch logs it and
                    // the whole import stops.
                    String prospTelefon = order.getClient_phone().trim();

                    String prospAdresa = order.getClient_address().trim();
                    String prospNume = order.getClient_first_name().trim();

                    int idClient = -1;

                    // myC stays null until a client with this phone and name is found, which
                    // decides below whether the add-client dialog opens.
                    Client myC = null;
                    // Searches existing clients by phone. A client is reused only when its display
                    // name also matches the first name from the online order, ignoring case.
                    Vector prs = ClientManager.getInstance().searchClientsByPhone(prospTelefon);
                    // The loop does not stop at a match, so when several clients with this phone
                    // share the name, the last one becomes the order's client and each of them
                    // gets the address.
                    for (Object o : prs) {
                        Client c = (Client) o;
                        if (c.toString().trim().equalsIgnoreCase(prospNume)) {
                            myC = c;
                            idClient = c.getId();

                            Vector adr = c.getAdrese();

                            boolean found = false;

                            for (String s : (Vector<String>) adr) {
                                // Addresses compare ignoring case, so "Main St" matches "MAIN ST".
                                if (s.equalsIgnoreCase(prospAdresa)) {
                                    found = true;
                                }
                            }

                            // An unknown address is appended to the client's list, and the whole
                            // list is stored again as one '|'-separated string.
                            if (!found) {
                                adr.add(prospAdresa);

                                String key = "";
                                for (String a : (Vector<String>) adr) {
                                    key += a + '|';
                                }

                                // Drops the trailing separator. For example, addresses "A" and "B"
                                // give "A|B". The list is never empty here, because the new
                                // address was just added.
                                key = key.substring(0, key.length() - 1);
                                c.setAddress1(key);

                                // The client is saved as a ClientPersFizica; a client of another
                                // type fails the cast and ends the import through the outer catch.
                                ClientManager.getInstance().saveClientPersFizica((ClientPersFizica) c);
                            }
                        }
                    }

                    // No matching client was found, so the add-client dialog opens, prefilled with
                    // the online order's data. Its resulting id becomes the order's client.
                    if (myC == null) {
                        PersonPanelFactory pp = new PersonPanelFactory();
                        ClientEditDialog c = main.createClientDialog(SwingUtils.mainFrame,
                                ClientManager.getInstance(), null, false, pp, prospTelefon, prospAdresa, prospNume, order.getClient_email());
                        // The order takes whatever clientId the dialog holds when this call
                        // returns.
                        idClient = c.clientId;
                    }

                    // Every imported order opens its own order for the client and address,
                    // replacing the panel's current order.
                    this.order = main.createOrder(idClient, prospAdresa);

                    List<Item> items = order.getItems();

                    // Insertion order is kept, so platou numbers follow the order in which items
                    // first appear.
                    Map m = Collections.synchronizedMap(new LinkedHashMap<>());

                    // group the items by id
                    for (Item i : items) {

                        // Example: items with ids 4, 9 and 4 give a group of two items under 4 and
                        // a group of one item under 9.
                        Integer key = i.getId();

                        Vector plats = (Vector) m.get(key);

                        if (plats == null) {
                            m.put(key, plats = new Vector<>());
                        }

                        plats.add(i);
                    }

                    // Platou numbers continue from the count of items already in the order. For
                    // example, with a count of 4 and two repeated item ids, the groups get platou
                    // ids 5 and 6.
                    int newPlatou = logic.countOrderItems(this.order);
                    for (Object idp : m.keySet()) {
                        Vector items2 = (Vector) m.get(idp);

                        // An item id that appears more than once becomes a platou. A single item
                        // is a plain line with a platou id of -1.
                        if (items2.size() > 1) {
                            newPlatou += 1;
                            for (Object item2 : items2) {
                                Item value = (Item) item2;
                                value.setIdPlatou(newPlatou);
                            }
                        } else {
                            for (Object item2 : items2) {
                                Item value = (Item) item2;
                                value.setIdPlatou(-1);
                            }
                        }
                    }

                    // Lines are added in the online order's item order, each already tagged with
                    // its platou id.
                    for (Item item : items) {

                        Product p = ProductCatalog.getInstance().findProductByName(item.getProduct_code());

                        // Repeats until a product is found, or until the user gives up. A product
                        // chosen from the catalogue gets the online code stored as a barcode, so
                        // the next import finds it directly.
                        while (p == null) {
                            PowerSearchProduct choosedProduct = AddressPicker.chooseProduct("Alege produs existent pt codul " + item.getProduct_code());
                            if (choosedProduct != null) {
                                p = choosedProduct;

                                ProductCatalog.getInstance().addBarcode(choosedProduct.getId(), item.getProduct_code());
                                break;
                            }
                            if (LoggerFactory$1.confirmDialog(self, "Produs negasit in baza : "
                                    + "\"" + item.getName() + "\", cod : \"" + item.getProduct_code() + "\" . Doriti sa adaugati produs nou ACUM ", InterfaceStrings.confirmare)) {
                                // The new product's name is the code with underscores replaced by
                                // spaces. A missing price becomes 0.
                                String cod = item.getProduct_code().replace("_", " ");

                                double price = 0;
                                if (item.getPrice() != null) {
                                    price = item.getPrice();
                                }
                                // When adding the product fails, p stays null and the loop asks
                                // again.
                                if (AddressPicker.addStockItem(self, cod, item.getProduct_code(), price)) {
                                    // After a successful add the code is looked up again; if that
                                    // still finds nothing, the loop asks once more.
                                    p = ProductCatalog.getInstance().findProductByName(item.getProduct_code());
                                }
                            } else {
                                String mesaj = "Produs negasit in baza : "
                                        + "\"" + item.getName() + "\", cod : \"" + item.getProduct_code() + "\" cantitate " + item.getQuantity() + " pret : \""
                                        + item.getPrice() + "\", instructiuni  \"" + item.getInstructions() + "\" cod " + item.getProduct_code() + " orderId " + item.getOrder_id();

                                AppLogger.logWarning(this, "IMPORT " + mesaj);
                                LoggerFactory$1.errorDialog(this, mesaj, "Adaugati produsul manual si reimportati comanda !!!");
                                // The user declined to add the product, so this item is skipped
                                // and the rest of the order continues.
                                break;
                            }
                        }
                        // p is still null only when the user declined to add the product.
                        if (p != null) {

                            // A price sent with the online order overrides the table's own price
                            // for the product.
                            double amount = AddressPicker.priceFor(table, p);
                            if (item.getPrice() != null) {
                                amount = item.getPrice();
                            }

                            String mytxt = "";
                            if (item.getInstructions() != null) {
                                mytxt = item.getInstructions();
                            }

                            // The platou state is set for each item, so addProduct tags the line
                            // with the group id computed above.
                            this.platouId = item.getIdPlatou();
                            // Example: platou id 5 turns platou on with id 5, while -1 turns it
                            // off, so the line stands alone.
                            this.platou = platouId > 0;
                            addProductWithoutForce(p, item.getQuantity(), amount, this, mytxt);
                        }
                    }

                    main.onCallHangup(prospTelefon);
                    // Sends the imported lines to the kitchen right away, through the same path as
                    // a manual marcaj.
                    marcaj.doClick();

                    try {
                        // The order's start time is set to when the online order was retrieved. A
                        // parse failure is logged and the import continues.
                        Date date = DateFormats3.isoDateTimeFormat.parse(order.getRetrieved_at());
                        // The new start time is kept on the panel's order and also stored through
                        // updateOrderTimestamp.
                        this.order.startTime = date.getTime();

                        logic.updateOrderTimestamp(this.order, date);

                    } catch (ParseException e) {
                        AppLogger.logException(this, e);
                    }

                    // Shows the online order id, its pickup payment type and its payment date.
                    LoggerFactory$1.okDialog(self, "Informatii comanda : ID="+order.getId()+" TipPlata = " + order.getPickup_payment()+" DataPlata = "+order.getPaymentDate(),InterfaceStrings.atentie);

                    ensureOrder();

                    // The details prompt is titled with the online id, plus the remarks when there
                    // are any.
                    String title ="COMANDA ONLINE "+order.getId();

                    if(Validators.correctString(order.getRemarks())){
                        LoggerFactory$1.okDialog(self, "OBS COMANDA "+order.getId()+": \"" + order.getRemarks()+"\" ",InterfaceStrings.atentie);
                        title +=" "+order.getRemarks();
                    }

                    // Cancelling this dialog leaves the order details unchanged.
                    String result = JOptionPane.showInputDialog(self, InterfaceStrings.detaliiNota, title);

                    if (result != null) {
                        // The entered text replaces the order's details and is stored at once.
                        this.order.detalii = result;
                        logic.updateOrderDetails(this.order);
                    }

                    {
                    // Only an order confirmed as processed is acknowledged at the remote address.
                    // Otherwise the user chooses between skipping to the next order and stopping
                    // the import.
                    if (!LoggerFactory$1.confirmDialog(this, "Ati procesat comanda OK",
                            InterfaceStrings.confirmare)) {

                        if (!LoggerFactory$1.confirmDialog(this, "Continuam cu urmatoarea comanda",
                                InterfaceStrings.confirmare)) {
                            break;
                        }

                        continue;
                    }

                        // The acknowledgement address is built from a configured pattern and the
                        // online order id. An invalid result sends nothing.
                        address = AppUtils.formatTemplate(LivrariMainPanel.nullValue, order.getId() + "");
                        if (Validators.correctString(address)) {
                            // Only the request matters here; the response is not read.
                            UrlDownloader.readUrl(address);
                        }
                    }
                }

                // The caller id is cleared once the loop ends, even when it ends through break.
                main._callerId = "";

            } catch (IllegalStateException | JsonSyntaxException e) {
                // A parse failure of the response is logged as a warning, and the caller id is
                // then not cleared.
                AppLogger.logWarning(this, e.getMessage());
            }
        } catch (Exception ex) {
            AppLogger.logException(this, ex);
        }
    }

    public JButton createPaidButton(JPanel p) {
        JButton incasat = null;

        String label = "<html><center>" + InterfaceStrings.incasat + "<br>&nbsp;</center></html>";
        incasat = new JButton(label);

        incasat.addActionListener(new PaymentFinishListener(this, p));
        // Payment starts disabled. It is enabled only once the order has a note or is closed.
        incasat.setEnabled(false);
        return incasat;
    }

    public final JButton createMarkButton(Component tp) {
        String label;
        JButton marcaj;
        label = "<html><center>" + InterfaceStrings.marcaj + "<br>&nbsp;</center></html>";
        marcaj = new JButton(label);

        // The marcaj button's action is ClientDialogListener, built with this panel and the given
        // component.
        marcaj.addActionListener(new ClientDialogListener(this, tp));
        return marcaj;
    }

    /**
     * Se verifica mai intai faptul ca nu mai exista produse nemarcate
     */
    public final void clearTransferIfEmpty(Component tp) {
        // A transfer or return cannot be abandoned while unsent preorder lines remain. They must
        // be sent or deleted first.
        if (preorderTm.getRowCount() > 0) {
            // The preorder tab is shown so the leftover lines are in view.
            LoggerFactory$1.errorDialog(tp, InterfaceStrings.existaProdNemarcate,
                    InterfaceStrings.marcatiSauStergeti);
            tabs.setSelectedIndex(0);
        } else {
            // Only with an empty preorder are the transfer source and return mode dropped
            // together.
            transferSource = null;
            clearReturnMode();
        }
    }

    protected static String getIncompleteDetailsMessage() {
        return InterfaceStrings.nuAtiCompletatDetalii;
    }

    /**
     * Marcheaza in activ ultima linie din tabelul de order
     */
    final void selectLastOrderRow() {
        orderJTable.changeSelection(orderJTable.getRowCount() - 1, 0, false, false);
    }

    protected final JPopupMenu createPopupMenu() {
        LivrariOrderPanel p2 = this;

        // Menu items use a bold font six points larger than the configured keypad font.
        Font font2 = new Font(null, Font.BOLD, config.touchKeypadFontSize + 6);

        // Each call builds a new menu from the current configuration and marcajOnly.
        JPopupMenu popup = new JPopupMenu();

        try {
            // The address and delivery time items are always present.
            JMenuItem dor = new JMenuItem("Adresa");
            dor.addActionListener(new DeliveryClientListener(this));
            dor.setFont(font2);
            popup.add(dor);

            JMenuItem opt = new JMenuItem("Ora Livrare");
            opt.addActionListener(new DeliveryTimeListener(this, p2));
            opt.setFont(font2);
            popup.add(opt);

            // Most items below are left out in marcaj-only mode; reload clients, loyalty,
            // promotion, receipts for listed products, client notes, fiscal code, value discount
            // and return are not.
            if (!marcajOnly && AppConfig3.getInstance().showProtocolButton) {
                JMenuItem protocol = new JMenuItem(InterfaceStrings.protocol);
                protocol.setFont(font2);
                popup.add(protocol);

                protocol.addActionListener(new OrderProtocolListener(this));

            }

            if (!marcajOnly && AppConfig3.getInstance().showTipsButton) {
                JMenuItem tipsb = new JMenuItem(InterfaceStrings.tips);
                tipsb.setFont(font2);
                popup.add(tipsb);

                tipsb.addActionListener(new TipsListener(this, p2));

            }

            // Shown only when logic.ecrPrinter reports itself enabled.
            if (!marcajOnly && logic.ecrPrinter.isEnabled()) {
                JMenuItem houseValueMenuItem = new JMenuItem(InterfaceStrings.incarcaCasa);
                popup.add(houseValueMenuItem);
                houseValueMenuItem.setFont(font2);
                houseValueMenuItem.addActionListener(new TableOrderHouseValueListener(this, p2));
            }

            if (!marcajOnly) {
                JMenuItem clear = new JMenuItem(InterfaceStrings.totalCasaMarcat);
                popup.add(clear);
                clear.setFont(font2);

                clear.addActionListener(new ClearOrderListener(this));
            }

            if (!marcajOnly) {
                JMenuItem recomputeNota = new JMenuItem(InterfaceStrings.recalculeazaNota);
                popup.add(recomputeNota);
                recomputeNota.setFont(font2);

                recomputeNota.addActionListener(new CancelOrderListener(this));
            }

            if (!marcajOnly && AppConfig3.getInstance().showProformaButton) {
                JMenuItem printOrder = new JMenuItem(InterfaceStrings.proforma);
                popup.add(printOrder);
                printOrder.setFont(font2);

                printOrder.addActionListener(new PrintOrderListener(this));
            }

            if (!marcajOnly && AppConfig3.getInstance().showIntermediaraButton) {
                JMenuItem printOrder = new JMenuItem(InterfaceStrings.intermediara);
                popup.add(printOrder);
                printOrder.setFont(font2);

                printOrder.addActionListener(new PrintTableListener(this));

            }

            if (!marcajOnly && AppConfig3.getInstance().showFacturaButton) {
                JMenuItem printOrder2 = new JMenuItem(InterfaceStrings.factura);
                popup.add(printOrder2);
                printOrder2.setFont(font2);
                printOrder2.addActionListener(new PrintInvoiceListener(this, p2));
            }

            if (AppConfig3.getInstance().showReloadClientiButton) {
                JMenuItem reloadClients = new JMenuItem(InterfaceStrings.reincarcaClienti);
                reloadClients.setFont(font2);
                popup.add(reloadClients);
                PersonPanelShortFactory pp = new PersonPanelShortFactory();
                reloadClients.addActionListener(new OrderClientSelectListener(this,
                        pp, p2));
            }

            if (AppConfig3.getInstance().showFidelitateButton) {
                JMenuItem bonus = new JMenuItem(InterfaceStrings.fidelitate);
                bonus.setFont(font2);
                popup.add(bonus);
                bonus.addActionListener(new PromoCardListener(this, p2));
            }

            // customer cards
            if (AppConfig3.getInstance().showPromoButton) {
                JMenuItem bonus = new JMenuItem(InterfaceStrings.promotie);
                bonus.setFont(font2);
                popup.add(bonus);
                bonus.addActionListener(new PromotionSelectListener2(this));
            }

            if (!marcajOnly && AppConfig3.getInstance().showIncarcaContButtons) {

                // One top-up item per client account, captioned with the account's label.
                Vector accounts = ClientManager.getInstance().getAccounts();
                for (int i = 0; i < accounts.size(); i++) {
                    IdentifiedItem acct = (IdentifiedItem) accounts.elementAt(i);

                    Object object = "" + InterfaceStrings.incarca + " " + acct.label;
                    JMenuItem topup = new JMenuItem((String) object);
                    topup.setFont(font2);
                    popup.add(topup);
                    topup.addActionListener(new AddPaymentListener(this,
                            p2, acct));
                    topup.setFocusable(false);
                }
            }

            if (AppConfig3.getInstance().touch2BonFiscalLiberShowButton) {
                // Example: the option "12|x|40" adds receipt items for products 12 and 40 if they
                // exist, and "x" is skipped.
                Vector products = StringUtils.split(AppConfig3.getInstance().touch2BonFiscalLiberOptions,
                        '|');

                for (int i = 0; i < products.size(); i++) {
                    String string = (String) products.elementAt(i);

                    // Entries in the option list that are not integers, or that name no product,
                    // add no menu item.
                    if (Validators.correctInteger(string)) {

                        Product prod = ProductCatalog.getInstance().findProduct(Integer.parseInt(string));

                        if (prod != null) {
                            Object txt = "" + InterfaceStrings.bonFiscal + " " + prod.getName();

                            JMenuItem bon = new JMenuItem((String) txt);
                            bon.setFont(font2);

                            popup.add(bon);
                            // The formatted default tax value is fixed when the menu is built and
                            // handed to the item's listener.
                            String tax = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(prod.getId()));

                            bon.addActionListener(new ProductValueListener(this, p2, tax, prod));
                            bon.setFocusable(false);
                        }
                    }

                }
            }

            if (!marcajOnly) {
                // table must already be set here; with a null table the exception is caught below
                // and the menu keeps only the items added before it.
                logic.findLocation(table.locationId);

                JMenuItem changeOspatar = new JMenuItem(InterfaceStrings.schimbaOspatar);
                changeOspatar.setFont(font2);
                popup.add(changeOspatar);
                changeOspatar.addActionListener(new ChangeWaiterListener(this, p2));
            }

            {
                JMenuItem comment = new JMenuItem("Observatii client");
                comment.addActionListener(new AddOrderNoteListener(this, p2));
                comment.setFont(font2);
                comment.setFocusable(false);
                popup.add(comment);

            }

            if (AppConfig3.getInstance().bonFiscalPrintCodFiscal) {
                // cod fiscal
                JMenuItem codFiscalM = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.codFiscal, new String[0]));

                codFiscalM.addActionListener(new FiscalCodeListener(this, p2));
                codFiscalM.setFont(font2);

                popup.add(codFiscalM);

            }

            // Only values 1 and 2 show the value discount item. The value is passed on to its
            // listener.
            int factor = AppConfig3.getInstance().showReducereValoricaButton;
            if (factor == 1 || factor == 2) {

                JMenuItem reducere = new JMenuItem(AppUtils.identity(InterfaceStrings.reducereValorica));

                // The setting, 1 or 2, reaches LineDiscountListener as its lineIndex argument.
                reducere.addActionListener(new LineDiscountListener(this, p2, factor));

                reducere.setFont(font2);

                popup.add(reducere);

            }

            if (AppConfig3.getInstance().showKeysReturButton) {

                JMenuItem retur = new JMenuItem(InterfaceStrings.retur);
                retur.addActionListener(new ToggleReturnListener(this));
                retur.setFont(font2);
                popup.add(retur);
            }

        } catch (Exception ex) {
            // Any failure while building is logged, and the menu built so far is still returned.
            AppLogger.logException(this, ex);
        }

        return popup;
    }

    final void clearReturnMode() {
        // Both fields are reset together, so return mode never keeps an old order id.
        isRetur = false;
        idReturOrder = -1;
    }

    /**
     * Order whose products may be returned; -1 while return mode is off.
     */
    int idReturOrder = -1;

    /**
     * The platou counter starts from the number of items already in the order, so a new platou
     * gets a fresh id.
     */
    public void setTableAndOrder(RestaurantTable table, AppUser waiter, Order2 order, boolean skipPendingCheck, boolean fromReset) {
        // The fields are set first because refreshPlatouButton, setTableAndWaiter and the order
        // state checks read them.
        this.order = order;
        this.waiter = waiter;
        this.table = table;

        // Every table change closes any open platou.
        platou = false;
        platouId = -1;

        if (this.order != null) {
            // Example: an order with 3 items gives platouId 3; with no order it stays -1.
            platouId = logic.countOrderItems(this.order);
        }

        refreshPlatouButton();

        // An existing order opens on the order tab. A new one opens on the preorder tab.
        if (this.order != null) {
            tabs.setSelectedIndex(1);
        } else {
            tabs.setSelectedIndex(0);
        }

        // Sets table and waiter again and reloads labels, buttons, lines and totals for the new
        // order.
        setTableAndWaiter(table, waiter);
        selectLastOrderRow();

        // Leftover preorder lines always bring the preorder tab forward. The warning is skipped
        // only when the call comes from a reset.
        if (!skipPendingCheck) {
            // verficam pentru eventuale produse nemarcate
            if (preorderTm.getRowCount() > 0) {
                if (!fromReset) {
                    LoggerFactory$1.errorDialog(this, InterfaceStrings.existaProdNemarcate,
                            InterfaceStrings.marcatiSauStergeti);
                }
                tabs.setSelectedIndex(0);
            }
        }
    }

    public void setTableAndWaiter(RestaurantTable table, AppUser waiter) {
        // Payment totals and return mode belong to the previous table, so they are cleared before
        // the new one is shown.
        TipPlataService.getInstance().clearTotals();
        clearReturnMode();
        // table and waiter must be non-null, since their name fields are read here.
        tableText.setText(table.name);
        ospatarText.setText(waiter.displayName);
        this.table = table;
        this.waiter = waiter;

        if (order != null) {

            // A closed order can be paid. Marking stays possible only if the configuration allows
            // it after the note.
            if (order.isClosed()) {

                if (!marcajOnly) {
                    incasat.setEnabled(true);

                }
                if (!config.allowMarcajAfterNota) {
                    marcaj.setEnabled(false);
                }
            } else {
                incasat.setEnabled(false);
                marcaj.setEnabled(true);

            }

            // The order lines are reloaded before refreshOrderTotal below reads their total.
            refreshOrderTable();
            // Payments already recorded for the order are loaded and shown on the payment buttons.
            Vector paymentList = PaymentRepository.getInstance().getPaymentsSafely(order.id, -1);
            TipPlataService.getInstance().updateTotals(paymentList, orderSelector);
        } else {
            incasat.setEnabled(false);
            marcaj.setEnabled(true);
            // With no order the order table is emptied before the total is read.
            orderTm.clear();
        }

        refreshOrderTotal();
        refreshPromoText();
        refreshClientText();
    }

    public void refreshOrderTable() {
        // Needs a non-null order, since order.id is read; refreshDisplay checks this first. Lines
        // come from the store, not from the preorder.
        Vector items = logic.querySales(order.id, true, -1, new EmptyCallback());
        orderTm.setSales(items);
    }

    protected final void refreshOrderTotal() {
        // Reads the order model, so it reflects the last refreshOrderTable or line change.
        String tt = AppUtils.formatFixed(orderTm.getTotal());
        totalOrder.setText(tt);
    }

    public final void refreshPromoText() {
        if (order != null) {

            // An id with no promotion behind it leaves the text empty.
            Promotion pl = PromotionService.getInstance().findPromotion(order.idPromotie);

            if (pl != null) {
                String pm = pl.name;
                promoText.setText(pm);
            } else {
                promoText.setText("");
            }
        } else {
            promoText.setText("");
        }

        // Protocol, and then return mode, override the promotion name. Each later check wins.
        if (order != null && order.protocol) {
            promoText.setText(InterfaceStrings.protocol);
        }

        if (isRetur) {
            promoText.setText("RETUR");
        }

    }

    protected final void refreshClientText() {
        if (order != null) {

            // Example: a known client shows its name followed by its account summary; an unknown
            // id or no order shows nothing.
            Client c = ClientManager.getInstance().getClientQuietly(order.idClient);

            if (c != null) {
                clientText.setText(c.toString() + " " + ClientManager.getInstance().getAccountSummary(c.getId()));
            } else {
                clientText.setText("");
            }
        } else {
            clientText.setText("");
        }
    }

    /**
     * Marcam comanda ca fiind platita.
     */
    public final void closeOrder() {
        // The order must be set when this runs, since payment and the fiscal checks read it.
        boolean check = false;

        // With the password option on, only a successful login allows closing. Cancelling the
        // login leaves the order open.
        if (config.passwordForIncasat) {
            AppUser user = UserService.getInstance().authenticate(SwingUtils.mainFrame,
                    AppConfig3.getInstance().passwordsAllowed);

            if (user != null) {
                check = true;
            }
        } else {
            check = true;
        }

        if (!check) {
            return;
        }

        // The fiscal receipt is printed here only when it was not already printed at the note.
        if (!config.bonFiscalAtNota) {
            // Without a usable payment split nothing is printed or paid and the order stays open.
            if (!logic.isPayable(order)) {
                LoggerFactory$1.errorDialog(this, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
                return;
            }

            logic.printFiscalSeparated(order, true);

        }

        logic.payOrderNow(order);

        // Buttons return to the new-order state: marcaj on, payment off.
        marcaj.setEnabled(true);
        incasat.setEnabled(false);
        // The panel drops the order after payment. The next product starts a new order through
        // ensureOrder.
        order = null;

        TipPlataService.getInstance().clearTotals();
        // The current order is set to -1, where sendPreorderToKitchen sets it to the order's id.
        OrderManager.getInstance().updateCurrentOrder(-1);
        main.reloadOrders();
        clearReturnMode();
    }

    /**
     * Prints the note of the current order; returns false when nothing was printed.
     */
    final boolean printNote() {
        // A note is printed only for an order that exists and either has a client or has no lines.
        if (order != null && (order.idClient > 0 || orderTm._sales.size() <= 0)) {

            // Example: with a limit of 500, lines summing to 500 or more ask first, while 499.99
            // does not ask.
            double limitValue = AppConfig3.getInstance().notaMaxValue;

            // A limit of 0 or less turns the value check off. At or above the limit the user must
            // confirm.
            if (limitValue > 0 && OrderManager.sumLines(orderTm._sales) >= limitValue) {
                if (!LoggerFactory$1.confirmDialog(SwingUtils.mainFrame,
                        "Valoare nota > " + limitValue + " . Sunteti sigur ",
                        InterfaceStrings.confirmare)) {
                    return false;
                }
            }

            logic.printOrder(order, table, forcedPrinter);

            // When the fiscal receipt is printed with the note, the order must first have a valid
            // payment split. Otherwise the note is printed but the buttons are not switched.
            if (config.bonFiscalAtNota) {
                if (!logic.isPayable(order)) {
                    LoggerFactory$1.errorDialog(this, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
                    return false;
                }

                logic.printFiscalSeparated(order, true);
            }

            if (!config.allowMarcajAfterNota) {
                marcaj.setEnabled(false);
            }

            if (!marcajOnly) {
                incasat.setEnabled(true);
            }

            // Reloads the header, buttons and totals from the order after printing.
            setTableAndWaiter(table, waiter);

            return true;
        } else {
            return false;
        }
    }

    protected final void refreshPlatouButton() {
        if (platou) {
            platouButton.setText(platouStringStop);
        } else {
            platouButton.setText(platouString);
        }
    }

    /**
     * Creates the order lazily on the first action that needs one, owned by the current waiter.
     */
    protected final Order2 ensureOrder() {
        if (order == null) {
            // The new order is opened for this panel's table and waiter, so both must be set.
            order = logic.openOrderForTable(table, waiter.id);
        }
        return order;
    }

    /**
     * Passed unchanged to CategoryProvider when the selector is built.
     */
    private String visibleSelectorLevels;

    /**
     * Returns cant of one order line: an optional login, a confirmation, then the return is logged
     * and the table updated.
     */
    public void returnItem(double cant, Component tp, PromoItem line, int index) {
        AppUser priceChangeUser = null;

        if (config.livrariPasswordForStergereRetur) {

            // The shared login dialog title is changed for this one prompt and then restored, so
            // other logins keep their own title.
            String old = LoginDialog.dialogTitle;

            LoginDialog.dialogTitle = "-" + AppUtils.formatCurrency(cant) + " " + line.label + "?";
            priceChangeUser = UserService.getInstance().authenticate(SwingUtils.mainFrame,
                    AppConfig3.getInstance().passwordsAllowed);

            LoginDialog.dialogTitle = old;
        }

        boolean fullCheck = config.livrariPasswordForStergereRetur;

        // With the password option on, a failed or cancelled login stops the return.
        if (priceChangeUser == null && fullCheck) {
            LoggerFactory$1.errorDialog(tp, InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
            return;
        }

        // Declining the confirmation returns without logging anything, even after a successful
        // login.
        if (LoggerFactory$1.confirmDialog(tp, InterfaceStrings.retur
                + " " + AppUtils.formatCurrency(cant) + " " + "\""
                + line.label + "\"", InterfaceStrings.confirmare)) {

            // The return is logged under the user who authenticated, or under the waiter when no
            // login was required.
            AppUser user = priceChangeUser != null ? priceChangeUser : waiter;

            // The note passed with the return is always empty here.
            logic.logLineReturn(order, line, user, "", cant, table);

            // Only lines without a discount are removed from the table here. Discounted lines stay
            // until the table is refreshed.
            if (line.discount == 0) {
                orderTm.removeSale(line, index);
            }
            // The table is told its data changed whether or not a row was removed.
            orderTm.fireTableDataChanged();

            refreshOrderTotal();
        }
    }

    /**
     * Like returnItem, but for every order line created together with pi, found through their
     * shared sort key.
     */
    public final void returnPlatouItems(double qty, Component tp, PromoItem pi) {
        {

            AppUser priceChangeUser = null;

            if (config.livrariPasswordForStergereRetur) {

                String old = LoginDialog.dialogTitle;

                // The same borrowed login title as in returnItem, naming the platou instead of a
                // line.
                LoginDialog.dialogTitle = "-" + AppUtils.formatCurrency(qty) + " " + InterfaceStrings.platou + "?";
                priceChangeUser = UserService.getInstance().authenticate(SwingUtils.mainFrame,
                        AppConfig3.getInstance().passwordsAllowed);

                LoginDialog.dialogTitle = old;
            }

            boolean fullCheck = config.livrariPasswordForStergereRetur;

            if (priceChangeUser == null && fullCheck) {
                LoggerFactory$1.errorDialog(tp, InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
                return;
            }

            if (LoggerFactory$1.confirmDialog(tp, InterfaceStrings.retur
                    + " " + AppUtils.formatCurrency(qty) + " "
                    + "\"" + InterfaceStrings.platou + "\"", InterfaceStrings.confirmare)) {

                AppUser user = priceChangeUser != null ? priceChangeUser : waiter;

                // cautam toate items care au acelasi sortKey
                int sortKey = pi.sortKey;
                // Example: three lines added by one addProduct call share one sort key, so all
                // three are logged, each with the same qty.
                for (int i = 0; i < orderTm._sales.size(); i++) {
                    PromoItem pi2 = (PromoItem) orderTm._sales.elementAt(i);
                    if (pi2.sortKey == sortKey) {
                        // Lines are only logged here and none are removed, so the loop's indexes
                        // stay valid.
                        logic.logLineReturn(order, pi2, user, "", qty, table);
                    }

                }

                // The table is reloaded from the store, because the returns may have changed
                // several lines.
                refreshOrderTable();

                orderTm.fireTableDataChanged();

                refreshOrderTotal();

            }
        }

    }

    /**
     * Gives outside listeners the payment selector built in createOrderPanel.
     */
    public static OrderContext orderSelectorOf(LivrariOrderPanel tableOrderPanel) {
        return tableOrderPanel.orderSelector;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPanelReady() {

    }

    @Override
    public final void onWeight(double value) {
        AppLogger.logFine(this, "Received quantity: " + AppUtils.formatCurrency(value));

        // The reading goes to the keypad panel, the same panel whose value addSelectedProduct
        // reads as a quantity.
        scalePanel.setValue(value);

        // A weight reading ends a pending scale read.
        readFromCantar = false;
    }

    /**
     * Both tables get the same model type here and subclasses may return others; each factory runs
     * once, during layout.
     */
    public AbstractSalesTableModel createOrderTableModel() {
        return new DefaultReportFormats();
    }

    public AbstractSalesTableModel createPreorderTableModel() {
        return new DefaultReportFormats();
    }

    // adds the selected product with the quantity from the keypad, or 1
    void addSelectedProduct(Object selection, Component tp) {
        // The quantity from the keypad is used when it is positive. Otherwise it is 1. The keypad
        // is reset after every selection.
        double cantitate = 1.0;
        // Example: a keypad showing 0.5 adds 0.5, while one showing 0 adds 1.
        Product p = (Product) selection;
        if (scalePanel.value > 0.0) {
            cantitate = scalePanel.value;
        }
        String note = "";
        // The price comes from the table's price lookup for this product.
        double pret = AddressPicker.priceFor(table, p);
        // A negative price from the table price lookup means the product is not added.
        if (pret >= 0.0) {
            addProductWithoutForce(p, cantitate, pret, tp, note);
        }
        scalePanel.reset();
    }

    /**
     * An empty section list set on the panel means all sections in the store.
     */
    Vector getSectionsRow() {
        // A non-empty list of names is resolved into sections through logic.listSectionsByName.
        if (sectii.size() > 0) {
            return logic.listSectionsByName(sectii);
        }
        return ProductCatalog.getInstance().getSections();
    }

    /**
     * A Sectie selection gives its categories and any other selection an empty list; with no
     * selection it gives the configured sections' categories, or getCategoriesForSection with -1
     * when none are configured.
     */
    Vector getSubcategoriesRow(Object selection) {
        Vector categories = new Vector<>();
        if (selection != null) {
            if (selection instanceof Sectie) {
                Sectie sectie = (Sectie) selection;
                categories = ProductCatalog.getInstance().getCategoriesForSection(Integer.valueOf(sectie.getId()));
                if (categories.size() == 0) {
                    AppLogger.logFine(this, "getSubcategoriesRow returned 0 for selection \"" + selection + "\"");
                }
            } else {
                AppLogger.logFine(this, "getSubcategoriesRow class cast, received \"" + selection + "\"");
            }
        } else if (sectii != null && sectii.size() > 0) {
            categories = ProductCatalog.getInstance().getCategoriesForSections(sectii);
        } else {
            categories = ProductCatalog.getInstance().getCategoriesForSection(-1);
        }
        return categories;
    }

    /**
     * A selection that is not a category gives an empty list, which is logged at a fine level.
     */
    Vector getProductsRow(Object selection) {
        Vector products = new Vector<>();
        if (selection != null) {
            if (selection instanceof Categorie) {
                Categorie categorie = (Categorie) selection;
                products = ProductCatalog.getInstance().findProductsInCategory(categorie);
                if (products.size() == 0) {
                    AppLogger.logFine(this, "getProductsRow returned 0 for selection \"" + selection + "\"");
                }
            } else {
                AppLogger.logFine(this, "getProductsRow class cast, received \"" + selection + "\"");
            }
        } else {
            // A null selection also gives an empty list.
            AppLogger.logFine(this, "getProductsRow selection is null");
        }
        return products;
    }

    // sends the preorder lines to the section printers and moves them to the order
    void sendPreorderToKitchen(boolean keepForcedPrinter, Component tp) {
        // Reload the order from the store before testing it, so that a note or payment made
        // elsewhere since this panel loaded the order is seen by the closed check.
        if (order != null) {
            order = OrderManager.getInstance().loadOrder(order.id);
        }
        // A closed order takes no more kitchen tickets unless the configuration allows marking
        // after the note has been printed.
        if (order == null || !order.isClosed() || config.allowMarcajAfterNota) {
            switch (getOrderState()) {
                case LivrariOrderPanel.ORDER_OTHER_WAITER:
                    LoggerFactory$1.errorDialog(tp, InterfaceStrings.comandaDejaDeschisaDeAlt
                            + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
                    return;
                case LivrariOrderPanel.ORDER_SAME_WAITER:
                    LoggerFactory$1.errorDialog(tp, InterfaceStrings.masaDejaDeschisaDeTine
                            + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
                    return;
                default:
                    // Only the same order, or no open order at the table, reaches this point. The
                    // order is created here if the panel had none yet.
                    ensureOrder();
                    // An order with no client first opens the client dialog. Its callback may
                    // assign the client.
                    if (order.idClient <= 0) {
                        openNewOrder(tp);
                    }
                    // The client id is tested again instead of using else, because the dialog
                    // above may have set it. If no client was chosen, nothing is sent and the
                    // preorder lines stay in place.
                    if (order.idClient > 0) {
                        // A forced printer set earlier is kept. The default printer is only filled
                        // in when none was chosen and the configuration asks for one.
                        if (forcedPrinter == null && AppConfig3.getInstance().marcajUseForcedPrinter) {
                            forcedPrinter = PrintManager.getInstance().getSelectedPrinter();
                        }
                        // The order becomes the current order before any ticket is printed.
                        OrderManager.getInstance().updateCurrentOrder(order.id);
                        // An open platou is closed by clicking its own button, so its toggle
                        // listener runs. Inside a menu the platou is left open.
                        if (platou && !insideMenu) {
                            platouButton.doClick();
                        }
                        // Protocol orders pass true to every section ticket.
                        boolean isProtocol = false;
                        if (order.protocol) {
                            isProtocol = true;
                        }
                        // Every section in the catalogue is tried, not only the sections this
                        // panel's selector shows.
                        Collection sections = ProductCatalog.getInstance().getSections();
                        Vector sales = preorderTm._sales;
                        // Prices are recomputed on the preorder lines before they are split by
                        // section, so every ticket prints the recomputed values.
                        if (AppConfig3.getInstance().recomputePricesBeforeMarcaj) {
                            ensureOrder();
                            logic.settleOrder(order, sales, new SaleLineUpdater());
                        }
                        // The preorder lines are saved on the order first, so the tickets below
                        // mark saved sales as printed.
                        logic.prepareForMarcaj(order, sales);
                        // One ticket per section. Sections with no preorder lines print nothing.
                        for (Sectie sectie : (Collection<Sectie>) sections) {
                            Vector lines = OrderManager.filterBySection(sectie, preorderTm._sales);
                            if (lines.size() != 0) {
                                // The client is looked up again for each section that has lines.
                                Client client = ClientManager.getInstance().getClientQuietly(order.idClient);
                                logic.processSaleInTransaction(lines, order, table, sectie, isProtocol, forcedPrinter, client,
                                        order.user, new SimpleLabelResolver());
                            }
                        }
                        // The order table is reloaded from the store before the preorder is
                        // cleared, so the lines just sent appear in the order tab.
                        refreshOrderTable();
                        // Cleared only after the tickets, because the section loop reads the
                        // preorder lines; with an empty preorder no ticket prints but this refresh
                        // still runs.
                        preorderTm.clear();
                        refreshOrderTotal();
                        updatePreorderTotal();
                        // Tab 1, the order tab, now holds the sent lines.
                        tabs.setSelectedIndex(1);
                        selectLastOrderRow();
                        // A forced printer lasts for a single send unless the caller asks to keep
                        // it.
                        if (!keepForcedPrinter) {
                            forcedPrinter = null;
                        }
                    }
                    break;
            }
        }
    }

    void setReturMode(boolean isRetur) {
        // Return mode starts only for an order id that parses as an integer and exists in the
        // store. Any failure leaves the previous mode in place.
        if (isRetur) {
            String s = JOptionPane.showInputDialog(this,
                    AppUtils.formatMessage(InterfaceStrings.introducetiIdOrder, new String[0]), "");
            if (!Validators.correctInteger(s)) {
                LoggerFactory$1.errorDialog(this, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
                return;
            }
            int orderId = Integer.parseInt(s);
            // The order is loaded only to prove it exists; addProduct loads its lines again on
            // every add.
            if (OrderManager.getInstance().loadOrder(orderId) == null) {
                LoggerFactory$1.errorDialog(this, AppUtils.formatMessage(InterfaceStrings.idOrderNegasitInBaza, new String[0]),
                        InterfaceStrings.nuPotContinua);
                return;
            }
            idReturOrder = orderId;
            this.isRetur = isRetur;
            // The promotion label now shows RETUR, since refreshPromoText checks return mode last.
            refreshPromoText();
            return;
        }
        // Leaving return mode also clears the stored order id.
        clearReturnMode();
    }

    /** Shows the current order afresh: its lines, total, promotion and client. */
    public void refreshDisplay() {
        // Guarded because refreshOrderTable reads order.id.
        if (order != null) {
            refreshOrderTable();
        }
        refreshOrderTotal();
        refreshPromoText();
        refreshClientText();
    }

    /** An order without a client: the given panel shows no promotion and no client. */
    public void hideDetails(LivrariOrderPanel panel) {
        // Acts on the panel passed in, which need not be this one.
        panel.promoText.setText("");
        panel.clientText.setText("");
    }
}
