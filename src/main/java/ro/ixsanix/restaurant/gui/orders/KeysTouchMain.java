/*
 * Runs a keyboard and touch sales screen. A split pane holds the product category tree and its
 * buttons on the left. On the right is a product entry area above the current order's sale lines
 * and a total-and-payments bar. Keystrokes reach handleKey: letters and digits build up in
 * codValue, and processCode resolves that text into a product inside a commit, rollback and
 * release transaction. Enter then calls addProduct, which writes the sale line and appends the
 * reloaded row to the order table. Slot-indexed tables and orders maps, _currentSlot and the
 * return-mode, price-override and lot fields are shared by all the methods. Static accessors at
 * the end let listener classes read and change private state. doStuff must fill the slots before
 * selectSlot or handleKey do anything.
 */
package ro.ixsanix.restaurant.gui.orders;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.utils.noarch.Validators;

import unnamed.EmptyCallback;
import unnamed.RestaurantTable;
import unnamed.KeysTouchHolder;
import unnamed.AddressPicker;
import unnamed.OrderTableModel;
import unnamed.DelayedStartThread;
import unnamed.ToggleFlagListener;
import unnamed.MainHelpListener;
import unnamed.PrintReportListener2;
import unnamed.XReportListener;
import unnamed.PromotionSelectListener;
import unnamed.FidelityCardListener;
import unnamed.OrderProtocolToggleListener;
import unnamed.PersonPanelFactory3;
import unnamed.SalesDocumentListener;
import unnamed.InternalConsumptionListener;
import unnamed.ShowMenuPageListener;
import unnamed.SalesDocumentPrintListener;
import unnamed.ShowPopupListener;
import unnamed.WaiterLoginListener;
import unnamed.LaunchExternalCommandListener;
import unnamed.LoadCashListener;
import unnamed.ResetListener;
import unnamed.CategoryTreeBuilder;
import unnamed.ClientPickAction;
import unnamed.OrderDetailsAction;
import unnamed.OrderRowPopupListener;
import unnamed.PriceInputListener;
import unnamed.PaymentAmountListener;
import unnamed.LoadFileListener;
import unnamed.OrderDetailsListener;
import unnamed.SelectOrderItemListener;
import unnamed.ExitConfirmListener;
import unnamed.ProductTreeClickListener;
import unnamed.QuantityChangeListener;
import unnamed.CodDialogListener;
import unnamed.SetReadFromCantarListener;
import unnamed.OrdersButtonListener;
import unnamed.ClearProductEntryListener;
import unnamed.KeysTouchAddListener;
import unnamed.KeyReleaseListener;
import unnamed.ProductComboIdentifyListener;
import unnamed.PaymentMethodHandler;
import unnamed.FlashingLabelOwner;
import unnamed.ToggleKeyboardListener;
import unnamed.SendOrdersListener;
import unnamed.PaymentCallbacks;
import unnamed.PaymentButtonsPanel;
import unnamed.SaleLinesTableModel;
import unnamed.PaymentRepository;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.WeightListener;
import unnamed.StockLot;
import unnamed.Action;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.Order2;
import unnamed.ModulePanel;
import unnamed.IdentifiedItem;
import unnamed.AppUtils;
import unnamed.Locatie;
import unnamed.DatabaseManager;
import unnamed.AppConfig;
import unnamed.Clock;
import unnamed.SwingUtils;
import unnamed.WrappedTextComponent;
import unnamed.CalculatorPanel;
import unnamed.MultilangService;
import unnamed.PaymentEntry2;
import unnamed.ComboItem;
import unnamed.PaymentType;
import unnamed.TipPlataService;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.LicenseManager;
import unnamed.InterfaceStrings;
import unnamed.RoundingUtils;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.ProductCatalog;
import unnamed.PicturePanel;
import unnamed.PromotionService;
import unnamed.Promotion;
import unnamed.AppConfig3;
import unnamed.PromoItem;

/**
 * The screen registers itself with OrderManager as a WeightListener at the end of the constructor,
 * so scale readings arrive through onWeight. The Action contract is met with an execute that does
 * nothing.
 */
public class KeysTouchMain extends ModulePanel implements WeightListener, Action {
    /**
     * OrderManager singleton taken in the constructor. Every order, sale, payment and printing
     * operation below goes through it.
     */
    public OrderManager logic;

    /**
     * Static, so every construction overwrites it from the "keystouchshowdot" setting. It decides
     * whether the constructor adds the dot label to the total bar.
     */
    private static boolean showDot = true;

    /**
     * Buffer for the typed code. handleKey appends to it and Backspace trims it, and validateCode
     * reads it. After a line is added or a code is rejected it is set to a single space rather
     * than emptied.
     */
    public JLabel codValue;
    protected JLabel total;
    protected WrappedTextComponent promoValue;
    protected WrappedTextComponent clientValue;
    private WrappedTextComponent denumireValue;

    public JLabel pretValue;

    /**
     * Holds the sale lines of the current slot's order. selectSlot and clearItems replace the
     * whole list through setSales, while addProduct appends a single reloaded row to _sales and
     * fires a row insert.
     */
    public OrderTableModel _orderTableModel = null;
    private JTable _orderTable = null;

    public UserRecord waiter;

    /**
     * Product last resolved from the typed code. The Enter branch of handleKey adds it to the
     * order whenever it is non-null.
     */
    public Product identified = null;
    /**
     * Stock lot id for the next sale line, with -1 meaning none. validateCode sets it back to -1
     * before each identification and setIdLot changes it. addProduct looks up the StockLot with it
     * and stores it in the line's minItems.
     */
    private int idLot = -1;

    /**
     * Maps a slot index, as an autoboxed Integer, to the Order2 open in that slot. putOrder adds
     * entries and removes one when handed null.
     */
    private Hashtable orders = new Hashtable();
    /**
     * Maps a slot index to its RestaurantTable. doStuff fills it in the order the tables were
     * listed. selectSlot ignores a slot with no entry, and handleKey does nothing while the
     * current slot has none.
     */
    private Hashtable tables = new Hashtable();
    /**
     * Index of the active slot, 0 until changed. Only selectSlot assigns it, and only after
     * finding the slot in tables.
     */
    public int _currentSlot;

    public JPanel up;

    /**
     * Static inputs read during construction and in doStuff. areas is handed to logic.getAreas,
     * and treeItems feeds the category tree builder, so both must be set before the screen is
     * built.
     */
    public static Vector areas;
    public static Vector treeItems;
    private Vector allTables;

    /**
     * Passed to every sales query. Nothing in this class assigns it, so it stays false unless
     * changed elsewhere; isCumulateSales exposes it.
     */
    private boolean cumulateSales = false;

    /**
     * One-shot price override, with -1 meaning use the product's normal price. Any other value
     * makes addProduct build the line through buildSaleLine with this price. For example, after
     * setPretCurent(m, 12.5), the next line is priced at 12.5. validateCode and each added line
     * put it back to -1.
     */
    private double pretCurent = -1;

    /**
     * No action is needed for this screen, so the method is empty.
     */
    @Override
    public final void execute() {
    }

    /**
     * Id of the category whose code is "UndefinedC", resolved in the constructor, or -1 when no
     * such category exists. The Enter key refuses any identified product from this category.
     */
    private int idCategorieUndefined = -1;

    /**
     * Autocomplete product search box. Its list comes from produseComboModel, and refreshProducts
     * refills that list.
     */
    public AutoCompleteComboBox produseCombo;
    private FilterableListModel produseComboModel;
    /**
     * Quantity calculator. Its valueS text is the quantity that Enter uses. It is reset after each
     * addProduct attempt that reaches the end and by the numeric-keypad multiply key.
     */
    public CalculatorPanel kp;
    public JButton productsAddButton;
    protected JButton productsCancelButton;
    protected JButton codButton;
    protected JButton cantarButton;
    protected JButton comenzi;
    /**
     * One-shot request for a scale reading. The scale button's listener sets it, and onWeight
     * copies the next reading into the calculator and clears it.
     */
    public boolean readFromCantar = false;

    /**
     * Product picture panel. It exists only when keysShowProductPicture is on, so showProductInfo
     * checks it for null.
     */
    private PicturePanel ppp;

    /*
      Retururi
     */

    private boolean isRetur = false;
    /**
     * Order id that return mode works against, with -1 when the mode is off. setReturMode sets it
     * only after checking that the order exists. While isRetur is true, addProduct accepts only
     * products from this order and negates their quantity. selectSlot refuses to switch slots in
     * this mode, and closeOrder clears both fields.
     */
    private int idOrder = -1;

    /**
     * One button for each visible payment type, plus the remaining-amount display. Keys F5 to F8
     * click buttons 0 to 3.
     */
    public PaymentButtonsPanel platiPanel;

    /**
     * Builds the options popup. User login, keyboard, register total and exit are always added.
     * Load cash appears only when the ECR printer is enabled, one recharge entry is added per
     * client account when enabled, and the other entries depend on their AppConfig3 switches.
     * Every item uses a bold 25-point font for touch use.
     */
    public final JPopupMenu buildPopupMenu() {
        // The alias and this refer to the same object; many listeners take both.
        final KeysTouchMain screen = this;
        Font f = new Font(null, Font.BOLD, 25);

        JPopupMenu menu = new JPopupMenu();

        final JMenuItem guest = new JMenuItem(InterfaceStrings.utilizator);
        guest.setFocusable(false);
        guest.addActionListener(new WaiterLoginListener(this));
        guest.setFont(f);
        menu.add(guest);

        JMenuItem touchKeys = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.tastatura, new String[0]));
        touchKeys.addActionListener(new LaunchExternalCommandListener(this));
        touchKeys.setFont(f);
        menu.add(touchKeys);

        menu.add(new JSeparator());

        // Loading cash only makes sense with a fiscal printer, so the entry is hidden when the
        // printer is disabled.
        if (logic.ecrPrinter.isEnabled()) {
            JMenuItem loadCash = new JMenuItem(InterfaceStrings.incarcaCasa);
            loadCash.addActionListener(new LoadCashListener(this, screen));
            loadCash.setFont(f);
            menu.add(loadCash);
        }

        menu.add(new JSeparator());

        JMenuItem resetAll = new JMenuItem(InterfaceStrings.totalCasaMarcat);
        menu.add(resetAll);
        resetAll.setFont(f);
        resetAll.addActionListener(new ResetListener(this));


        if (AppConfig3.getInstance().showKeysReturButton) {
            final JMenuItem retur = new JMenuItem(InterfaceStrings.retur);
            retur.addActionListener(new ToggleFlagListener(this));
            retur.setFont(f);
            menu.add(retur);
        }

        if (AppConfig3.getInstance().showAdminButton) {
            JMenuItem admin = new JMenuItem(InterfaceStrings.administrare);
            admin.addActionListener(new MainHelpListener());
            admin.setFont(f);
            menu.add(admin);
        }

        if (AppConfig3.getInstance().showSearaButton) {
            JMenuItem seara = new JMenuItem(InterfaceStrings.seara);
            seara.addActionListener(new PrintReportListener2(this, screen));
            seara.setFont(f);
            menu.add(seara);
        }

        if (AppConfig3.getInstance().showXButton) {
            JMenuItem x = new JMenuItem("X");
            x.addActionListener(new XReportListener(this));
            x.setFont(f);
            menu.add(x);
        }

        menu.add(new JSeparator());

        if (AppConfig3.getInstance().showPromoButton) {
            JMenuItem promo = new JMenuItem(InterfaceStrings.promotie);
            promo.addActionListener(new PromotionSelectListener(this, screen));
            promo.setFont(f);
            menu.add(promo);
        }

        if (AppConfig3.getInstance().showFidelitateButton) {
            JMenuItem fidelitate = new JMenuItem(InterfaceStrings.fidelitate);
            fidelitate.addActionListener(new FidelityCardListener(this, screen));
            fidelitate.setFont(f);
            menu.add(fidelitate);
        }

        if (AppConfig3.getInstance().showProtocolButton) {
            final JMenuItem protocol = new JMenuItem(InterfaceStrings.protocol);
            protocol.setFont(f);
            menu.add(protocol);
            protocol.addActionListener(new OrderProtocolToggleListener(this));
        }

        menu.add(new JSeparator());

        if (AppConfig3.getInstance().showClientButton) {
            final JMenuItem selectClient = new JMenuItem(InterfaceStrings.client);
            PersonPanelFactory3 panelFactory = new PersonPanelFactory3();
            selectClient.addActionListener(new ClientPickAction(this, screen, panelFactory));
            selectClient.setFont(f);
            menu.add(selectClient);
        }

        if (AppConfig3.getInstance().showFacturaButton) {
            final JMenuItem emiteFacturaPdf = new JMenuItem(InterfaceStrings.factura);
            emiteFacturaPdf.addActionListener(new OrderDetailsAction(this, screen));
            emiteFacturaPdf.setFont(f);
            menu.add(emiteFacturaPdf);
        }

        menu.add(new JSeparator());

        if (AppConfig3.getInstance().showPriceButton) {
            final JMenuItem price = new JMenuItem(InterfaceStrings.pret);
            price.addActionListener(new PriceInputListener(this, screen));
            price.setFont(f);
            menu.add(price);
        }

        menu.add(new JSeparator());

        if (AppConfig3.getInstance().showIncarcaContButtons) {
            // One recharge entry per account from ClientManager. Each label is the recharge text
            // followed by the account label, and each listener receives its own account.
            Vector accounts = ClientManager.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                IdentifiedItem acc = (IdentifiedItem) accounts.elementAt(i);

                final JMenuItem recharge = new JMenuItem(AppUtils.identity(InterfaceStrings.incarca) + acc.label);
                recharge.addActionListener(new PaymentAmountListener(this, screen, acc));
                recharge.setFont(f);
                menu.add(recharge);
            }
        }

        menu.add(new JSeparator());

        if (AppConfig3.getInstance().keysShowIncarcaVanzariButton) {
            JMenuItem incarcaFisier = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.incarcaVanzariDinXml, new String[0]));
            incarcaFisier.addActionListener(new LoadFileListener(this, screen));
            incarcaFisier.setFont(f);
            menu.add(incarcaFisier);
        }

        menu.add(new JSeparator());

        if (AppConfig3.getInstance().bonFiscalPrintCodFiscal) {
            JMenuItem codeFiscal = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.codFiscal, new String[0]));
            codeFiscal.addActionListener(new OrderDetailsListener(this, screen));
            codeFiscal.setFont(f);
            menu.add(codeFiscal);
        }

        if (AppConfig3.getInstance().showRetiparireNoteButton) {
            JMenuItem retipareNota = new JMenuItem(AppUtils.identity(InterfaceStrings.retiparireNote));
            retipareNota.addActionListener(new SelectOrderItemListener(this));
            retipareNota.setFont(f);
            menu.add(retipareNota);
        }

        menu.add(new JSeparator());

        // The exit entry is always the last item, after the final separator.
        JMenuItem exitItem = new JMenuItem(InterfaceStrings.exit);
        exitItem.addActionListener(new ExitConfirmListener(screen));
        exitItem.setFont(f);
        menu.add(exitItem);

        return menu;
    }

    /**
     * Builds the whole screen in this order: configuration, labels and the order table, the right
     * panel (entry area above the order list and total bar), the left panel (tree and buttons),
     * and the split pane. It then resolves the undefined category, registers for scale readings
     * and starts a DelayedStartThread. The static flags, treeItems and searchTreeFocusable are
     * read here, so they must be set before construction.
     */
    public KeysTouchMain() {
        logic = OrderManager.getInstance();

        // Read configuration
        AppConfig conf = AppConfig.getInstance();

        // getBooleanSafe is used for this setting; the result replaces the static default for
        // every screen built afterwards.
        showDot = conf.getBooleanSafe("keystouchshowdot");

        final KeysTouchMain screen = this;


        codValue = new JLabel("");
        screen.codValue.setFont(new Font(null, Font.PLAIN, 20));

        denumireValue = new WrappedTextComponent();
        denumireValue.justify = true;
        denumireValue.setMaxWidth(350);
        denumireValue.setFont(new Font(null, Font.PLAIN, 20));

        pretValue = new JLabel("");
        pretValue.setFont(new Font(null, Font.PLAIN, 20));

        clientValue = new WrappedTextComponent();
        clientValue.setFont(new Font(null, Font.PLAIN, 20));
        promoValue = new WrappedTextComponent();
        promoValue.setFont(new Font(null, Font.PLAIN, 20));

        _orderTableModel = new OrderTableModel();
        // The table is not focusable, so keystrokes keep going to the up panel's key listener. Row
        // clicks are handled by OrderRowPopupListener.
        _orderTable = new JTable(_orderTableModel);
        _orderTable.setFocusable(false);
        _orderTable.addMouseListener(new OrderRowPopupListener(this));

        // Column widths are fitted to the model once, when the table is created.
        SwingUtils.fitColumnWidths(_orderTable, _orderTableModel);

        // Both inset objects are 2 pixels on every side. One is used for inner grids and one for
        // outer grids, so they can be tuned separately.
        Insets iii = new Insets(2, 2, 2, 2);
        Insets biii = new Insets(2, 2, 2, 2);

        // Panelul din dreapta: produsele sus, comanda si totalul jos
        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints mainGbc = new GridBagConstraints();
        mainGbc.insets = biii;
        mainGbc.gridheight = 1;
        mainGbc.gridwidth = 1;
        mainGbc.anchor = GridBagConstraints.CENTER;
        mainGbc.fill = GridBagConstraints.BOTH;

        // Panelul cu produsele
        JPanel upb = new JPanel();
        {
            // up is public because listeners and doStuff need it. It receives focus and the key
            // listener, so the other components below are made unfocusable to keep keystrokes
            // here.
            up = upb;
            upb.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = biii;
            gbc.weighty = 1;
            gbc.weightx = 1;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridx = 0;
            gbc.gridy = 0;
            // The search row spans the two label columns and gets no extra vertical space.
            gbc.gridwidth = 2;
            gbc.weighty = 0;
            {
                // Combo produse
                {
                    JPanel put = new JPanel();
                    {
                        put.setLayout(new GridBagLayout());
                        GridBagConstraints gbc2 = new GridBagConstraints();
                        gbc2.fill = GridBagConstraints.HORIZONTAL;
                        gbc2.anchor = GridBagConstraints.CENTER;
                        gbc2.insets = iii;
                        gbc2.weighty = 0;
                        gbc2.gridx = 0;
                        gbc2.gridy = 0;
                        gbc2.gridheight = 2;
                        gbc2.weightx = 1;

                        AppConfig conf2 = AppConfig.getInstance();
                        // Whether the autocomplete also searches inside product names comes from
                        // the "XComboSearchInProduct" setting.
                        boolean comboSearch = conf2.getBooleanSafe("XComboSearchInProduct");
                        Vector products = new Vector();
                        // The model must be assigned before refreshProducts runs on the next
                        // lines, because refreshProducts writes into produseComboModel.
                        produseComboModel = new FilterableListModel(products);
                        produseCombo = new AutoCompleteComboBox(produseComboModel, comboSearch);
                        refreshProducts();

                        // The prototype value fixes the combo's width at 33 characters, whatever
                        // the product names are.
                        produseCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
                        // Losing or gaining focus on the combo lets the listener identify the
                        // chosen product.
                        produseCombo.addFocusListener(new ProductComboIdentifyListener(screen));

                        Font fff = new Font(null, Font.PLAIN, 15);
                        produseCombo.setFont(fff);

                        put.add(produseCombo, gbc2);
                    }
                    put.setBorder(new TitledBorder(AppUtils.formatMessage(InterfaceStrings.cautareProdusDupaNume, new String[0])));
                    upb.add(put, gbc);
                }

                // The calculator column starts at grid column 2 and spans five rows, so it sits
                // beside the two-column label rows 0 to 4.
                gbc.gridx += 2;
                gbc.gridheight = 5;

                // Panelul de calculator
                {
                    JPanel panel = new JPanel();
                    {
                        panel.setLayout(new GridBagLayout());
                        GridBagConstraints gbc2 = new GridBagConstraints();
                        gbc2.insets = iii;
                        gbc2.weighty = 0;
                        gbc2.gridheight = 1;
                        gbc2.gridwidth = 3;
                        gbc2.weightx = 1;
                        gbc2.anchor = GridBagConstraints.CENTER;
                        gbc2.fill = GridBagConstraints.HORIZONTAL;
                        gbc2.gridx = 0;
                        gbc2.gridy = 0;

                        {
                            kp = new CalculatorPanel(25, false, new Insets(1, 1, 1, 1), new Insets(7, 7, 7, 7), 1);
                            kp.setBorder(new TitledBorder(AppUtils.formatMessage(InterfaceStrings.alegereCantitate, new String[0])));
                            kp.setup();
                            // Setting the same 220 by 320 size as minimum, maximum and preferred
                            // stops GridBagLayout from stretching or shrinking the calculator.
                            Dimension pd = new Dimension(220, 320);
                            kp.setMinimumSize(pd);
                            kp.setMaximumSize(pd);
                            kp.setPreferredSize(pd);
                            kp.setSize(pd);

                            panel.add(kp, gbc2);

                            // Each calculator key goes to QuantityChangeListener, so quantity
                            // edits can update the screen.
                            kp.setKeyListener(new QuantityChangeListener(screen));
                        }

                        gbc2.gridwidth = 1;
                        gbc2.fill = GridBagConstraints.NONE;
                        gbc2.gridy += 1;
                        gbc2.gridx = 0;

                        // Butonul de cod de bare manual
                        {
                            codButton = new JButton(AppUtils.formatMessage(InterfaceStrings.cod, new String[0]));
                            codButton.addActionListener(new CodDialogListener(screen));
                            codButton.setFocusable(false);
                            codButton.setMargin(new Insets(1, 1, 1, 1));
                            panel.add(codButton, gbc2);
                        }

                        gbc2.gridx += 1;

                        {
                            cantarButton = new JButton(AppUtils.identity(InterfaceStrings.cantar));
                            cantarButton.addActionListener(new SetReadFromCantarListener(screen));
                            cantarButton.setFocusable(false);
                            cantarButton.setMargin(new Insets(1, 1, 1, 1));
                            panel.add(cantarButton, gbc2);
                            // The scale button stays visible but is disabled when the "cantar"
                            // licence is missing.
                            if (!LicenseManager.getInstance().isLicensedApp("cantar")) {
                                cantarButton.setEnabled(false);
                            }
                        }

                        gbc2.gridx += 1;

                        {
                            productsCancelButton = new JButton(InterfaceStrings.renunta);
                            productsCancelButton.addActionListener(new ClearProductEntryListener(screen));
                            productsCancelButton.setFocusable(false);
                            productsCancelButton.setMargin(new Insets(1, 1, 1, 1));
                            panel.add(productsCancelButton, gbc2);
                        }

                        gbc2.weighty = 0;
                        gbc2.gridy += 1;
                        gbc2.gridx = 0;
                        // The add button spans all three columns under the code, scale and cancel
                        // buttons, with extra top spacing.
                        gbc2.gridwidth = 3;
                        gbc2.insets = new Insets(5, 2, 0, 2);
                        gbc2.anchor = GridBagConstraints.CENTER;
                        gbc2.fill = GridBagConstraints.HORIZONTAL;

                        {
                            productsAddButton = new JButton(InterfaceStrings.adauga);
                            productsAddButton.addActionListener(new KeysTouchAddListener(screen));
                            productsAddButton.setFocusable(false);
                            panel.add(productsAddButton, gbc2);
                        }
                    }
                    panel.setBorder(new EtchedBorder());
                    upb.add(panel, gbc);
                }

                // After the calculator, rows 1 to 4 use columns 0 and 1 one cell at a time.
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.gridy += 1;
                gbc.gridx = 0;
                // These label rows share a small part of the extra height (0.2), while the product
                // name row below takes 0.8.
                gbc.weighty = 0.2;
                gbc.anchor = GridBagConstraints.WEST;

                // Label promo
                {
                    upb.add(promoValue, gbc);
                    promoValue.setBorder(new EtchedBorder());
                }

                gbc.gridx += 1;
                gbc.anchor = GridBagConstraints.EAST;

                // Label client
                {
                    upb.add(clientValue, gbc);
                    clientValue.setBorder(new EtchedBorder());
                }

                gbc.gridx = 0;
                gbc.gridy += 1;
                gbc.anchor = GridBagConstraints.WEST;

                // Cod bare value
                {
                    upb.add(codValue, gbc);
                    codValue.setBorder(new EtchedBorder());
                }

                gbc.gridx += 1;
                gbc.anchor = GridBagConstraints.EAST;

                // Label pret
                {
                    upb.add(pretValue, gbc);
                    pretValue.setBorder(new EtchedBorder());
                }

                gbc.weighty = 0.8;
                gbc.gridwidth = 2;
                gbc.gridx = 0;
                gbc.gridy += 1;
                gbc.anchor = GridBagConstraints.WEST;

                // Label produs selectat
                {
                    JPanel pan = new JPanel();
                    pan.setLayout(new GridBagLayout());
                    GridBagConstraints gbc2 = new GridBagConstraints();
                    gbc2.insets = iii;
                    gbc2.weighty = 1;
                    gbc2.weightx = 1;
                    gbc2.gridheight = 1;
                    gbc2.gridwidth = 1;
                    gbc2.gridx = 0;
                    gbc2.gridy = 0;
                    gbc2.fill = GridBagConstraints.BOTH;
                    pan.add(denumireValue, gbc2);
                    denumireValue.setBorder(new EtchedBorder());

                    // The picture cell takes no weight, so the wrapped product name keeps all the
                    // extra space.
                    if (AppConfig3.getInstance().keysShowProductPicture) {
                        gbc2.weighty = 0;
                        gbc2.weightx = 0;
                        gbc2.anchor = GridBagConstraints.CENTER;
                        gbc2.fill = GridBagConstraints.NONE;
                        ppp = new PicturePanel(AppConfig3.getInstance().productPictureDx, (byte) 0);
                        gbc2.gridx += 1;
                        pan.add(ppp, gbc2);
                    }

                    upb.add(pan, gbc);
                }

                // Keys are read on release from the focusable up panel and passed on to handleKey
                // through the listener.
                KeyReleaseListener keyListener = new KeyReleaseListener(this);
                upb.addKeyListener(keyListener);

                upb.setFocusable(true);
                upb.setBorder(new EtchedBorder());
            }
        }

        mainGbc.weightx = 1;
        // The entry area keeps its natural height. The order list row below gets weighty 1, so the
        // table absorbs any resizing.
        mainGbc.weighty = 0;
        mainGbc.gridx = 0;
        mainGbc.gridy = 0;
        mainPanel.add(up, mainGbc);

        mainGbc.weightx = 1;
        mainGbc.weighty = 1;
        mainGbc.gridx = 0;
        mainGbc.gridy = 1;

        // ########## Panelul cu lista de comenzi, adaugare produse + total ######
        JPanel downPanel = new JPanel();
        {
            downPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = biii;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.gridx = 0;
            gbc.gridy = 0;

            // Tabelul cu vanzarile comenzii
            downPanel.add(new JScrollPane(_orderTable), gbc);

            gbc.gridy += 1;
            gbc.weighty = 0;

            // Panelul cu totalul + platile
            {
                JPanel orderPanel = new JPanel();
                {
                    orderPanel.setLayout(new GridBagLayout());
                    GridBagConstraints gbc2 = new GridBagConstraints();
                    gbc2.anchor = GridBagConstraints.WEST;
                    gbc2.fill = GridBagConstraints.NONE;
                    gbc2.weighty = 1;
                    gbc2.gridheight = 1;
                    gbc2.gridwidth = 1;
                    gbc2.insets = biii;
                    gbc2.gridy = 0;
                    gbc2.weightx = 0;
                    gbc2.gridx = 0;

                    // The size of the total label and its title comes from touch2TotalFontSize.
                    int ttf = AppConfig3.getInstance().touch2TotalFontSize;
                    Font font = new Font(null, Font.PLAIN, ttf);

                    {
                        JLabel totalTitlu = new JLabel(InterfaceStrings.total);
                        totalTitlu.setForeground(Color.RED);
                        totalTitlu.setFont(font);
                        orderPanel.add(totalTitlu, gbc2);
                    }
                    gbc2.gridx += 1;

                    // Label total
                    {
                        total = new JLabel("");
                        total.setForeground(Color.RED);
                        total.setFont(font);
                        orderPanel.add(total, gbc2);
                    }

                    // Panelul cu optiunile de plata
                    PaymentMethodHandler handle = new PaymentMethodHandler(this);
                    Vector<PaymentType> items = filterPaymentTypes(handle);
                    platiPanel = new PaymentButtonsPanel(handle, items, screen);
                    gbc2.gridx += 1;
                    orderPanel.add(platiPanel, gbc2);

                    // Two weighted empty labels share the spare width on either side of the
                    // optional dot, pushing the action buttons to the right edge.
                    gbc2.weightx = 1;
                    gbc2.gridx += 1;
                    orderPanel.add(new JLabel(""), gbc2);

                    if (showDot) {
                        gbc2.weightx = 0;
                        gbc2.gridx += 1;
                        JLabel tr = new JLabel("   .   ");
                        tr.setFocusable(true);
                        tr.setForeground(Color.BLACK);
                        tr.addMouseListener(new FlashingLabelOwner(this, tr));
                        orderPanel.add(tr, gbc2);
                    }

                    gbc2.weightx = 1;
                    gbc2.gridx += 1;
                    orderPanel.add(new JLabel(""), gbc2);

                    gbc2.weightx = 0;

                    // Each optional button moves gridx only when it is added, so disabled buttons
                    // leave no gaps. The static flags are read once, here.
                    if (closeBillEnabled) {
                        gbc2.gridx += 1;
                        JButton partiala = new JButton(AppUtils.formatMessage(InterfaceStrings.inchideBon, new String[0]));
                        partiala.addActionListener(new ToggleKeyboardListener(this));
                        partiala.setFocusable(false);
                        orderPanel.add(partiala, gbc2);
                    }

                    if (golireEnabled) {
                        gbc2.gridx += 1;
                        JButton goliren = new JButton("Golire");
                        goliren.addActionListener(new SendOrdersListener(this));
                        orderPanel.add(goliren, gbc2);
                    }

                    // Buton de transfer globale
                    if (transferEnabled) {
                        gbc2.gridx += 1;
                        JButton transfer = new JButton(InterfaceStrings.transfera);
                        transfer.addActionListener(new SalesDocumentListener(this, screen));
                        orderPanel.add(transfer, gbc2);
                    }

                    if (consumEnabled) {
                        gbc2.gridx += 1;
                        JButton consum = new JButton("Consum");
                        consum.addActionListener(new InternalConsumptionListener(this, screen));
                        orderPanel.add(consum, gbc2);
                    }

                    if (restituireEnabled) {
                        gbc2.gridx += 1;
                        JButton restitutie = new JButton("Restituire");
                        restitutie.addActionListener(new SalesDocumentPrintListener(this, screen));
                        orderPanel.add(restitutie, gbc2);
                    }

                    orderPanel.setBorder(new TitledBorder(InterfaceStrings.total));
                }
                downPanel.add(orderPanel, gbc);
            }

            downPanel.setFocusable(false);
        }
        mainPanel.add(downPanel, mainGbc);

        // Panelul din stanga: arborele de produse si butoanele
        JPanel downLeft = new JPanel();
        {
            downLeft.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(0, 0, 0, 0);

            gbc.weightx = 1;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.gridwidth = 2;

            // Arborele de produse
            {
                Font fff = new Font(null, Font.PLAIN, 15);
                // The builder gets the static treeItems and searchTreeFocusable values, and the
                // same builder is later handed to the refresh button.
                CategoryTreeBuilder buildit = new CategoryTreeBuilder(treeItems, fff, searchTreeFocusable);
                JScrollPane scroll = new JScrollPane();

                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.weighty = 1;

                // buildOrdersTree also attaches the product click listener.
                JTree tree = buildOrdersTree(buildit);
                tree.setFocusable(false);
                scroll.setViewportView(tree);
                scroll.setFocusable(false);

                // A faster scroll increment (20) for touch scrolling through long category trees.
                SwingUtils.setScrollSpeed(scroll, 20);

                downLeft.add(scroll, gbc);

                gbc.gridy += 1;
                gbc.gridx = 0;
                gbc.weighty = 0;

                comenzi = new JButton(AppUtils.formatMessage(InterfaceStrings.comenzi, new String[0]));
                comenzi.addActionListener(new OrdersButtonListener(this));
                comenzi.setFocusable(false);
                downLeft.add(comenzi, gbc);

                gbc.gridwidth = 1;
                gbc.gridy += 1;

                JButton reload = new JButton(AppUtils.formatMessage(InterfaceStrings.refresh, new String[0]));
                // The refresh listener gets the scroll pane and builder, so it can rebuild the
                // tree and swap it into the view.
                reload.addActionListener(new ShowMenuPageListener(this, scroll, buildit));
                reload.setFocusable(false);
                downLeft.add(reload, gbc);

                gbc.gridx += 1;

                JButton optiuni = new JButton(InterfaceStrings.optiuni);
                optiuni.addActionListener(new ShowPopupListener(this, optiuni));
                optiuni.setFocusable(false);
                downLeft.add(optiuni, gbc);
            }
        }
        downLeft.setFocusable(false);

        // The tree gets 40 percent of any extra width, and a wide one-touch divider suits touch
        // screens.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, downLeft, mainPanel);
        splitPane.setResizeWeight(0.4);
        splitPane.setDividerSize(20);
        splitPane.setOneTouchExpandable(true);
        splitPane.setFocusable(false);

        this.setLayout(new GridBagLayout());
        // mainGbc still has weights 1 and 1 from the lower row, so the split pane fills the whole
        // module panel.
        mainGbc.gridx = 0;
        mainGbc.gridy = 0;
        this.add(splitPane, mainGbc);

        // Without a category coded "UndefinedC", idCategorieUndefined stays -1.
        Categorie c = ProductCatalog.getInstance().findCategoryByCode("UndefinedC");
        if (c != null) {
            idCategorieUndefined = c.getId();
        }

        // From here on, OrderManager delivers scale readings to onWeight.
        OrderManager.getInstance().addListener2((WeightListener) this);


        // Started only once the panel and all its fields are built.
        Thread t = new DelayedStartThread(this);
        t.start();
    }

    public final Order2 getCurrentOrder() {
        return getOrder(_currentSlot);
    }

    /**
     * Hashtable.get receives the int autoboxed to Integer, matching how putOrder and doStuff store
     * keys. Returns null when the slot has no open order.
     */
    public final Order2 getOrder(final int slot) {
        Order2 o = (Order2) orders.get(slot);
        return o;
    }

    private RestaurantTable getTable(final int slot) {
        RestaurantTable t = (RestaurantTable) tables.get(slot);
        return t;
    }

    /**
     * Shows the name of the current order's promotion, or a single space when there is no order or
     * the promotion is not found. A protocol order overrides either case with the protocol text.
     */
    public final void updatePromo() {
        Order2 o = getOrder(_currentSlot);
        if (o != null) {
            PromotionService pman = PromotionService.getInstance();
            {
                Promotion ci = pman.findPromotion(o.idPromotie);
                if (ci != null) {
                    String nume = ci.name;
                    promoValue.setText(nume);
                } else {
                    promoValue.setText(" ");
                }
            }
        } else {
            promoValue.setText(" ");
        }

        if (o != null && o.protocol) {
            promoValue.setText(InterfaceStrings.protocol);
        }
    }

    /**
     * Shows the current order's client with its account summary, or a blank. When a client is
     * attached, it also works out the order total and, if the client has any premium warnings for
     * that amount, shows them in a dialog. selectSlot and closeOrder call this, so the dialog can
     * appear on each slot switch.
     */
    public final void updateClient() {
        if (getOrder(_currentSlot) != null) {
            Client client = ClientManager.getInstance().getClientQuietly(getOrder(_currentSlot).idClient);
            if (client != null) {
                clientValue.setText(client.toString() + " " + ClientManager.getInstance().getAccountSummary(client.getId()));
                System.out.println(">> 1");
            } else {
                clientValue.setText(" ");
                System.out.println(">> 2");
            }
        } else {
            clientValue.setText(" ");
            System.out.println(">> 3");
        }

        if (getOrder(_currentSlot) != null) {
            Client cl = ClientManager.getInstance().getClientQuietly(getOrder(_currentSlot).idClient);
            if (cl != null) {
                // Check premium warnings against current order total
                Order2 order = getOrder(_currentSlot);
                // Passing -1 as the second argument is how every call in this class asks for an
                // order total.
                double amount = logic.getOrderTotal(order, -1);
                Vector warnings = logic.getPremiumWarnings(cl.getId(), amount);
                if (warnings.size() > 0) {
                    LoggerFactory$1.okDialog(this, AppUtils.buildHtmlMessage(InterfaceStrings.premiiPosibile, "", warnings),
                            InterfaceStrings.premiiPosibile);
                }
            }
        }
    }

    /**
     * Reloads the search box with the catalog's product list for category -1.
     */
    public final void refreshProducts() {
        Vector items = ProductCatalog.getInstance().listProductsInCategory(-1);
        produseComboModel.setItems(items);
    }

    /**
     * Check item label against config label properties
     */
    public static boolean matchesLabelSetting(PaymentType item, String configKey) {
        String labels = AppConfig.getInstance().getString(configKey, null);
        if (!Validators.correctString(labels)) {
            // No labels configured, item matches
            return true;
        }
        Vector allowedLabels = NumberParser.split(labels, ',');
        for (int i = 0; i < allowedLabels.size(); i++) {
            String label = (String) allowedLabels.elementAt(i);
            if (label.equalsIgnoreCase(item.label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works out rest as the rounded sum of the order's payments minus the rounded order total. For
     * example, a total of 45.678 rounds to 45.68, and payments of 20 and 30 give 50, so rest is
     * 4.32. A negative rest means money is still owed. It needs an order in the current slot,
     * because o.id is read without a null check.
     */
    private void updatePaymentPanel() {
        Order2 o = getOrder(_currentSlot);
        double d = OrderManager.getInstance().getOrderTotal(o, -1);
        d = RoundingUtils.round(d, 2);
        Vector plati = PaymentRepository.getInstance().getPaymentsSafely(o.id, -1);
        double rest = 0;
        for (int i = 0; i < plati.size(); i++) {
            PaymentEntry2 e = (PaymentEntry2) plati.elementAt(i);
            rest += e.amount;
        }
        rest = RoundingUtils.round(rest, 2);
        rest = rest - d;

        platiPanel.setRestAmount(Double.valueOf(rest));
    }

    /**
     * Keeps the payment types the handler reports as visible, in the order the service lists them.
     * These become the payment buttons and set which button F5 to F8 reach.
     */
    private static Vector<PaymentType> filterPaymentTypes(final PaymentCallbacks handler) {
        Vector items = TipPlataService.getInstance().findAll();
        Vector<PaymentType> filtered = new Vector<PaymentType>();
        for (int i = 0; i < items.size(); i++) {
            PaymentType cflt = (PaymentType) items.elementAt(i);
            if (handler.isPaymentTypeVisible(cflt)) {
                filtered.add(cflt);
            }
        }
        return filtered;
    }

    /**
     * Runs identification in its own transaction: commit on success, rollback after an
     * SQLException, and release in every case, so the connection is never left held.
     */
    public final void processCode() {
        try {
            validateCode();
            DatabaseManager.getInstance().commit();
        } catch (SQLException e) {
            AppLogger.error(this, e);
            try {
                DatabaseManager.getInstance().rollback();
            } catch (SQLException e1) {
                AppLogger.error(this, e1);
            }
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Clears idLot, then asks AddressPicker to identify the typed code; the KeysTouchHolder lets
     * it update this screen. When nothing matches, the name and price labels are blanked. A
     * warning is shown only in wait-for-Enter mode, for a non-empty code and when the not-found
     * warning is configured. pretCurent is then cleared, and the name turns red in return mode.
     */
    private void validateCode() throws SQLException {
        String code = codValue.getText();

        idLot = -1;
        boolean found = AddressPicker.identifyBarcode(code, new KeysTouchHolder(this), this);

        if (!found) {
            denumireValue.setText(" ");
            pretValue.setText(" ");
            if (code.length() > 0 && AppConfig3.getInstance().keysWaitForEnter) {
                if (AppConfig3.getInstance().keysWarningIfProductNotFound) {
                    LoggerFactory$1.errorDialog(SwingUtils.mainFrame, AppUtils.formatMessage(InterfaceStrings.codBareIncorect, new String[0]),
                            AppUtils.formatMessage(InterfaceStrings.codBareIncorect, new String[0]));
                    // Clearing the code after the warning means the next key starts a new code
                    // instead of extending a rejected one.
                    codValue.setText(" ");
                }
            }
        }

        pretCurent = -1;

        if (isRetur) {
            denumireValue.setForeground(Color.RED);
        } else {
            denumireValue.setForeground(Color.BLACK);
        }
    }

    /**
     * Switches the screen to a slot, but never in return mode, and ignores slots with no table. If
     * the slot has no cached order, it takes the table's first open order and attaches it.
     * Otherwise it creates one through loadOrder, which needs a logged-in waiter. With no order at
     * all, the table is cleared and the current order id becomes -1. The labels are then refreshed
     * for the new slot.
     */
    public final void selectSlot(final int slot) {
        if (isRetur) {
            String eMessage = AppUtils.formatMessage(InterfaceStrings.nuPutetiSchimbaComandaInReturMode, new String[0]);
            LoggerFactory$1.errorDialog(this, eMessage, InterfaceStrings.nuPotContinua);
            return;
        }

        RestaurantTable t = (RestaurantTable) tables.get(slot);
        if (t != null) {
            Order2 o = (Order2) orders.get(slot);
            if (o != null) {
                // A cached order only needs its sale lines reloaded, and it becomes OrderManager's
                // current order again.
                Vector items = logic.querySales(o.id, cumulateSales, -1, new EmptyCallback());
                _orderTableModel.setSales(items);
                OrderManager.getInstance().setCurrentOrderId(o.id);
            } else {
                o = logic.getFirstOrderSafe(t);
                if (o == null) {
                    o = loadOrder(slot);
                } else {
                    attachOrder(o, slot);
                }

                if (o != null) {
                    Vector items = logic.querySales(o.id, cumulateSales, -1, new EmptyCallback());
                    _orderTableModel.setSales(items);
                    OrderManager.getInstance().setCurrentOrderId(o.id);
                } else {
                    _orderTableModel.clear();
                    OrderManager.getInstance().setCurrentOrderId(-1);
                }
            }
            _currentSlot = slot;
            updateTotal();
            updatePromo();
            updateClient();
            // The orders button shows the slot number starting from 1, so slot 0 reads as order 1.
            comenzi.setText(AppUtils.identity(InterfaceStrings.comanda) + (slot + 1));
        }
    }

    /**
     * Central key dispatcher. It first asks for a login when no waiter is set; a failed login does
     * not stop the key being handled. Until doStuff has filled the current slot, every key is
     * dropped. F1 to F4 select slots 0 to 3, F5 to F8 press payment buttons 0 to 3, and F9, F10
     * and F12 close the order in different modes.
     */
    public final void handleKey(int key_code, char digit) {
        if (waiter == null) {
            loginWaiter();
        }

        if (getTable(_currentSlot) == null) {
            return;
        }

        switch (key_code) {
            case KeyEvent.VK_F1:
                selectSlot(0);
                break;
            case KeyEvent.VK_F2:
                selectSlot(1);
                break;
            case KeyEvent.VK_F3:
                selectSlot(2);
                break;
            case KeyEvent.VK_F4:
                selectSlot(3);
                break;
            case KeyEvent.VK_F5:
                platiPanel.clickButton(0);
                break;
            case KeyEvent.VK_F6:
                platiPanel.clickButton(1);
                break;
            case KeyEvent.VK_F7:
                platiPanel.clickButton(2);
                break;
            case KeyEvent.VK_F8:
                platiPanel.clickButton(3);
                break;
            case KeyEvent.VK_F9:
                // F9 closes normally only when piratMode is on; otherwise the key does nothing.
                if (AppConfig3.getInstance().piratMode) {
                    closeOrder(false, false);
                }
                break;
            case KeyEvent.VK_F10:
                // F10 asks for a consumption close, which closeOrder accepts only on a virtual
                // table.
                closeOrder(false, true);
                break;
            case KeyEvent.VK_F11:
                clearItems();
                break;
            // F12 is the partial close. F9 and F12 both refuse consumption (virtual) tables.
            case KeyEvent.VK_F12:
                closeOrder(true, false);
                break;
            // The numeric-keypad multiply key clears the quantity and moves focus to the
            // calculator so a new quantity can be typed.
            case KeyEvent.VK_MULTIPLY:
                kp.reset();
                kp.requestFocus();
                break;
            case KeyEvent.VK_BACK_SPACE:
                String current = codValue.getText();
                if (current.length() > 0) {
                    String nou = current.substring(0, current.length() - 1);
                    codValue.setText(nou);
                }
                // In immediate mode, the shortened code is identified again at once, so the name
                // and price follow each deletion.
                if (!AppConfig3.getInstance().keysWaitForEnter) {
                    processCode();
                }
                break;
            case KeyEvent.VK_ENTER:
                // In wait-for-Enter mode, the code is only identified at this point, just before
                // it is added.
                if (AppConfig3.getInstance().keysWaitForEnter) {
                    processCode();
                }
                if (identified != null) {
                    // Products in the undefined category are refused, the code is blanked and
                    // processCode runs again so the screen reflects the blank code.
                    if (identified.getIdCategorie() == idCategorieUndefined) {
                        String eMessage = AppUtils.formatMessage(InterfaceStrings.categorieNedefinita, new String[0]);
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, eMessage, InterfaceStrings.nuPotContinua);
                        codValue.setText(" ");
                        processCode();
                        return;
                    }

                    // The quantity defaults to 1 when the calculator text is not a valid double.
                    // For example, an empty value adds 1, while "2.5" adds 2.5, subject to the
                    // fractional check in addProduct.
                    double quantity = 1;
                    String qtext = kp.valueS;
                    if (Validators.correctDouble(qtext)) {
                        quantity = NumberParser.parseDouble(qtext);
                    }
                    addProduct(identified, quantity);
                }
                break;
            default:
                // Only ASCII digits and letters are accepted. If the current text fails
                // Validators.correctString, the character replaces it instead of being appended.
                if ((digit >= '0' && digit <= '9') || (digit >= 'a' && digit <= 'z') || (digit >= 'A' && digit <= 'Z')) {
                    String code = codValue.getText();
                    if (Validators.correctString(code)) {
                        code = code + digit;
                        this.codValue.setText(code);
                    } else {
                        code = String.valueOf(digit);
                        this.codValue.setText(code);
                    }
                    // In immediate mode, every accepted character triggers a lookup of the code so
                    // far.
                    if (!AppConfig3.getInstance().keysWaitForEnter) {
                        processCode();
                    }
                } else {
                    System.out.println("Digit ignored : " + digit);
                }
        }
    }

    /**
     * Creates the slot's order in its own transaction. Returns null when the slot already has an
     * order, when no waiter is logged in, or when the database call fails and is rolled back.
     */
    public final Order2 loadOrder(final int slot) {
        try {
            Order2 order = createOrderForSlot(slot);
            DatabaseManager.getInstance().commit();
            return order;
        } catch (SQLException e) {
            AppLogger.error(this, e);
            try {
                DatabaseManager.getInstance().rollback();
                return null;
            } catch (SQLException e1) {
                AppLogger.error(this, e1);
                return null;
            }
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Creates an order only when the slot is empty and a waiter is known; the order is tied to the
     * slot's table id and the waiter's id. In every other case it returns null, so callers such as
     * addProduct check getOrder afterwards instead of relying on the return value.
     */
    private Order2 createOrderForSlot(int slot) throws SQLException {
        final Order2 o = getOrder(slot);
        if (o == null && waiter != null) {
            final Order2 order = logic.createOrder(getTable(slot).id.intValue(), waiter.id, false);
            putOrder(order, slot);
            return order;
        }
        return null;
    }

    /**
     * Stores the order, or clears the slot when given null, inside a commit, rollback and release
     * block, like the other database steps here.
     */
    private void attachOrder(final Order2 o, final int slot) {
        try {
            putOrder(o, slot);
            DatabaseManager.getInstance().commit();
        } catch (SQLException e) {
            AppLogger.error(this, e);
            try {
                DatabaseManager.getInstance().rollback();
            } catch (SQLException e1) {
                AppLogger.error(this, e1);
            }
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Keeps OrderManager's current order id in step with the slot map. Null removes the entry,
     * with Integer.valueOf matching the boxed keys, and sets the id to -1.
     */
    private void putOrder(Order2 o, int slot) {
        if (o != null) {
            orders.put(slot, o);
            OrderManager.getInstance().setCurrentOrderId(o.id);
        } else {
            orders.remove(Integer.valueOf(slot));
            OrderManager.getInstance().setCurrentOrderId(-1);
        }
    }

    /**
     * Adds one sale line for the product to the current slot's order. The product's category must
     * exist. A fractional quantity is allowed only for per-kilogram categories: 1.5 is refused for
     * a per-piece product, while 2.0 passes because (int) 2.0 equals 2. All database work shares
     * one transaction, committed only after the table and totals are updated.
     */
    public final void addProduct(final Product prod, double quantity) {
        final Categorie cat = ProductCatalog.getInstance().findCategoryByIdSafe(prod.getIdCategorie());
        if (cat != null) {
            if (quantity != (int) quantity && !cat.isPretKg()) {
                String errorMessage = AppUtils.formatMessage(InterfaceStrings.produsulNuAcceptaCantitateFractionata, new String[]{prod.toString()});
                LoggerFactory$1.errorDialog(this, errorMessage, InterfaceStrings.nuPotContinua);
                return;
            }

            if (isRetur) {
                // Search that produs in the order
                Vector sales = this.logic.querySalesFiltered(idOrder, true, -1, new EmptyCallback(), -1);
                boolean found = false;
                for (int i = 0; i < sales.size(); i++) {
                    PromoItem y = (PromoItem) sales.elementAt(i);
                    if (prod.getId() == y.productId) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    String errorMessage = AppUtils.formatMessage(InterfaceStrings.produsneGasitInComandaNr, new String[]{String.valueOf(prod), idOrder + ""});
                    LoggerFactory$1.errorDialog(this, errorMessage, InterfaceStrings.nuPotContinua);
                    return;
                }
                quantity = -quantity;
            }

            try {
                // When Clock.isDue(1) is false, the sale is refused with the open-day message and
                // the transaction is rolled back.
                if (Clock.getInstance().isDue(1)) {
                    createOrderForSlot(_currentSlot);
                    // The order is created here on first use. If creation was not possible (for
                    // example, no waiter), the method returns; release still runs in finally, but
                    // the calculator keeps its value.
                    if (getOrder(_currentSlot) == null) {
                        return;
                    }

                    final Sectie sectie = ProductCatalog.getInstance().getSectionById(Integer.valueOf(cat.getSectie()));
                    final Vector vector = new Vector();
                    final long timpInregistrare = System.currentTimeMillis();
                    PromoItem line;
                    StockLot l = OrderManager.getInstance().getTableById(idLot);
                    // A price override set through setPretCurent goes through buildSaleLine with
                    // that price. Otherwise addSaleForItem prices the product normally. Both get
                    // the same registration time and stock lot.
                    if (!(pretCurent == -1)) {
                        line = this.logic.buildSaleLine(prod, 0,
                                quantity, null, -1, -1, -1, -1, -1, timpInregistrare, this.pretCurent, "", 0, l);
                    } else {
                        line = this.logic.addSaleForItem(prod, quantity, null,
                                -1, -1, -1, -1, timpInregistrare, 0, l);
                    }
                    // Every line carries the lot id in minItems, and gets -1 limits and empty
                    // label and notes.
                    line.minItems = idLot;
                    line.minValue = -1;
                    line.maxValue = -1;
                    line.maxUses = -1;
                    line.label = "";
                    line.notes = "";

                    vector.add(line);
                    // The line is saved under the product category's section and the order's own
                    // user, not the current waiter.
                    this.logic.addSales(vector, getCurrentOrder(), getTable(_currentSlot), sectie, false, getOrder(_currentSlot).user);
                    // Blanking the code and validating again resets the name and price labels,
                    // idLot and pretCurent before the next product.
                    codValue.setText(" ");
                    validateCode();

                    pretCurent = -1;

                    // Linia se reincarca din baza si se adauga in tabel
                    int idLine = line.getFirstId();
                    int idOrderOfLine = line.category;
                    logic.getOrdersDao();
                    PromoItem sl2 = OrdersImpl.loadFirstSale(idLine, idOrderOfLine, logic.transactionManager.getConnection().connection);
                    sl2.productName = line.productName;
                    sl2.sectionName = line.sectionName;

                    SaleLinesTableModel salesModel = _orderTableModel;
                    // Only the new row is appended and announced to the table, instead of the
                    // whole order being queried again.
                    salesModel._sales.add(sl2);
                    int row = salesModel.getRowCount() - 1;
                    salesModel.fireTableRowsInserted(row, row + 1);
                    updateTotal();
                    updatePaymentPanel();

                    DatabaseManager.getInstance().commit();

                    // Selecting the last row keeps the newly added line visible and highlighted.
                    _orderTable.changeSelection(_orderTableModel.getRowCount() - 1, 0, false, false);
                } else {
                    LoggerFactory$1.errorDialog(this, MultilangService.openDayMessage, MultilangService.cannotContinueMessage);
                    DatabaseManager.getInstance().rollback();
                    return;
                }
            } catch (SQLException e) {
                AppLogger.error(this, e);
                try {
                    DatabaseManager.getInstance().rollback();
                } catch (SQLException e1) {
                    AppLogger.error(this, e1);
                }
            } finally {
                DatabaseManager.getInstance().release();
            }
            // The calculator is reset after a successful add or a caught database error, but not
            // after the early returns above.
            kp.reset();
        } else {
            String message = AppUtils.formatMessage(InterfaceStrings.categorieNullPtProdus, new String[]{prod.toString()});
            LoggerFactory$1.errorDialog(this, message, InterfaceStrings.nuPotContinua);
        }
    }

    /**
     * Deletes every sale line of the current slot's order, reloads the now empty list and updates
     * the total, all in one transaction. Without an order in the slot it does nothing.
     */
    private void clearItems() {
        if (getOrder(_currentSlot) != null) {
            try {
                logic.clearSales(getOrder(_currentSlot));
                Vector items = logic.querySalesForOrder(getOrder(_currentSlot).id, cumulateSales, new EmptyCallback());
                _orderTableModel.setSales(items);
                updateTotal();
                DatabaseManager.getInstance().commit();
            } catch (SQLException e) {
                AppLogger.error(this, e);
                try {
                    DatabaseManager.getInstance().rollback();
                    return;
                } catch (SQLException e1) {
                    AppLogger.error(this, e1);
                    return;
                }
            } finally {
                DatabaseManager.getInstance().release();
            }
        }
    }

    /**
     * Closes the order of the current slot: the bill and the fiscal receipt are printed and the
     * order is settled (the partial close does the same). toConsum selects consumption mode,
     * which is accepted only on consumption (virtual) tables.
     */
    private void closeOrder(final boolean partial, boolean toConsum) {
        // Platile trebuie sa acopere comanda, acolo unde se cere verificarea
        boolean valid = true;
        // Payment coverage is checked before the order is fetched, and only for orders that need a
        // payment document (hasFiscalDocument).
        if (OrderManager.hasFiscalDocument(getCurrentOrder()) && !logic.isOrderBalanced(getCurrentOrder())) {
            // Reached only when the order needs a fiscal document and its payments do not balance
            // it; closing stops here.
            LoggerFactory$1.errorDialog(this, InterfaceStrings.tipurileDePlataNuAcopera, InterfaceStrings.nuPotContinua);
            valid = false;
        }

        if (!valid) {
            return;
        }

        final Order2 o = getOrder(_currentSlot);
        if (o == null) {
            return;
        }

        final RestaurantTable table = getTable(_currentSlot);
        // Mesele de consum se inchid doar in modul consum, celelalte doar normal
        if (table.virtual && !toConsum || !table.virtual && toConsum) {
            // A virtual (consumption) table closes only in consumption mode, and any other table
            // only in normal mode. A mismatch returns silently, so F9 and F12 do nothing on a
            // virtual table and F10 does nothing on a regular one.
            return;
        }

        // Consumption mode changes the order type to COMANDA and tells the operator which payment
        // type to set.
        if (toConsum) {
            logic.updateOrderType(o, TIP_ORDER.COMANDA);
            LoggerFactory$1.errorDialog(this, "Setati tipul de plata OP si apoi inchideti comanda !", InterfaceStrings.succes);
        }

        // The total of the displayed lines must not be negative. For example, a table holding only
        // returned lines of -2 at 10 gives -20, so closing is refused.
        double returnValue = _orderTableModel.getTotal();
        if (returnValue < 0) {
            LoggerFactory$1.errorDialog(this, AppUtils.formatMessage(InterfaceStrings.totalComandaGresit, new String[0]),
                    InterfaceStrings.nuPotContinua);
            return;
        }

        // Printing the bill, printing the fiscal receipt and settling the order are done in this
        // order, and then the lines are cleared from the screen.
        logic.printOrder(o, table, (AbstractPrinter) null);
        logic.printFiscalSeparated(o, true);
        logic.payOrderNow(o);
        _orderTableModel.clear();

        // Detaching the order empties the slot, so the next product creates a new order for the
        // same table.
        attachOrder((Order2) null, _currentSlot);
        platiPanel.resetLabels();
        updateTotal();
        updatePromo();
        updateClient();

        // Clicking the cancel button runs ClearProductEntryListener, so the entry fields are reset
        // the same way as a manual cancel.
        productsCancelButton.doClick();

        // Closing any order also ends return mode.
        isRetur = false;
        idOrder = -1;
    }

    /**
     * Shows the login dialog, with passwords allowed as configured. On success the user becomes
     * the waiter; on failure an error is shown and the previous waiter, possibly null, is kept.
     */
    public final void loginWaiter() {
        UserRecord u = AuthService.getInstance().authenticate(SwingUtils.mainFrame,
                AppConfig3.getInstance().passwordsAllowed);
        if (u != null) {
            this.waiter = u;
        } else {
            String msg = AppUtils.identity(InterfaceStrings.utilizatorSauParolaIncorecta);
            LoggerFactory$1.errorDialog(this, msg, InterfaceStrings.nuPotContinua);
        }

        Dimension pd = kp.getSize();
        System.out.println("Dimension: " + pd.toString());
    }

    /**
     * Shows the current order's formatted total and refreshes the payment labels from its
     * payments, or "0" when there is no order. A virtual table replaces the total with the
     * price-check text and clears the remaining amount with null.
     */
    public final void updateTotal() {
        Order2 o = getOrder(_currentSlot);
        if (o != null) {
            double d = OrderManager.getInstance().getOrderTotal(o, -1);
            String totalText = AppUtils.formatCurrency(d);
            total.setText(totalText);
            Vector plati = PaymentRepository.getInstance().getPaymentsSafely(o.id, -1);

            platiPanel.refreshLabels(plati);
        } else {
            total.setText("0");
        }

        RestaurantTable rt = getTable(_currentSlot);
        if (rt != null && rt.virtual) {
            total.setText(AppUtils.formatMessage(InterfaceStrings.verificarePreturi, new String[0]));
            platiPanel.setRestAmount((Double) null);
        }
    }

    /**
     * Opens the administration panel through AddressPicker, handing it the OrderManager.
     */
    public static void reloadData() {
        final OrderManager bm = OrderManager.getInstance();
        AddressPicker.showAdministrationPanel(bm);
    }

    /**
     * Runs once the screen is ready. It gives the up panel focus and makes it a focus cycle root,
     * then collects the tables of the configured areas, or of every location when none match.
     * Slots are numbered in list order: for example, area A with tables T1 and T2 and area B with
     * T3 give slots 0, 1 and 2. Slot 0 is then selected and the entry fields reset.
     */
    @Override
    public void doStuff() {
        up.requestFocus();
        up.setFocusCycleRoot(true);

        Vector allTables = new Vector();
        {
            Vector areaIds = logic.getAreas(areas);
            // logic.getAreas resolves the static areas; an empty result falls back to
            // findLocations(-1).
            if (areaIds.size() == 0) {
                areaIds = logic.findLocations(-1);
            }

            for (int j = 0; j < areaIds.size(); j++) {
                Locatie ao = (Locatie) areaIds.elementAt(j);
                Vector tables = logic.listTables(ao.id);
                allTables.addAll(tables);
            }
        }

        this.allTables = allTables;

        // With no tables at all, the slot map stays empty, so handleKey ignores every key
        // afterwards.
        if (this.allTables.size() == 0) {
            String eMessage = AppUtils.formatMessage(InterfaceStrings.adaugatiOComanda, new String[0]);
            LoggerFactory$1.errorDialog(this, eMessage, InterfaceStrings.nuPotContinua);
        } else {
            for (int i = 0; i < this.allTables.size(); i++) {
                final RestaurantTable rt = (RestaurantTable) this.allTables.elementAt(i);
                tables.put(i, rt);
            }
            selectSlot(0);
        }

        kp.reset();
        codValue.setText(" ");
        pretValue.setText(" ");
    }

    /**
     * Builds the product category tree.
     */
    public final JTree buildOrdersTree(CategoryTreeBuilder builder) {
        Vector items = KeysTouchMain.treeItems;
        // The static root node and the builder's path and tree are cleared, so createTree builds a
        // new tree instead of reusing state from an earlier build. This matters when the refresh
        // button rebuilds the tree with the same builder.
        CategoryTreeBuilder.rootNode = null;
        builder.expandedPath = null;
        builder.tree = null;
        builder.createTree(items);
        JTree tree = builder.tree;
        // The cell renderer is cast to DefaultTreeCellRenderer and its icons are removed, leaving
        // text-only nodes.
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer();
        renderer.setLeafIcon(null);
        renderer.setClosedIcon(null);
        renderer.setOpenIcon(null);

        // Clicks on tree nodes go to ProductTreeClickListener with this screen.
        ProductTreeClickListener listener = new ProductTreeClickListener(this);
        tree.addMouseListener(listener);

        return tree;
    }

    /**
     * Scale readings are ignored unless a reading was requested. A request takes exactly one
     * reading, which becomes the calculator value before the flag is cleared.
     */
    @Override
    public final void onWeight(double v) {
        if (readFromCantar) {
            AppLogger.info(this, "Received quantity: " + AppUtils.formatFractional(v));
            kp.setValue(v);
            readFromCantar = false;
        }
    }

    /**
     * Fills the name and price labels for a product. The price is the rate for the product under
     * the description of the current table's location. It needs a table in the current slot, and
     * loads the picture only when the picture panel exists.
     */
    public static void showProductInfo(KeysTouchMain screen, final Product p) {
        screen.denumireValue.setText(p.getName());
        int areaId = screen.getTable(screen._currentSlot).locationId;
        String cod = OrderManager.getInstance().getLocation(areaId).description;
        double d = OrderManager.getInstance().getRateFor(p.getId(), cod);
        screen.pretValue.setText(AppUtils.formatCurrency(d));
        if (screen.ppp != null) {
            screen.ppp.loadPicture(p.getId());
        }
    }

    /**
     * Static switches read only while the constructor builds the total bar, so they must be set
     * before the screen is created.
     */
    public static boolean golireEnabled;
    public static boolean transferEnabled;
    public static boolean consumEnabled;
    public static boolean restituireEnabled;
    public static boolean closeBillEnabled;
    /**
     * Passed to CategoryTreeBuilder when the tree is built.
     */
    public static boolean searchTreeFocusable = true;

    /**
     * These static helpers give the separate listener classes access to private fields and
     * methods.
     */
    public static JTable getOrderTable(KeysTouchMain m) {
        return m._orderTable;
    }

    public static RestaurantTable getTableAt(KeysTouchMain m, int i) {
        return m.getTable(i);
    }

    public static boolean isCumulateSales(KeysTouchMain m) {
        return m.cumulateSales;
    }

    public static void refreshPayment(KeysTouchMain m) {
        m.updatePaymentPanel();
    }

    public static boolean isReturMode(KeysTouchMain m) {
        return m.isRetur;
    }

    /**
     * Turning return mode on asks for an order id. A non-integer entry, or an id that OrderManager
     * cannot load, shows an error and leaves the mode unchanged. For example, "abc" is refused,
     * while an existing 125 sets idOrder to 125 and isRetur to true. Turning it off clears
     * idOrder.
     */
    public static void setReturMode(KeysTouchMain m, boolean flag) {
        if (flag) {
            String comanda = JOptionPane.showInputDialog(m, AppUtils.formatMessage(InterfaceStrings.introducetiIdOrder, new String[0]), "");
            if (!Validators.correctInteger(comanda)) {
                String msg = InterfaceStrings.valoareIncorecta;
                LoggerFactory$1.errorDialog(m, msg, InterfaceStrings.nuPotContinua);
                return;
            } else {
                int ido = Integer.parseInt(comanda);
                if (OrderManager.getInstance().loadOrder(ido) == null) {
                    String msg = AppUtils.formatMessage(InterfaceStrings.idOrderNegasitInBaza, new String[0]);
                    LoggerFactory$1.errorDialog(m, msg, InterfaceStrings.nuPotContinua);
                    return;
                } else {
                    m.idOrder = ido;
                }
            }
        } else {
            m.idOrder = -1;
        }
        m.isRetur = flag;
    }

    public static int getPrintType(KeysTouchMain m) {
        return m.whatToPrint;
    }


    /**
     * Both reset helpers store print type 2 and return it, so callers can use the new value
     * directly.
     */
    public static int resetPrintType(KeysTouchMain m) {
        m.whatToPrint = 2;
        return 2;
    }

    public static int readPrintType(KeysTouchMain m) {
        return m.whatToPrint;
    }

    public static int setDefaultPrintType(KeysTouchMain m) {
        m.whatToPrint = 2;
        return 2;
    }

    /**
     * Setters return the value they store, so listeners can use them within an expression.
     */
    public static double setPretCurent(KeysTouchMain m, double a) {
        m.pretCurent = a;
        return a;
    }

    public static double getPretCurent(KeysTouchMain m) {
        return m.pretCurent;
    }

    public static int setIdLot(KeysTouchMain m, int a) {
        m.idLot = a;
        return a;
    }

    public static void clearItemsOf(KeysTouchMain m) {
        m.clearItems();
    }

    /**
     * Listeners close only in normal mode, never in consumption mode.
     */
    public static void closeOrderOf(KeysTouchMain m, boolean a) {
        m.closeOrder(a, false);
    }

}
