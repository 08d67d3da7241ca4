/*
 * Runs one table's order on a touch screen. New lines go into preSales and the preorder tab;
 * finalizeOrder saves them on the order and prints them per section. closeOrder applies the
 * configured checks and prints the bill through saveAndCloseOrder, and closeTableBill pays it and
 * drops the order. State lives in public fields (order, table, waiter, platou, clientFilter1,
 * isRetur, kp) that the listener classes read and change directly. buildLayout runs in the
 * constructor, and setTableOrder must supply table and waiter before any adding, marking or
 * billing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public class TableOrderScreen extends JPanel implements WeightListener {
  /**
   * Shared by every GridBag constraint built here: one pixel above and below each cell and none at
   * the sides.
   */
  public Insets insets = new Insets(1, 0, 1, 0);
  public OrderManager logic;
  public TouchMain2 main;
  public AppConfig3 config;
  public JButton marcaj;
  public JButton incasat;
  public JButton platouButton;
  public JButton servireButton;
  public JButton nota;
  protected JButton productsAddButton;
  protected JButton freeButton0;
  public Vector<String> sectii;
  JTextField productsQuantity;
  JTextField productsPrice;
  JTextField availableQuantity;
  private JPanel quickTablePanel;
  /**
   * The order on screen. It is null until ensureOrder opens one or setTableOrder supplies one, and
   * closeTableBill sets it back to null after payment, so code that reads order.id must run after
   * one of those.
   */
  public Order2 order;
  public RestaurantTable table;
  /**
   * While set, the transfer menu item shows the stop text instead of the start text; returnToMain
   * clears it.
   */
  public RestaurantTable transferSource;
  public AppUser waiter;
  /**
   * Plate id stamped on new lines while platou is on. setTableOrder sets it to -1, or to the
   * order's item count when there is an order, so each table numbers its plates from its own
   * count.
   */
  int platouId = 0;
  /**
   * -1 means no serving is chosen. It goes back to -1 after marking, billing, paying and leaving
   * the table; otherwise refreshServireText shows the serving's product name.
   */
  public int idServire = -1;
  public boolean platou;
  public JLabel promoText;
  public JLabel clientText;
  public JLabel ospatarText;
  public JLabel tableText;
  protected JLabel protocolText;
  public JLabel totalOrder;
  public JLabel totalPreorder;
  AutoCompleteComboBox produseCombo;
  public AbstractSalesTableModel orderTm;
  public AbstractSalesTableModel preorderTm;
  /**
   * HTML lets a button or menu item show centred text; the stop variants are bold red, so an
   * active transfer or plate mode stands out.
   */
  public final String transferString = "<html><center>" + InterfaceStrings.transfera + "</center></html>";
  public final String transferStringStop = "<html><center><strong><font color=\"red\">" + InterfaceStrings.aici + "</font></strong></center></html>";
  private final String platouString = "<html><center>" + InterfaceStrings.platouStart + "</center></html>";
  private final String platouStringStop = "<html><center><strong><font color=\"red\">" + InterfaceStrings.platouGata + "</font></strong></center></html>";
  public CalculatorPanel kp;
  private int scroolWidth = 500;
  private int scroolHeight = 200;
  public JTable preorderJTable;
  public JTable orderJTable;
  public JTabbedPane tabs;
  public AbstractPrinter forcedPrinter = null;
  public boolean marcajAtPrecomandaAdd = false;
  /**
   * One-shot switch: onWeight copies a weight into kp only while it is true and then clears it, so
   * later weights are ignored until something sets it again.
   */
  protected boolean readFromCantar = false;
  protected boolean insideMenu = false;
  public boolean deleteAllPlateau = true;
  public boolean showTransferButton = true;
  public boolean showNumarPersoaneButton = true;
  public boolean showSchimbaOspatarButton = true;
  public JButton plan;
  public JButton optiuni;
  public JButton meniu;
  public JButton logout;
  protected JButton free1;
  protected JButton free2;
  public JButton mare;
  /**
   * -1 means all clients. Any other value limits the preorder table, the order query and the
   * payment lines to that client; refreshAll puts it back to -1.
   */
  public int clientFilter1 = -1;
  /**
   * Lines added but not yet marked. The preorder table shows a filtered copy of them,
   * finalizeOrder removes the ones of the filtered client after saving, and whatever is left
   * counts as unmarked for closeOrder and finalizeOrder.
   */
  public Vector<PromoItem> preSales = new Vector<PromoItem>();
  public PaymentButtonsPanel platiPanel;
  protected boolean productSecundarChosen = false;
  public ProductSelector produseRelatedSelector = null;
  public ProductSelector produsePrincipaleSelector;
  public boolean refreshOrderSalesAtClient = false;
  public boolean showMarcajButton = true;
  public boolean showSelector = true;
  public boolean showCodBareTextField = true;
  public boolean showDetaliiPanel = true;
  public boolean showNotaBottomRight = false;
  public boolean showActiuniPanel = true;
  public boolean showTransferIntreMagaziiButton = false;
  protected boolean cumulateSales = true;
  /**
   * Milliseconds of the last accepted add, which addProduct compares against to drop a second
   * touch within 500 ms.
   */
  protected long lastProductAddTime = System.currentTimeMillis();
  public Callback loginWithCardEvent;
  public boolean isRetur = false;
  /**
   * The order whose lines may be returned while isRetur is on; -1 when return mode is off.
   */
  int idReturOrder = -1;
  /**
   * One inner map of amounts per payment type key; clearFixedPaymentValues empties the inner maps
   * but keeps their keys.
   */
  Map<String, Map<String, Double>> fixedPaymentTypesValues = new Hashtable<String, Map<String, Double>>();
  protected String visibleSelectorLevels;
  protected ProductSearchBase searchDataProvider;

  public TableOrderScreen(final OrderManager logic, final TouchMain2 main, AppConfig3 config, Vector sectii,
                          boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, String visibleSelectorLevels) {
    // Delegates with the marcaj button, selector, barcode field, details and actions panels shown,
    // the bill at bottom right and the inter-store transfer button hidden, and sales cumulated.
    this(logic, main, config, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, true, true, true, true, false, true, false, true, visibleSelectorLevels);
  }

  public TableOrderScreen(OrderManager logic, final TouchMain2 main, AppConfig3 config, Vector sectii,
                          boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, boolean showMarcajButton, boolean showSelector, boolean showCodBareTextField, boolean showDetaliiPanel,
                          boolean showNotaBottomRight, boolean showActiuniPanel, boolean showTransferIntreMagaziiButton, boolean cumulateSales, String visibleSelectorLevels) {
    this.logic = logic;
    this.main = main;
    this.config = config;
    this.sectii = sectii;
    this.marcajAtPrecomandaAdd = marcajAtPrecomandaAdd;
    this.deleteAllPlateau = deleteAllPlateau;
    this.showMarcajButton = showMarcajButton;
    this.showSelector = showSelector;
    this.showCodBareTextField = showCodBareTextField;
    this.showDetaliiPanel = showDetaliiPanel;
    this.showNotaBottomRight = showNotaBottomRight;
    this.showActiuniPanel = showActiuniPanel;
    this.showTransferIntreMagaziiButton = showTransferIntreMagaziiButton;
    this.cumulateSales = cumulateSales;
    this.visibleSelectorLevels = visibleSelectorLevels;

    // searchDataProvider and every field above must be set before buildLayout, because the create
    // methods it calls read config and these flags, and createMainSelector hands
    // searchDataProvider to the selector.
    this.searchDataProvider = new ProductSearchHandler(this, ActionKind.PRODUS.name());
    buildLayout();
  }

  public void buildLayout() {
    // A two-column GridBag. Row 0 is the info bar across both columns, and row 1 puts the tabs
    // beside the actions panel. The product filter, selector, filler and quick-table bar then each
    // take a full-width row of their own.
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = insets;
    constraints.weightx = 1;
    constraints.weighty = 0;
    // line 0
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    add(createInfoPanel(), constraints);
    // line 1
    constraints.gridx = 0;
    constraints.gridy++;
    constraints.gridwidth = 1;
    tabs = new JTabbedPane();
    // Tab 0 is the preorder and tab 1 the order; the rest of the class selects tabs by these
    // indexes, so a tab added in front would shift both.
    tabs.add(createPreorderPanel(), InterfaceStrings.precomanda);
    tabs.add(createOrderPanel(), InterfaceStrings.comanda);
    add(tabs, constraints);
    // column 2
    constraints.gridx++;
    // With weightx 0 the actions panel keeps its preferred width and all extra width goes to the
    // tabs.
    constraints.weightx = 0;
    add(createActionsPanel(), constraints);
    // line 2
    constraints.gridy++;
    constraints.gridx = 0;
    constraints.weightx = 1;
    constraints.weighty = 0;
    constraints.gridwidth = 2;
    // The filter row is added, and gridy advances, only with touch2ShowProductsFilter, so without
    // it the selector moves up into that row.
    if (config.touch2ShowProductsFilter) {
      add(createProductsPanel(), constraints);
      constraints.gridy++;
    }
    add(createMainSelector(), constraints);
    constraints.gridy++;
    constraints.weighty = 1;
    // This empty filler takes all the extra height, so the rows above keep their preferred size.
    add(new JLabel(""), constraints); // to occupy entire space
    // Added after the filler, so the quick-table bar stays at the bottom edge at its preferred
    // height.
    if (AppConfig3.getInstance().touch2ShowQuickTableBar) {
      constraints.weighty = 0;
      constraints.gridy++;
      add(createQuickTablePanel(), constraints);
    }
  }

  public final JPanel createQuickTablePanel() {
    // refreshQuickTable does nothing until a table is set, so a bar built by the constructor
    // starts empty and is filled by setTableOrder.
    quickTablePanel = new JPanel(new MigLayout("", "grow"));
    refreshQuickTable();
    return quickTablePanel;
  }

  public final void clearLoginCardListener() {
    ListenerRegistry accessInterface = OrderManager.getInstance().accessInterface;
    // Unregisters the card-login callback only when both it and the access registry exist, but
    // always forgets it, so a second call does nothing.
    if (accessInterface != null && loginWithCardEvent != null) {
      accessInterface.removeObjectListener(loginWithCardEvent);
    }
    loginWithCardEvent = null;
  }

  public final void refreshQuickTable() {
    // The bar lists the tables of the current table's location, so nothing is drawn until a table
    // is set.
    if (table != null) {
      // cauta mesele locatiei
      if (quickTablePanel != null) {
        int locationId = table.locationId;
        // The buttons follow the order that listTablesSorted returns for this location.
        Vector tables = OrderManager.getInstance().listTablesSorted(locationId);
        // When a table has no open order, the name reverts to the positional table's name. This
        // undoes a name set earlier from the order details.
        if (AppConfig3.getInstance().touch2QuickTableBarNameAsDetalii) {
          for (RestaurantTable t : (Vector<RestaurantTable>) tables) {
            final Order2 order = logic.getFirstOrderSafe(t);
            if (order != null) {
              final String detalii = order.detalii;
              // A detalii that fails correctString leaves the table's current name in place.
              if (Validators.correctString(detalii)) t.name = detalii;
            } else {
              try {
              ExportMapping byPosition = logic.findByPosition(t.id);
              t.name = byPosition.name;
              } catch (java.sql.SQLException e) {
                // A failed lookup is logged and that table keeps its name; the loop goes on with
                // the next table.
                AppLogger.logException(this, e);
              }
            }
          }
        }
        // Buttons are rebuilt from scratch on every call, so the highlight and the listeners
        // always match the current table and list.
        quickTablePanel.removeAll();
        for (int i = 0; i < tables.size(); i++) {
          final RestaurantTable t = (RestaurantTable) tables.elementAt(i);
          // creeaza butoanele
          JButton button = new JButton(t.name);
          // Buttons use the totals font size, so they read the same size as the totals.
          button.setFont(new Font(null, Font.BOLD, AppConfig3.getInstance().touch2TotalFontSize));
          // The current table is highlighted.
          if (t.equals(table)) {
            button.setBackground(Color.GREEN);
            button.setForeground(Color.RED);
          }
          // Each button carries its own table into OpenTableAction, so pressing it opens that
          // table on this panel.
          button.addActionListener(new OpenTableAction(this, this, t));
          button.setFocusable(false);
          // Wraps after every N-th button, where N is the per-line setting. Example: N=4 wraps
          // after buttons 4 and 8. N must be positive, because zero makes the modulo throw.
          final boolean newRow = ((i + 1) % AppConfig3.getInstance().touch2ShowQuickTableItemsPerLine) == 0;
          quickTablePanel.add(button, newRow ? "wrap,growx" : "growx");
        }
        quickTablePanel.setFocusable(false);
        quickTablePanel.revalidate();
      }
    }
  }

  public void refreshVerificareLabel() {
    String verificareNota = InterfaceStrings.verificareNota;
    mare.setText(verificareNota);
  }

  protected final void refreshAll() {
    // The client filter is cleared first, so the tables and totals are rebuilt for all clients.
    // reloadOrderTable is skipped without an order because it reads order.id, and the preorder tab
    // comes forward whenever unmarked lines remain.
    clientFilter1 = -1;
    refreshVerificareLabel();
    if (order != null) reloadOrderTable();
    refreshTotals();
    refreshPreorderTable();
    refreshPreorderTotal();
    selectLastOrderRow();
    if (preSales.size() > 0) {
      tabs.setSelectedIndex(0);
    }
  }

  /**
   * Example: -3 gives 0, 0 gives 0 and 5 gives 5.
   */
  public static int clampNonNegative(int i) {
    if (i > 0) return i;
    return 0;
  }

  public final JPanel createProductsPanel() {
    // These fields exist only when buildLayout calls this method, which it does only with
    // touch2ShowProductsFilter; otherwise they stay null.
    productsQuantity = new JTextField(5);
    productsPrice = new JTextField(10);
    availableQuantity = new JTextField(10);

    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = insets;
    gridBagConstraints.weightx = 0;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    panel.add(new JLabel(InterfaceStrings.produs), gridBagConstraints);
    gridBagConstraints.weightx = 1;
    gridBagConstraints.gridx++;
    boolean searchInProduct = AppConfig.getInstance().getBooleanSafe("XComboSearchInProduct");
    produseCombo = new AutoCompleteComboBox(new FilterableListModel(ProductCatalog.getInstance().getPowerSearchList()), searchInProduct);
    // The prototype value sets the combo's preferred width to that of 33 characters, so long
    // product names do not resize the row.
    produseCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    produseCombo.addFocusListener(new ProductComboReloadListener(this));
    panel.add(produseCombo, gridBagConstraints);
    gridBagConstraints.weightx = 0;
    // Without touch2ShowProductsFilterQuantity the stock and quantity fields are still created but
    // never placed in the panel.
    if (AppConfig3.getInstance().touch2ShowProductsFilterQuantity) {
      gridBagConstraints.gridx++;
      panel.add(new JLabel(InterfaceStrings.totalDispBlocat), gridBagConstraints);
      gridBagConstraints.gridx++;
      panel.add(availableQuantity, gridBagConstraints);
      availableQuantity.setEditable(false);
      gridBagConstraints.gridx++;
      panel.add(new JLabel(InterfaceStrings.cantitate), gridBagConstraints);
      gridBagConstraints.gridx++;
      productsQuantity.addFocusListener(new ProductQuantityFocusListener(this));
      panel.add(productsQuantity, gridBagConstraints);
    }
    gridBagConstraints.gridx++;
    panel.add(new JLabel(InterfaceStrings.pret), gridBagConstraints);
    gridBagConstraints.gridx++;
    productsPrice.addFocusListener(new PriceFocusListener3(this));
    if (!AppConfig3.getInstance().touch2ProductsFilterPriceEnabled) {
      productsPrice.setEditable(false);
    }
    panel.add(productsPrice, gridBagConstraints);
    gridBagConstraints.gridx++;
    productsAddButton = new JButton(InterfaceStrings.adauga);
    productsAddButton.addActionListener(new AddProductWithPriceListener(this));
    productsAddButton.setMnemonic(KeyEvent.VK_A);
    panel.add(productsAddButton, gridBagConstraints);

    // focus chain
    FocusTraversalPolicy policy = new ProductFocusTraversalPolicy(this);
    // Making the panel its own focus cycle root keeps Tab moving among its fields, in the order
    // the policy defines, instead of leaving the panel.
    panel.setFocusCycleRoot(true);
    panel.setFocusTraversalPolicy(policy);
    // The quantity field starts at 1.
    productsQuantity.setText("1");
    return panel;
  }

  public JPanel createInfoPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = insets;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    // The four labels share one bold font sized by touchSelectorFontSize and start empty;
    // setTableWaiter and the refresh methods fill them later.
    final Font font = new Font(null, Font.BOLD, AppConfig3.getInstance().touchSelectorFontSize);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    ospatarText = new JLabel();
    ospatarText.setForeground(Color.RED);
    ospatarText.setFont(font);
    panel.add(ospatarText, gridBagConstraints);
    gridBagConstraints.gridx++;
    tableText = new JLabel();
    tableText.setForeground(Color.RED);
    tableText.setFont(font);
    panel.add(tableText, gridBagConstraints);
    gridBagConstraints.gridx++;
    promoText = new JLabel();
    promoText.setForeground(Color.RED);
    promoText.setFont(font);
    panel.add(promoText, gridBagConstraints);
    gridBagConstraints.gridx++;
    clientText = new JLabel();
    clientText.setForeground(Color.RED);
    clientText.setFont(font);
    panel.add(clientText, gridBagConstraints);
    return panel;
  }

  private JPanel createPreorderPanel() {
    // The model and table go into fields first, because the renderer, width fitting and mouse
    // listener below all read preorderTm or preorderJTable.
    preorderTm = new PreorderTableModel();
    preorderJTable = new JTable(preorderTm);
    preorderJTable.setFocusable(false);

    // render la tabel
    RowColorProvider3 colorProvider = new RowColorProvider3(preorderTm);
    ColorCellRenderer renderer = new ColorCellRenderer(colorProvider, preorderTm);
    // adapteaza latimea hardcoded
    SwingUtils.fitColumnWidths(preorderJTable, createPreorderColumnStyle());
    SwingUtils.setTableRowHeight(preorderJTable, config.touchTableFontSize);
    TableColumnModel columnModel = preorderJTable.getColumnModel();
    final Enumeration columns = columnModel.getColumns();
    // One renderer instance serves every column, so all cells of a row take their colour from the
    // same RowColorProvider3.
    for (; columns.hasMoreElements();) {
      final TableColumn col = (TableColumn) columns.nextElement();
      col.setCellRenderer(renderer);
    }
    // A maximum width of zero hides the first column when serving fields are turned off.
    if (!AppConfig3.getInstance().showServireFields) columnModel.getColumn(0).setMaxWidth(0);

    // scroll
    JScrollPane scrollPane = new JScrollPane(preorderJTable);
    scrollPane.setPreferredSize(new Dimension(scroolWidth, scroolHeight));
    SwingUtils.setScrollBarWidth(scrollPane, 20);
    preorderJTable.addMouseListener(createPreorderMouseListener());
    int i = AppConfig3.getInstance().touch2TotalFontSize;
    Font font = new Font(null, Font.PLAIN, i);
    JLabel totalLabel = new JLabel(InterfaceStrings.total);
    totalLabel.setForeground(Color.RED);
    totalLabel.setFont(font);
    // Empty until refreshPreorderTotal writes the formatted total.
    totalPreorder = new JLabel("");
    totalPreorder.setForeground(Color.RED);
    totalPreorder.setFont(font);
    return wrapPreorderPanel(totalLabel, scrollPane);
  }

  public JPanel wrapPreorderPanel(JLabel totalLabel, JScrollPane scrollPane) {
    // Row 0 holds the scroll pane across both columns and takes all vertical growth; row 1 puts
    // the label and the total side by side.
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints;
    constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = insets;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    panel.add(scrollPane, constraints);

    constraints.gridy++;
    constraints.weighty = 0;
    constraints.gridwidth = 1;
    constraints.gridx = 0;
    panel.add(totalLabel, constraints);
    constraints.gridx++;
    panel.add(totalPreorder, constraints);
    panel.setFocusable(false);
    return panel;
  }

  // returneaza valoare -pret, pret
  public double[] computePreorderSplit(PromoItem selectedSale) {
    // price2 is the part taken from kp, and price1 is what remains of extraDiscount, floored at 0.
    // Example: extraDiscount 10 and kp 4 give {6, 4}; kp 0 gives {0, 10}; kp 12 gives {0, 12}. kp
    // is reset only when its value was used.
    double price2 = selectedSale.extraDiscount;
    if (kp.value > 0) {
      price2 = kp.value;
      kp.reset();
    }
    double price1 = selectedSale.extraDiscount - price2;
    if (price1 < 0) price1 = 0;
    return new double[]{price1, price2};
  }

  /**
   * Splits the line's discount into {price1, price2}. price2 is never allowed above the discount.
   * In returModifyMode the keypad value is price1 and price2 is what is left. Example: discount 10
   * and keypad 4 give {4, 6}. Keypad 15 gives {15, 10}, and the keypad is not reset in that case.
   * Outside that mode the keypad value becomes price2 directly, so keypad 15 gives {0, 10}.
   */
  public double[] computeOrderSplit(PromoItem selectedSale) {
    double maxPrice2 = selectedSale.discount;
    double price2 = maxPrice2;
    double price1 = 0;
    if (kp.value > 0) {
      if (AppConfig3.getInstance().returModifyMode) {
        price1 = kp.value;
        if (price1 > maxPrice2) {
          price2 = maxPrice2;
        } else {
          price2 = maxPrice2 - price1;
        }
        // The keypad is kept when the entered value exceeds the discount, so the operator still
        // sees the rejected number.
        if (price1 <= maxPrice2) kp.reset();
      } else {
        price2 = kp.value;
        kp.reset();
      }
    }
    // This clamp matters only for the branch that copies the keypad into price2.
    if (price2 > maxPrice2) price2 = maxPrice2;
    return new double[]{price1, price2};
  }

  public MouseAdapter createPreorderMouseListener() {
    return new PreorderTableMouseListener2(this);
  }

  /**
   * When no valid number was typed, the product's default rate is used for both prices, so the
   * surcharge is 0.
   */
  public void applyPreorderPayment(PromoItem selectedSale) {
    String valueS = kp.valueS;
    // The product's default rate, looked up by the line's type, is the fiscal price. A valid kp
    // entry becomes the difference price, and kp is reset in both branches, so an invalid entry is
    // discarded too.
    final double categoryRate = OrderManager.getDefaultTaxRate(selectedSale.type);
    if (Validators.correctDouble(valueS)) {
      setPreorderPrice(selectedSale, kp.value, categoryRate);
    } else {
      setPreorderPrice(selectedSale, categoryRate, categoryRate);
    }
    kp.reset();
  }

  /**
   * The surcharge is always the fiscal price minus the difference price. Example: 12 and 10 give
   * 2. Lines priced here become groupable.
   */
  public final void setPreorderPrice(PromoItem saleLine, double differencePrice, double fiscalPrice) {
    // Only the in-memory line and the preorder view change here; unlike setOrderPrice, nothing is
    // written through OrderManager.
    saleLine.unitPrice = differencePrice;
    saleLine.threshold = fiscalPrice;
    saleLine.surcharge = (fiscalPrice - differencePrice);
    saleLine.groupable = true;
    preorderTm.fireTableDataChanged();
    refreshPreorderTotal();
  }

  public void applyOrderPayment(PromoItem selectedSale) {
    String valueS = kp.valueS;
    final double categoryRate = OrderManager.getDefaultTaxRate(selectedSale.type);
    if (Validators.correctDouble(valueS)) {
      setOrderPrice(selectedSale, kp.value, categoryRate);
    } else {
      setOrderPrice(selectedSale, categoryRate, categoryRate);
    }
    kp.reset();
  }

  /**
   * Same price rule as the preorder, but the change is stored in one transaction. Failures are
   * logged and rolled back, and the session is always released.
   */
  public final void setOrderPrice(PromoItem saleLine, double differencePrice, double fiscalPrice) {
    // The line is changed in memory before the write, so after a failed write it still shows the
    // new prices until the order table is reloaded.
    saleLine.unitPrice = differencePrice;
    saleLine.threshold = fiscalPrice;
    saleLine.surcharge = (fiscalPrice - differencePrice);
    saleLine.groupable = true;
    OrderManager manager = OrderManager.getInstance();
    int id = saleLine.getFirstId();
    double discount = saleLine.discount;
    int promotionId = saleLine.promotionId;
    // store the new prices in a single transaction
    try {
      manager.addProductionEntry(id, discount, promotionId, -1, saleLine.surcharge, saleLine.unitPrice, saleLine.groupable);
      manager.transactionManager.commit();
    } catch (Exception e) {
      AppLogger.logException(manager, e);
      try {
        manager.transactionManager.rollback();
      } catch (SQLException e1) {
        AppLogger.logException(manager, e);
      }
    } finally {
      manager.transactionManager.release();
    }
    // The order view and totals are refreshed after the transaction ends, whether it committed or
    // rolled back.
    orderTm.fireTableDataChanged();
    refreshTotals();
  }

  /**
   * Drops preorder lines whose extraDiscount is exactly 0.
   */
  public final void removeEmptyPreSales() {
    // The kept lines are copied back into the same Vector, so anything holding a reference to
    // preSales sees the change.
    Vector toKeep = new Vector();
    for (Iterator<PromoItem> iterator = preSales.iterator(); iterator.hasNext();) {
      PromoItem saleLine = iterator.next();
      if (saleLine.extraDiscount != 0) {
        toKeep.add(saleLine);
      }
    }
    preSales.clear();
    preSales.addAll(toKeep);
  }

  public final void refreshPreorderTotal() {
    double total = preorderTm.getTotal();
    totalPreorder.setText(AppUtils.formatFixed(total));
  }

  public MouseAdapter createOrderMouseListener(Component owner) {
    return new OrderColumnClickListener(this, owner);
  }

  public DefaultTableCellRenderer createOrderRenderer() {
    RowColorProvider3 colorProvider = new RowColorProvider3(orderTm);
    return new ColorCellRenderer(colorProvider, orderTm);
  }

  /**
   * Returns the order model, which createOrderPanel uses as the column-width source for the order
   * table; createPreorderColumnStyle does the same for the preorder.
   */
  public ColumnSpanSource createPreorderRenderer() {
    return orderTm;
  }

  public ColumnSpanSource createPreorderColumnStyle() {
    return preorderTm;
  }

  private JPanel createOrderPanel() {
    final TableOrderScreen owner = this;
    // Each part comes from a public factory method, so a subclass can replace the listener,
    // renderer, column source or payment panel without changing this method.
    orderTm = new DefaultReportFormats();
    orderJTable = new JTable(orderTm);
    orderJTable.setFocusable(false);
    // The listener gets this panel as the parent for the dialogs it opens.
    orderJTable.addMouseListener(createOrderMouseListener(owner));

    // render la tabel
    DefaultTableCellRenderer renderer = createOrderRenderer();
    SwingUtils.fitColumnWidths(orderJTable, createPreorderRenderer());
    SwingUtils.setTableRowHeight(orderJTable, config.touchTableFontSize);
    TableColumnModel columnModel = orderJTable.getColumnModel();
    final Enumeration columns = columnModel.getColumns();
    for (; columns.hasMoreElements();) {
      final TableColumn col = (TableColumn) columns.nextElement();
      col.setCellRenderer(renderer);
    }
    if (!AppConfig3.getInstance().showServireFields) columnModel.getColumn(0).setMaxWidth(0);

    // scroll
    JScrollPane scrollPane = new JScrollPane(orderJTable);
    scrollPane.setPreferredSize(new Dimension(scroolWidth, scroolHeight));
    SwingUtils.setScrollBarWidth(scrollPane, 20);
    int i = AppConfig3.getInstance().touch2TotalFontSize;
    Font font = new Font(null, Font.PLAIN, i);
    JLabel totalLabel = new JLabel(InterfaceStrings.total);
    totalLabel.setForeground(Color.RED);
    totalLabel.setFont(font);
    totalOrder = new JLabel("");
    totalOrder.setForeground(Color.RED);
    totalOrder.setFont(font);
    // platiPanel is assigned here, before setTableWaiter or refreshTotals can run, since both use
    // it without a null check.
    platiPanel = createPaymentPanel(owner);

    return wrapOrderPanel(scrollPane, totalLabel, platiPanel);
  }

  public PaymentButtonsPanel createPaymentPanel(Component dialogOwner) {
    // The same handler first decides which payment types are visible and is then handed to the
    // button panel along with them.
    PaymentCallbacks paymentHandler = createPaymentHandler();
    Vector paymentTypes = filterPaymentTypes(paymentHandler);
    return new PaymentButtonsPanel(paymentHandler, paymentTypes, dialogOwner);
  }

  public PaymentCallbacks createPaymentHandler() {
    return new PaymentProcessor(this);
  }

  /**
   * The payment type label does not affect the result. A valid keypad entry wins over the default.
   */
  public Double getValueOrDefault(double defaultValue, String paymentTypeLabel) {
    if (Validators.correctDouble(kp.valueS)) {
      // kp is not reset here, so calling again returns the same value until something resets it.
      return kp.value;
    }
    return defaultValue;
  }

  private void clearFixedPaymentValues() {
    for (Iterator<String> iterator = fixedPaymentTypesValues.keySet().iterator(); iterator.hasNext();) {
      final String s = iterator.next();
      final Map<String, Double> paymentTypeValues = fixedPaymentTypesValues.get(s);
      // Keys stay in fixedPaymentTypesValues with empty maps, so later lookups find an empty map
      // rather than null.
      if (paymentTypeValues != null) {
        paymentTypeValues.clear();
      }
    }
  }

  public static Vector<PaymentType> filterPaymentTypes(PaymentCallbacks paymentHandler) {
    // findAll's order is kept; only the types the handler reports as visible are copied into a new
    // vector.
    Vector<PaymentType> allPaymentTypes = TipPlataService.getInstance().findAll();
    Vector<PaymentType> paymentTypes = new Vector<PaymentType>();
    for (Iterator<PaymentType> iterator = allPaymentTypes.iterator(); iterator.hasNext(); ) {
      final PaymentType paymentType = iterator.next();
      if (paymentHandler.isPaymentTypeVisible(paymentType)) {
        paymentTypes.add(paymentType);
      }
    }
    return paymentTypes;
  }

  /**
   * An empty or missing setting allows every type. Otherwise only labels in the comma list match,
   * ignoring case. Example: "Cash,Card" matches "card".
   */
  public static boolean matchesPaymentType(PaymentType paymentType, String key) {
    final String allowed = AppConfig.getInstance().getString(key, null);
    if (Validators.correctString(allowed)) {
      Vector tt = StringUtils.split(allowed, ',');
      for (Iterator iterator = tt.iterator(); iterator.hasNext();) {
        String name = (String) iterator.next();
        if (name.equalsIgnoreCase(paymentType.label)) return true;
      }
      return false;
    }
    return true;
  }

  public JPanel wrapOrderPanel(JScrollPane scrollPane, JLabel totalLabel, JPanel platiPanel) {
    // Same shape as wrapPreorderPanel with a third column: the scroll pane spans three cells, and
    // the bottom row adds the payment buttons after the total.
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints;
    constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = insets;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 3;
    panel.add(scrollPane, constraints);

    constraints.gridwidth = 1;
    constraints.weighty = 0;
    constraints.gridy++;
    constraints.gridx = 0;
    panel.add(totalLabel, constraints);
    constraints.gridx++;
    panel.add(totalOrder, constraints);
    constraints.gridx++;
    panel.add(platiPanel, constraints);
    panel.setFocusable(false);
    return panel;
  }

  public final JPanel createMainSelector() {
    SelectionRowsProvider rows = new SelectionRowsProvider(this, visibleSelectorLevels);
    // produsePrincipaleSelector is kept in a field so setTableWaiter can reset its selection when
    // a table opens.
    produsePrincipaleSelector = new ProductSelector(rows, searchDataProvider, (byte) 0);
    return produsePrincipaleSelector;
  }

  /**
   * Synchronized so that two rapid touches cannot both pass the time check. When the delay setting
   * is positive, a second add within a fixed 500 ms of the last accepted one is dropped silently.
   * The setting's own value only switches the check on.
   */
  public synchronized void addProduct(Product product, Component dialogOwner) {
    if (AppConfig3.getInstance().touchProductSelectionDelayMillis > 0) {
      if ((lastProductAddTime + 500) > System.currentTimeMillis()) {
        return;
      } else {
        lastProductAddTime = System.currentTimeMillis();
      }
    }
    // getQuantityOrOne never returns null, so the keypad is always reset after an add.
    Double tt = getQuantityOrOne();
    if (tt != null) {
      addProductWithQuantity(product, tt.doubleValue(), dialogOwner);
      kp.reset();
    }
  }

  /**
   * A keypad value of zero or less means quantity 1. Example: keypad 2.5 gives 2.5, and keypad 0
   * gives 1.
   */
  public Double getQuantityOrOne() {
    double value = 1;
    if (kp.value > 0) value = kp.value;
    return Double.valueOf(value);
  }

  public void addProductWithQuantity(Product product, double quantity, Component dialogOwner) {
    boolean chosen = false;
    // With saleByLotOnly and stock above zero, the lot dialog takes over, and the product is added
    // later by TableOrderLotSelectionCallback at the price chosen there. With no stock, or when
    // chooseLot reports no choice, the product is added right away at the table's price below.
    if (AppConfig3.getInstance().saleByLotOnly) {
      //cauta lot
      int avail = StockLogic.getInstance().getAvailableQuantity(product.getId());
      if (avail > 0) {
        final double finalQuantity = quantity;
        final Product finalProduct = product;
        final Component component = dialogOwner;
        // The price offered in the lot dialog comes from priceFor, the same source the direct add
        // uses.
        final double price = AddressPicker.priceFor(table, product);
        chosen = AddressPicker.chooseLot(component, price, avail, new TableOrderLotSelectionCallback(this, finalProduct, finalQuantity, component), finalProduct.getName());
      }
    }
    if (!chosen) {
      double price = 0;
      price = AddressPicker.priceFor(table, product);
      // A negative price from priceFor stops the add silently, while 0 is accepted, so free lines
      // can still be added.
      if (price >= 0) {
        addProductWithPrice(product, quantity, price, dialogOwner, "", null);
      }
    }
  }

  public final void addProductWithPrice(Product product, final double quantity, double price, Component dialogOwner, String serial, StockLot stockLot) {
    // The line is dated now; addProductAt takes an explicit time for callers that need a different
    // date.
    addProductAt(product, quantity, price, dialogOwner, serial, System.currentTimeMillis(), stockLot);
  }

  final void resetReturnState() {
    isRetur = false;
    idReturOrder = -1;
    // refreshPromoText runs so that the RETUR label disappears at once.
    refreshPromoText();
  }

  /**
   * In return mode the product must appear in the order being returned. The new line then reuses
   * that line's promotion and takes its unitPrice as the discount. The quantity is also negated,
   * so returning 2 units records -2.
   */
  public void addProductAt(Product product, double quantity, double price, Component dialogOwner, String serial, long orderDate, StockLot stockLot) {
    PromoItem returnedLine = null;
    if (isRetur) {
      // Reads the lines of idReturOrder and keeps only the first whose type equals the product id,
      // so that line's promotion and unit price decide the returned line.
      Vector<PromoItem> t = logic.querySortedSales(idReturOrder, true, -1, new EmptyCallback(), -1);
      boolean found = false;
      for (Iterator<PromoItem> iterator = t.iterator(); iterator.hasNext();) {
        PromoItem candidate = iterator.next();
        if (product.getId() == candidate.type) {
          found = true;
          returnedLine = candidate;
          break;
        }
      }
      if (!found) {
        // Stops without adding anything when the product is absent from the order being returned.
        LoggerFactory$1.errorDialog(TableOrderScreen.this, AppUtils.formatMessage(InterfaceStrings.produsneGasitInComandaNr, new String[]{String.valueOf(product), "" + idReturOrder}), InterfaceStrings.nuPotContinua);
        return;
      } else {
        // readjusteaza cantitatea la minus
        quantity = -quantity;
      }
    }

    boolean shouldStop = false;
    // Quantity sanity checks, active only when enabled. A whole quantity of a scale product such
    // as 3.0 needs confirmation. A fractional quantity of a non-scale product such as 1.5 is
    // rejected.
    if (AppConfig3.getInstance().qtyCheckingsEnabled && product.isExportCantar() && StringUtils.isWhole(quantity)) {
      if (!LoggerFactory$1.confirmDialog(TableOrderScreen.this, "ATENTIE ! Confirmati cantitatea : " + quantity, InterfaceStrings.confirmare)) shouldStop = true;
    }
    if (!shouldStop && AppConfig3.getInstance().qtyCheckingsEnabled && !product.isExportCantar() && !StringUtils.isWhole(quantity)) {
      LoggerFactory$1.errorDialog(TableOrderScreen.this, "Produs necantaribil !! Verificati cantitatea : " + quantity, InterfaceStrings.confirmare);
      shouldStop = true;
    }
    if (!shouldStop) {
      // Refuses to add lines to a table whose open order belongs to someone else or differs from
      // the one shown.
      final int state = getTableState();
      switch (state) {
        case 1:break;
        case 2:
          LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.comandaDejaDeschisaDeAlt + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
          return;
        case 3:
          LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.masaDejaDeschisaDeTine + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
          return;
      }
      // Lines join the current plate only while plate mode is on. Otherwise they get -1.
      int platou2 = -1;
      if (!platou) {
        platou2 = -1;
      } else {
        platou2 = platouId;
      }
      // A client filter of zero or less, including the -1 "all" value, stores client 0 on the
      // line.
      int idClient = clientFilter1 > 0 ? clientFilter1 : 0;
      final PromoItem newSale;
      // A return line is put on the order at once through ensureOrder and priced from the returned
      // line. A normal line gets -1 in the place where the return branch passes order.id, along
      // with the given price and stock lot.
      if (returnedLine != null) {
        ensureOrder();
        int promotionId = returnedLine.promotionId;
        double discount = returnedLine.unitPrice;
        newSale = logic.addSaleWithPrice(product, quantity, serial, order.id, platou2, promotionId, idServire, orderDate, discount, "", idClient, discount);
      } else {
        newSale = logic.addProductSale(product, quantity, serial, -1, platou2, idServire, orderDate, price, idClient, stockLot);
      }
      // The line is kept in the preorder only when the manager accepts its mix with the existing
      // preorder and order lines. When it is refused, the line created above is not added to
      // preSales.
      final boolean mixedSelection = OrderManager.getInstance().isMixedSelection(preorderTm.getSales(), orderTm.getSales(), newSale);
      if (mixedSelection) {
        preSales.add(newSale);
        tabs.setSelectedIndex(0);
      } else {
        LoggerFactory$1.errorDialog(dialogOwner, "Nu pot adauga produsul. Verificati componenta comenzii !!", InterfaceStrings.nuPotContinua);
        return;
      }
      refreshPreorderTable();
      // Selects the newly added row, which is always appended last.
      preorderJTable.changeSelection(preorderTm.getRowCount() - 1, 0, false, false);
      refreshPreorderTotal();
      // SALE_ADDED goes out only after the line is in preSales and the table and total show it, so
      // listeners see the new state. With marcajAtPrecomandaAdd, the doClick that follows fires
      // the marcaj listener as a press would, so each product is marked as soon as it is added.
      OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.SALE_ADDED, newSale));
      // # post- actiuni
      if (marcajAtPrecomandaAdd) marcaj.doClick();
      // The related-products selector moves to the product just added, unless a secondary product
      // was just chosen.
      if ((produseRelatedSelector != null) && (!productSecundarChosen)) {
        produseRelatedSelector.selectItem(product);
      }
      // The flag is cleared after every add, so a secondary-product choice affects only the next
      // add.
      productSecundarChosen = false;
      // final state
      if (AppConfig3.getInstance().recomputePricesBeforeMarcaj) {
        // Prices of every shown preorder line are recomputed against the order after each add,
        // which needs the order opened first.
        ensureOrder();
        final Vector items = preorderTm.getSales();
        final OrderManager orderManager = OrderManager.getInstance();
        orderManager.settleOrder(order, items, new SaleLineWriter());
      }
    }
  }

  public JButton createServireButton() {
    // The &nbsp; second line gives the label two rows, the same as the action buttons built in
    // initActionButtons.
    JButton button = new JButton("<html><center>" + InterfaceStrings.servire + "<br>" + "&nbsp;" + "</center></html>");
    button.addActionListener(new ServiceSelectionListener(this));
    return button;
  }

  public JButton createPlatouButton() {
    JButton button = new JButton(platouString);
    button.addActionListener(new PlatouToggleListener2(this));
    return button;
  }

  public JButton createFreeButton0() {
    // All three return null, so createActionsPanel leaves their places out; a subclass can
    // override them to add a button.
    return null;
  }

  public JButton createFree1Button() {
    return null;
  }

  public JButton createFree2Button() {
    return null;
  }

  /**
   * Returns 1 when the table has no open order or its open order is the one this panel holds.
   * Returns 2 when the open order belongs to another waiter. Returns 3 when it belongs to this
   * waiter but is a different order from the one shown, or when the panel holds no order. Callers
   * stop on 2 and 3.
   */
  public int getTableState() {
    // Needs table and waiter set. The table's open order is fetched anew on every call, so a
    // change made since the table was opened is noticed.
    Order2 openOrder = logic.getFirstOrderSafe(table);
    if (openOrder != null) {
      if (this.order != null) {
        // Orders are compared by id, not by object, so a reloaded copy of the same order still
        // counts as this panel's.
        if (openOrder.id == this.order.id) return 1;
        else {
          if (waiter.id == openOrder.user) {
            return 3;
          } else {
            return 2;
          }
        }
      } else {
        // With no order on the panel, any open order on the table blocks: 2 when another waiter
        // owns it and 3 when this one does, so adding from an empty panel onto an already open
        // table is refused.
        if (waiter.id != openOrder.user) {
          return 2;
        } else {
          return 3;
        }
      }
    } else return 1;
  }

  /**
   * Marks the preorder lines and sends them per section. On any failure it returns before anything
   * is printed.
   */
  public void finalizeOrder(boolean ecr, Component dialogOwner, boolean startPlans) {
    // check if prev orders are marked
    if (tabs.getSelectedIndex() > 0) {
      // On the order tab with unmarked lines, the user is sent back to the preorder tab instead of
      // marking from a view that hides them.
      if (preSales.size() > 0) {
        LoggerFactory$1.errorDialog(this, AppUtils.formatMessage(InterfaceStrings.verificatiComanda, new String[]{}), InterfaceStrings.verifica);
        refreshAll();
        tabs.setSelectedIndex(0);
        return;
      }
    }
    // check for conflicts with other waiters
    final int state = getTableState();
    switch (state) {
      case 1:break;
      case 2:
        LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.comandaDejaDeschisaDeAlt + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
        return;
      case 3:
        LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.masaDejaDeschisaDeTine + " " + InterfaceStrings.iesitiPePlan, InterfaceStrings.nuPotContinua);
        return;
    }
    // The order is created here if it does not yet exist, so everything below may read order.id.
    ensureOrder();
    // After a bill has been printed (order closed or in progress), new lines cannot be marked
    // unless allowMarcajAfterNota is set.
    if ((order.isClosed() || order.isInProgress()) && (!AppConfig3.getInstance().allowMarcajAfterNota) && (preSales.size() > 0)) {
      // check if nota was done
      LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.nuPutetiMarcaDupaNota, InterfaceStrings.eroare);
      return;
    }
    // With touch2PrintDialogForMarcaj, the printer picked through PrintManager prints these
    // tickets, unless one was already forced.
    if ((forcedPrinter == null) && (AppConfig3.getInstance().touch2PrintDialogForMarcaj)) {
      forcedPrinter = PrintManager.getInstance().getSelectedPrinter();
    }
    int id = order.id;
    // The order id is made current in OrderManager before the plate is ended and the lines are
    // printed.
    OrderManager.getInstance().updateCurrentOrder(id);
    // Ends an open plate by pressing its toggle button, except while inside a menu.
    if (platou) {
      if (!insideMenu) {
        platouButton.doClick();
      }
    }
    boolean protocol = false;
    if (order.protocol) {
      protocol = true;
    }
    // This local list of sections comes from the logic's catalog and hides the sectii field inside
    // this method.
    final Vector sectii = logic.catalog.getSections();
    // Requires a second login when orders can have several users. A failed login aborts before
    // anything is printed.
    if (AppConfig3.getInstance().multipleUsersPerOrder) {
      final AppUser finalUser = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed, true);
      if (finalUser != null) {
        if (UserService.getInstance().isInGroup(finalUser.id, "group_fo_users")) {
        }
      } else {
        LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
        return;
      }
    }
    // separa filele de comanda
    final Vector sectiiComanda6 = new Vector();
    // Lines with extraDiscount 0 are dropped and the table is rebuilt before it is read, so the
    // printed lines are exactly the visible ones, which with a client filter means only that
    // client's.
    removeEmptyPreSales();
    refreshPreorderTable();
    final Vector itemsForPrinting6 = preorderTm.getSales();
    // Prices are recomputed before the lines are split by section.
    if (AppConfig3.getInstance().recomputePricesBeforeMarcaj) {
      ensureOrder();
      // The recompute here uses logic and a SaleLineUpdater on the lines about to be printed,
      // after the empty lines were dropped.
      logic.settleOrder(order, itemsForPrinting6, new SaleLineUpdater());
    }
    // The preorder lines are saved on the order first, so the tickets below mark saved sales.
    logic.prepareForMarcaj(order, itemsForPrinting6);
    // The first pass collects only the sections that contain lines, so no empty ticket is sent for
    // other sections.
    for (int i = 0; i < sectii.size(); i++) {
      Sectie sectie = (Sectie) sectii.elementAt(i);
      final Vector temp = OrderManager.filterBySection(sectie, itemsForPrinting6);
      if (temp.size() > 0) sectiiComanda6.add(sectie);
    }
    // Each section that has lines gets its own ticket with the order's protocol flag and the
    // forced printer, followed by a SALE_SAVED event carrying the same lines.
    for (int i = 0; i < sectiiComanda6.size(); i++) {
      final Sectie sectie = (Sectie) sectiiComanda6.elementAt(i);
      final Vector square = OrderManager.filterBySection(sectie, itemsForPrinting6);
      if (AppConfig3.getInstance().touch2PrintCutLastBonOnly) {
        sectiiComanda6.size();
      }
      logic.processSaleWithFlag(square, order, table, sectie, protocol, forcedPrinter);
      OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.SALE_SAVED, square));
    }
    // The commit and the reload happen before the preorder is cleared, so the new lines already
    // show in the order tab.
    refreshAfterSave();
    // removeSalesByClient keeps only lines of other clients. With the -1 "all" filter it keeps
    // none, so every marked preorder line is cleared.
    removeSalesByClient(clientFilter1);
    // idServire is cleared so the next round of lines starts with no serving chosen.
    idServire = -1;
    // When not called to start plans and logoutAtMarcaj is set, the view goes back to the main
    // screen; otherwise the order tab is shown.
    if ((!startPlans) && (AppConfig3.getInstance().logoutAtMarcaj)) {
      returnToMain();
    } else {
      tabs.setSelectedIndex(1);
    }
    // A printer forced for a fiscal flow is kept for the bill that follows. Otherwise it is
    // dropped after marking.
    if (!ecr) forcedPrinter = null;
    refreshAll();
    // Anything still in preSales at this point was not marked, so the user is warned and sent back
    // to the preorder tab.
    if (preSales.size() > 0) {
      // Lines of other clients, which removeSalesByClient keeps under a client filter, stay in
      // preSales and trigger this warning.
      LoggerFactory$1.errorDialog(this, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
      refreshAll();
      tabs.setSelectedIndex(0);
    }
  }

  protected final void refreshAfterSave() {
    logic.commitOrder(order);
    reloadOrderTable();
    refreshTotals();
  }

  /**
   * Keeps a line only when a specific client is filtered and the line belongs to a different
   * client. Example: with filter 3, lines of client 5 stay and lines of client 3 go. With filter
   * -1 the vector ends up empty.
   */
  private void removeSalesByClient(int clientFilter1) {
    Vector toKeep = new Vector();
    for (Iterator<PromoItem> iterator = preSales.iterator(); iterator.hasNext();) {
      PromoItem saleLine = iterator.next();
      if ((clientFilter1 != -1) && (saleLine.usageCount != clientFilter1)) {
        toKeep.add(saleLine);
      }
    }
    preSales.clear();
    preSales.addAll(toKeep);
  }

  public final JTabbedPane createTabs() {
    // Builds a fresh pane with new preorder and order panels, replacing tabs and the models and
    // tables those panels store; buildLayout builds its own tabs and does not call this.
    tabs = new JTabbedPane();
    tabs.add(createPreorderPanel(), InterfaceStrings.precomanda);
    tabs.add(createOrderPanel(), InterfaceStrings.comanda);
    tabs.setFocusable(false);
    return tabs;
  }

  public boolean checkPaymentTypes(Component dialogOwner) {
    OrderManager.getInstance();
    // Once a fiscal document exists, the payments must balance the order.
    if (OrderManager.hasFiscalDocument(order) && !logic.isOrderBalanced(order)) {
      LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.tipurileDePlataNuAcopera, InterfaceStrings.nuPotContinua);
      return false;
    }
    return true;
  }

  public void initActionButtons() {
    final TableOrderScreen owner = this;
    freeButton0 = createFreeButton0();
    marcaj = new JButton("<html><center>" + InterfaceStrings.marcaj + "<br>" + "&nbsp;" + "</center></html>");
    // Each button's behaviour lives in the listener attached here: marcaj uses
    // ComponentCancelListener, nota ComponentActionListener, incasat CloseTableBillListener and
    // plan ProceedListener, each given this panel.
    marcaj.addActionListener(new ComponentCancelListener(this, owner));
    mare = createVerificaButton();
    nota = new JButton("<html><center>" + InterfaceStrings.nota + "<br>" + "&nbsp;" + "</center></html>");
    nota.addActionListener(new ComponentActionListener(this, owner));
    incasat = new JButton("<html><center>" + InterfaceStrings.incasat + "<br>" + "&nbsp;" + "</center></html>");
    incasat.addActionListener(new CloseTableBillListener(this, owner));
    // Payment starts disabled; setTableWaiter and saveAndCloseOrder enable it once a bill exists.
    incasat.setEnabled(false);
    // The label comes from getMeseLabel, which a subclass can override.
    plan = new JButton("<html><center>" + getMeseLabel() + "<br>" + "&nbsp;" + "</center></html>");
    plan.addActionListener(new ProceedListener(this, owner));
    platouButton = createPlatouButton();
    servireButton = createServireButton();
    optiuni = new JButton("<html><center>" + InterfaceStrings.optiuni + "<br>" + "&nbsp;" + "</center></html>");
    optiuni.addActionListener(new OptionsMenuListener(this));
    meniu = new JButton("<html><center>" + InterfaceStrings.meniu + "<br>" + "&nbsp;" + "</center></html>");
    meniu.addActionListener(new MenuSelectAction(this));
    logout = new JButton("<html><center>" + InterfaceStrings.logout + "<br>" + "&nbsp;" + "</center></html>");
    logout.addActionListener(new ContinueListener(this, owner));
    free1 = createFree1Button();
    free2 = createFree2Button();
  }

  public JButton createVerificaButton() {
    // Sets the mare field as well as returning it; refreshVerificareLabel later replaces this
    // two-line label with verificareNota.
    mare = new JButton("<html><center>" + InterfaceStrings.verifica + "<br>" + InterfaceStrings.nota + "</center></html>");
    mare.addActionListener(createVerificaListener());
    return mare;
  }

  private ActionListener createVerificaListener() {
    return new VerifyOrderListener(this);
  }

  /**
   * Produces the bill. Each configured check below can abort by returning, and none of them
   * changes state before its own check passes.
   */
  public void closeOrder(Component owner) {
    // Same guard as in finalizeOrder: unmarked lines on the order tab send the user back to the
    // preorder tab.
    if (tabs.getSelectedIndex() > 0) {
      if (preSales.size() > 0) {
        LoggerFactory$1.errorDialog(owner, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
        refreshAll();
        tabs.setSelectedIndex(0);
        return;
      }
    }
    // optional confirmare nota
    if (config.checkNota) {
      // Declining the confirmation ends the method with nothing changed.
      if (!LoggerFactory$1.confirmDialog(owner, AppUtils.formatMessage(InterfaceStrings.atiVerificatNota, new String[]{}), InterfaceStrings.confirmare)) return;
    }
    // daca nu exista printerul, foloseste defaultul
    if ((forcedPrinter == null) && (AppConfig3.getInstance().touch2PrintDialogForNota)) {
      // The printer chosen here is set back to null near the end; an early return keeps it for the
      // next try.
      forcedPrinter = PrintManager.getInstance().getSelectedPrinter();
    }
    // When the bill also triggers marking, pending lines are marked first. Otherwise pending lines
    // block the bill.
    if (config.notaTriggersBon) {
      finalizeOrder(true, owner, false);
      if (preSales.size() > 0) return;
    } else {
      if (preSales.size() > 0) {
        LoggerFactory$1.errorDialog(owner, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
        refreshAll();
        tabs.setSelectedIndex(0);
        return;
      }
    }
    // Returns quietly, with no message, when the panel still holds no order.
    if (order == null) {
      return;
    }
    final int size = orderTm.getRowCount();
    final int i = config.ecrMaxItems;
    // ecrMaxItems zero or less disables the row-count warning.
    if ((i > 0) && (size > i)) {
      if (!LoggerFactory$1.confirmDialog(owner, InterfaceStrings.maxProducts1 + i + InterfaceStrings.maxProducts2, InterfaceStrings.atentie)) return;
    }
    OrderManager.getInstance();
    // Once a payment document exists, the payments must cover the order before another bill can be
    // printed.
    final boolean fiscalPrinted = OrderManager.hasPaymentDocument(order);
    if (fiscalPrinted) {
      logic.commitOrder(order);
      if (!logic.isOrderBalanced(order)) {
        LoggerFactory$1.errorDialog(owner, InterfaceStrings.tipurileDePlataNuAcopera, InterfaceStrings.nuPotContinua);
        return;
      }
    }
    // A person count of -1 means it was never set. Open orders with lines then get 1 by default,
    // or are blocked when the count must be asked. Empty orders get 0.
    int personCount = logic.getPersonCount(order.id);
    if (personCount == -1) {
      if (!order.isClosed()) {
        if (config.requestNrPersoaneAtNota) {
          if (orderTm.getRowCount() > 0) {
            LoggerFactory$1.errorDialog(owner, InterfaceStrings.nuAtiAlesNrPers, InterfaceStrings.nuPotContinua);
            return;
          } else logic.updateOrderField(order, 0);
        } else {
          if (orderTm.getRowCount() > 0) {
            logic.updateOrderField(order, 1);
          } else {
            logic.updateOrderField(order, 0);
          }
        }
      }
    }
    // The card read now must belong to the order's client. For protocol orders the client must
    // also be in the card_protocol group. An empty read, an unknown card or a different client all
    // abort.
    if (config.requestCardAtNota) {
      // readCardCode blocks until a code arrives; only the first card found for that code is
      // checked against the order's client.
      String cod = readCardCode();
      if (Validators.correctString(cod)) {
        PromotionService promotionManager = PromotionService.getInstance();
        Vector cards = promotionManager.findByCardCode(cod);
        if (cards.size() > 0) {
          PromotionCard entry = (PromotionCard) cards.get(0);
          int idClient = order.idClient;
          // A card with no client (clientId 0 or less) never matches, even when the order has no
          // client either.
          if ((entry.clientId <= 0) || (entry.clientId != idClient)) {
            // clientul nu e bun
            LoggerFactory$1.errorDialog(owner, "Cardul citit acum nu coincide cu cel initial", InterfaceStrings.nuPotContinua);
            return;
          } else {
            // clientul e bun dar este protocol ?
            if (order.protocol) {
              ClientManager.getInstance();
              if (!ClientManager.isClientInGroup(entry.clientId, "card_protocol")) {
                LoggerFactory$1.errorDialog(owner, "Cardul citit acum nu este un card de protocol", InterfaceStrings.nuPotContinua);
                return;
              }
            }
          }
        } else {
          // inexistent
          LoggerFactory$1.errorDialog(owner, "CARDUL CITIT NU ESTE ASOCIAT", InterfaceStrings.nuPotContinua);
          return;
        }
      } else {
        // nu s-a citit
        LoggerFactory$1.errorDialog(owner, "CARD INCORECT", InterfaceStrings.nuPotContinua);
        return;
      }
    }
    // The count is read again, since the block above may have just set it to 0 or 1. An order with
    // lines needs a positive count that the user confirms.
    if (config.confirmareNrPersoaneAtNota) {
      if (orderTm.getRowCount() > 0) {
        personCount = logic.getPersonCount(order.id);
        if (personCount > 0) {
          if (!LoggerFactory$1.confirmDialog(owner, "(RO) Confirmati nr de persoane = " + personCount + " (EN) CONFIRM NR. OF PERSONS = " + personCount, InterfaceStrings.confirmare)) {
            LoggerFactory$1.errorDialog(owner, "(RO) Corectati nr persoane !! (EN) CORRECT NUMBER OF PERSONS !!", InterfaceStrings.nuPotContinua);
            return;
          }
        } else {
          LoggerFactory$1.errorDialog(owner, InterfaceStrings.nuAtiAlesNrPers, InterfaceStrings.nuPotContinua);
          return;
        }
      }
    }
    if (config.touch2RequestClientBeforeNota) {
      if (order.idClient <= 0) {
        LoggerFactory$1.errorDialog(owner, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
        return;
      }
    }
    if (config.touch2RequestDetaliiBeforeNota) {
      // detalii nota
      if (!Validators.correctString(order.detalii)) {
        LoggerFactory$1.errorDialog(owner, getDetaliiMessage(), InterfaceStrings.nuPotContinua);
        return;
      }
    }
    if (config.requestClientFollowUp) {
      if (order.idClient > 0) {
        // The date is read before isOK is checked, but it is stored only when the dialog was
        // confirmed. Any SQL failure is rolled back, and the session is always released.
        final DateTimePanel panel = new DateTimePanel(config.requestClientFollowUpWithTime);
        DateTimeDialog dialog = new DateTimeDialog(panel, SwingUtils.mainFrame, AppUtils.formatMessage(InterfaceStrings.alegetiData, new String[]{}));
        dialog.setVisible(true);
        final Date date = panel.getRange()[0];
        if (dialog.isOK) {
          final String def1 = config.requestClientFollowUpSuggestions;
          // A cancelled prompt gives null, and that null is passed to the statement as the
          // purpose.
          String scopul = JOptionPane.showInputDialog(owner, AppUtils.formatMessage(InterfaceStrings.scopulVizitei, new String[]{}), def1);
          ClientManager clientRegistry = ClientManager.getInstance();
          int idClient = order.idClient;
          // store the follow-up date and purpose for the client
          try {
            ClientiDao dao = clientRegistry.getDao();
            Timestamp timestamp = new Timestamp(date.getTime());
            // insertFollowUp is a prepared statement held by the DAO; its parameters are the date,
            // the purpose and the client id, in that order.
            dao.insertFollowUp.setTimestamp(1, timestamp);
            dao.insertFollowUp.setString(2, scopul);
            dao.insertFollowUp.setInt(3, idClient);
            dao.insertFollowUp.execute();
            clientRegistry.sessionManager.commit();
          } catch (SQLException e) {
            AppLogger.logException(clientRegistry, e);
            try {
              clientRegistry.sessionManager.rollback();
            } catch (SQLException e1) {
              AppLogger.logException(clientRegistry, e1);
            }
          } finally {
            clientRegistry.sessionManager.release();
          }
        }
      } else {
        LoggerFactory$1.errorDialog(owner, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
        return;
      }
    }
    // A closed or in-progress order is billed again only when duplicates are allowed and the user
    // confirms.
    if (order != null) {
      boolean verif = order.isClosed() || order.isInProgress();
      if (verif) {
        // Without allowNoteDuplicate, an already billed order ends the method silently.
        if (!config.allowNoteDuplicate) {
          return;
        } else if (!LoggerFactory$1.confirmDialog(owner, InterfaceStrings.tiparimNotaDuplicat, InterfaceStrings.confirmare)) return;
      }
    }
    // idServire is cleared before printing, so the bill and any view refreshed by it see no
    // serving chosen.
    idServire = -1;
    saveAndCloseOrder(config.touch3NotaGotoMese);
    // The return state is cleared only after a bill that passed every check above.
    if (!config.touch3NotaGotoMese) tabs.setSelectedIndex(1);
    if (config.notaTriggersIncasat) {
      // doClick runs incasat's CloseTableBillListener as a press would, so the bill is paid
      // straight after it is printed.
      incasat.doClick();
    }
    forcedPrinter = null;

    resetReturnState();
  }

  protected static void notifyMenuAdded(MenuRecord clientInfo3) {
    // Static, so code without a panel can announce a menu; the record travels as the event
    // payload.
    OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.MENU_ADDED, clientInfo3));
  }

  /**
   * Counts selected items over all groups. Example: groups with 2 and 3 selected items give 5.
   */
  protected static int countMarked(Map<String, Vector<ProductItem>> items) {
    int index = 0;
    Set<String> items0 = items.keySet();
    for (Iterator<String> iterator0 = items0.iterator(); iterator0.hasNext();) {
      String key = iterator0.next();
      // Every key must map to a vector; a null one fails at iterator().
      Vector<ProductItem> items1 = items.get(key);
      for (Iterator<ProductItem> iterator1 = items1.iterator(); iterator1.hasNext();) {
        ProductItem productItem = iterator1.next();
        if (productItem.selected) index++;
      }
    }
    return index;
  }

  public JComponent createActionsPanel() {
    // initActionButtons must run first, because the layout below places those buttons. kp is
    // created here as well, so it stays null until this panel has been built.
    initActionButtons();
    JPanel actionsPanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = insets;
    constraints.weightx = 1;
    constraints.weighty = 1;

    constraints.gridx = 0;
    constraints.gridy = 0;
    // The keypad spans the five rows of the first button column.
    constraints.gridheight = 5;
    kp = new CalculatorPanel(AppConfig3.getInstance().touchKeypadFontSize);
    actionsPanel.add(kp, constraints);

    constraints.gridheight = 1;
    constraints.gridx = 1;
    constraints.gridy = 0;
    if (freeButton0 != null) {
      // This is added without constraints, unlike the other buttons, so its placement follows the
      // layout's defaults.
      actionsPanel.add(freeButton0);
      constraints.gridy++;
    }
    actionsPanel.add(marcaj, constraints);
    constraints.gridy++;
    actionsPanel.add(mare, constraints);
    constraints.gridy++;
    actionsPanel.add(nota, constraints);
    constraints.gridy++;
    actionsPanel.add(incasat, constraints);
    constraints.gridy++;
    actionsPanel.add(plan, constraints);
    // The second column restarts at row 0; free1 and free2 take rows only when a subclass returns
    // them.
    constraints.gridy = 0;
    constraints.gridx = 2;
    actionsPanel.add(platouButton, constraints);
    constraints.gridy++;
    actionsPanel.add(servireButton, constraints);
    constraints.gridy++;
    actionsPanel.add(optiuni, constraints);

    if (free1 != null) {
      constraints.gridy++;
      actionsPanel.add(free1, constraints);
    }
    if (free2 != null) {
      constraints.gridy++;
      actionsPanel.add(free2, constraints);
    }

    constraints.gridy++;
    actionsPanel.add(logout, constraints);
    // meniu is always created but is placed only with showMeniuButton.
    if (AppConfig3.getInstance().showMeniuButton) {
      constraints.gridy++;
      actionsPanel.add(meniu, constraints);
    }

    return actionsPanel;
  }

  public String getDetaliiMessage() {
    // Overridable, so a subclass can change the message closeOrder shows when details are missing.
    return InterfaceStrings.nuAtiCompletatDetalii;
  }

  public String getMeseLabel() {
    return InterfaceStrings.mese;
  }

  public final void selectLastOrderRow() {
    // changeSelection also scrolls the row into view, because JTable turns autoscrolls on by
    // default.
    orderJTable.changeSelection(orderJTable.getRowCount() - 1, 0, false, false);
  }

  /**
   * Offers only payment types that have an ECR mapping. With none available, or no choice made,
   * the payment fails with an error. A chosen type may also restrict the allowed amounts.
   */
  public static boolean payWithPaymentType(Component dialogOwner, int sortOrder, double totalInputValue, RestaurantTable table3, int waiter, int clientId) {
    boolean result = true;
    final Vector paymentTypes = TipPlataService.getInstance().findAll();
    // make payment type available
    Vector ecrPaymentTypes = new Vector();
    for (Iterator iterator = paymentTypes.iterator(); iterator.hasNext();) {
      PaymentType paymentType = (PaymentType) iterator.next();
      if (Validators.correctString(paymentType.ecrMapping)) {
        ecrPaymentTypes.add(paymentType);
      }
    }
    PaymentType paymentType = null;
    // Without any type carrying an ecrMapping, no dialog is shown and the payment fails at once.
    if (ecrPaymentTypes.size() > 0) {
      SelectionDialog chooser = new SelectionDialog(ecrPaymentTypes);
      // selected is read right after the dialog is built, so the choice must already be made when
      // the constructor returns.
      paymentType = chooser.selected;
    }
    if (paymentType == null) {
      LoggerFactory$1.errorDialog(dialogOwner, AppUtils.formatMessage(InterfaceStrings.tipPlataNesetatPlataNeefectuata, new String[]{}), InterfaceStrings.nuPotContinua);
      result = false;
    } else {
      // A value not allowed for the chosen type returns false at once, after checkPaymentValue has
      // shown its own error.
      if (!checkPaymentValue(dialogOwner, paymentType, totalInputValue)) return false;
    }
    if (result) {
      // The amount is recorded through addProductToOrder with sortOrder as its first argument;
      // loadIncarcare passes the card type's productId there.
      OrderManager.getInstance().addProductToOrder(sortOrder, totalInputValue, table3, waiter, clientId, paymentType);
    }
    return result;
  }

  /**
   * When the configuration lists values for this payment type, the amount must equal one of them
   * after rounding half up to 2 decimals. Example: allowed "50,100.004" accepts 50 and 100.0, and
   * rejects 75. Types missing from the configuration accept any amount.
   */
  private static boolean checkPaymentValue(Component dialogOwner, PaymentType selected, double totalInputValue) {
    Map<String, Vector<String>> pt = TipPlataService.parseConfigMap();
    // The lookup is by the type's label, and parseConfigMap is read on every call, so a
    // configuration change applies to the next payment.
    String key = selected.label;
    if (pt.containsKey(key)) {
      Vector<String> suported = pt.get(key);
      Vector<Double> values = new Vector<Double>();
      String allowedValues = "";
      for (Iterator<String> iterator0 = suported.iterator(); iterator0.hasNext();) {
        String s = iterator0.next();
        // Texts that are not numbers are skipped, both for matching and for the list shown in the
        // error.
        if (Validators.correctDouble(s)) {
          values.add(RoundingUtils.roundHalfUp(Double.valueOf(s).doubleValue(), 2));
          allowedValues += s + ", ";
        }
      }
      boolean matches = false;
      for (Iterator<Double> iterator0 = values.iterator(); iterator0.hasNext();) {
        Double aDouble = iterator0.next();
        // Only the configured values are rounded, and the comparison is exact, so an input of
        // 50.001 does not match 50.
        if (totalInputValue == aDouble.doubleValue()) {
          matches = true;
          break;
        }
      }
      if (!matches) {
        LoggerFactory$1.errorDialog(dialogOwner, "Pentru tipul de plata " + key + " valorile posibile sunt : " + allowedValues, InterfaceStrings.nuPotContinua);
        return false;
      } else
        return true;
    } else return true;
  }

  /**
   * Blocks on a modal dialog until a card code arrives. With a listener registry, the first
   * non-empty string received under code 701 is kept and the dialog is hidden on the event thread.
   * The listener is removed as soon as the dialog returns. Without a registry, the code comes from
   * the dialog's own input.
   */
  final String readCardCode() {
    StringBuffer sb = new StringBuffer();
    class ResultBufferCallback implements Callback {
      private StringBuffer sb;
      private CardReaderDialog dialog;

      public ResultBufferCallback(StringBuffer sb, CardReaderDialog dialog) {
        this.sb = sb;
        this.dialog = dialog;
      }

      public void handle(Object result) {
        // Results that are not strings, or are empty, are ignored, and the dialog stays open.
        if (result instanceof String) {
          final String s = (String) result;
          if (Validators.correctString(s)) {
            sb.append(s);
            // invokeLater moves the hide onto the Swing event thread, whichever thread calls
            // handle.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                dialog.setVisible(false);
              }
            });
          }
        }
      }
    }
    final ListenerRegistry accessInterface = logic.accessInterface;
    if (accessInterface != null) {
      final CardReaderDialog dialog = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().loyaltyCodeLength);
      // Focus is returned to main before the modal dialog opens in this branch, and after it
      // closes in the other.
      main.requestFocus();
      ResultBufferCallback callback = new ResultBufferCallback(sb, dialog);
      accessInterface.addObjectListener(callback, 701);
      // setVisible(true) blocks until handle hides the dialog or the user closes it.
      dialog.setVisible(true);
      accessInterface.removeObjectListener(callback);
    } else {
      CardReaderDialog dialog = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().loyaltyCodeLength);
      dialog.setVisible(true);
      main.requestFocus();
      // codAutentificare is read only after the modal dialog has closed.
      sb.append(dialog.codAutentificare);
    }
    return sb.toString();
  }

  public final ActionListener createFidelityListener(Component owner) {
    return new ClientSelectAction(this, owner);
  }

  /**
   * Always shows the possible prizes. The promotion and client are changed only while the order is
   * neither closed nor in progress.
   */
  protected final void applyPromotion(Component component, PromotionCard me) {
    // The hint uses the order's total with the card's client, and it is shown in an OK dialog
    // before the order is touched.
    double total = logic.getOrderTotal(order, -1);
    final Vector places = logic.getPremiumWarnings(me.clientId, total);
    if (places.size() > 0) LoggerFactory$1.okDialog(component, AppUtils.buildHtmlMessage(InterfaceStrings.premiiPosibile, "", places), InterfaceStrings.premiiPosibile);
    if (order.isClosed() || order.isInProgress()) {
      // NOP
    } else {
      // The order fields are set in memory and passed to assignClientSafely, so the labels
      // refreshed next already show the new promotion and client.
      order.idPromotie = me.promotionId;
      order.idClient = me.clientId;
      logic.assignClientSafely(order, me.clientId, me.promotionId);
      refreshPromoText();
      refreshClientText();
    }
  }

  /**
   * Builds a new menu each time it is called, so item labels such as the transfer text reflect the
   * current state. Any exception while building is logged, and the items added so far are still
   * returned.
   */
  public JPopupMenu createContextMenu() {
    final TableOrderScreen component = this;
    // Menu items use a font six points larger than the one set for kp.
    Font font = new Font(null, Font.BOLD, config.touchKeypadFontSize + 6);
    JPopupMenu popupMenu = new JPopupMenu();
    try {
      // Items are added in a fixed order, each behind its own configuration flag, and each
      // listener gets this panel so it acts on the current order.
      if (AppConfig3.getInstance().showProtocolButton) {
        JMenuItem menuItem = new JMenuItem(InterfaceStrings.protocol);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ToggleProtocolAction(this));
      }
      if (AppConfig3.getInstance().showTipsButton) {
        JMenuItem menuItem = new JMenuItem(InterfaceStrings.tips);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(new AddTipAction(this, component));
      }
      // The cash-load item appears only when the ECR printer reports itself enabled.
      if (logic.ecrPrinter.isEnabled()) {
        JMenuItem menuItem = new JMenuItem(InterfaceStrings.incarcaCasa);
        popupMenu.add(menuItem);
        menuItem.setFont(font);
        menuItem.addActionListener(new CashMovementAction(this, component));
      }
      // This item is created and given a listener but never added to the menu, because the
      // variable is reassigned on the next line.
      JMenuItem menuItem = new JMenuItem(InterfaceStrings.totalCasaMarcat);
      menuItem.setFont(font);
      menuItem.addActionListener(new ResetLogicAction(this));
      menuItem = new JMenuItem(InterfaceStrings.recalculeazaNota);
      popupMenu.add(menuItem);
      menuItem.setFont(font);
      menuItem.addActionListener(new OrderRefreshAction(this));
      if (AppConfig3.getInstance().showProformaButton) {
        menuItem = new JMenuItem(InterfaceStrings.proforma);
        popupMenu.add(menuItem);
        menuItem.setFont(font);
        menuItem.addActionListener(new TableTransferAction(this));
      }
      if (AppConfig3.getInstance().showIntermediaraButton) {
        menuItem = new JMenuItem(InterfaceStrings.intermediara);
        popupMenu.add(menuItem);
        menuItem.setFont(font);
        menuItem.addActionListener(new TableCloseAction(this));
      }
      if (AppConfig3.getInstance().showFacturaButton) {
        menuItem = new JMenuItem(InterfaceStrings.factura);
        popupMenu.add(menuItem);
        menuItem.setFont(font);
        menuItem.addActionListener(new AssignClientAction(this, component));
      }
      if (AppConfig3.getInstance().showClientButton) {
        menuItem = new JMenuItem(InterfaceStrings.client);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        PersonPanelFactory4 f = new PersonPanelFactory4();

        menuItem.addActionListener(new ClientChooseAction(this, f, component));
      }
      if (AppConfig3.getInstance().showFidelitateButton) {
        menuItem = new JMenuItem(InterfaceStrings.fidelitate);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(createFidelityListener(component));
      }
      if (AppConfig3.getInstance().showPromoButton) {
        menuItem = new JMenuItem(InterfaceStrings.promotie);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ApplyPromotionAction(this));
      }
      if (AppConfig3.getInstance().showSupraPromoButton) {
        menuItem = new JMenuItem(InterfaceStrings.supraPromotie);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ApplySupraPromotionListener(this));
      }
      menuItem = new JMenuItem(InterfaceStrings.imparteNota);
      menuItem.setFont(font);
      // The split-bill item is created regardless, but it is shown only when enabled.
      if (AppConfig3.getInstance().imparteNotaEnabled) {
        popupMenu.add(menuItem);
        menuItem.addActionListener(new TouchSplitProductsListener(this));
      }
      if (showTransferButton) {
        // While a transfer source is set, the item reads as the stop or destination prompt.
        final String t = (transferSource == null) ? transferString : transferStringStop;
        menuItem = new JMenuItem(t);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(new TransferTableListener(this, component));
      }
      if (showNumarPersoaneButton) {
        menuItem = new JMenuItem(InterfaceStrings.numarPersoane);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ApplyKeypadListener(this, component));
      }
      if (AppConfig3.getInstance().showIncarcaContButtons) {
        // One load item per account from ClientManager, each carrying its own card type to
        // OpenOptionsListener.
        Vector accounts = ClientManager.getInstance().getAccounts();
        for (int i = 0; i < accounts.size(); i++) {
          final IdentifiedItem cardType = (IdentifiedItem) accounts.elementAt(i);
          menuItem = new JMenuItem(InterfaceStrings.incarca + " " + cardType.label);
          menuItem.setFont(font);
          popupMenu.add(menuItem);
          menuItem.addActionListener(new OpenOptionsListener(this, component, cardType));
          menuItem.setFocusable(false);
        }
      }
      if (AppConfig3.getInstance().touch2BonFiscalLiberShowButton) {
        // The options are '|'-separated product ids. Entries that are not integers, or are unknown
        // ids, are skipped.
        final Vector productNames = StringUtils.split(AppConfig3.getInstance().touch2BonFiscalLiberOptions, '|');
        for (int i = 0; i < productNames.size(); i++) {
          final String pr = (String) productNames.elementAt(i);
          if (Validators.correctInteger(pr)) {
            Product product = ProductCatalog.getInstance().findProduct(Integer.parseInt(pr));
            if (product != null) {
              menuItem = new JMenuItem(InterfaceStrings.bonFiscal + " " + product.getName());
              menuItem.setFont(font);
              popupMenu.add(menuItem);
              // The rate text for the product is built when the menu is built and handed to the
              // listener.
              String taxRateText = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(product.getId()));
              menuItem.addActionListener(new SetPriceListener(this, component, taxRateText, product));
              menuItem.setFocusable(false);
            }
          }
        }
      }
      // table must be set and its location found before the location items; otherwise the
      // exception caught below ends the menu here.
      final Locatie location = logic.findLocation(table.locationId);
      // The location's order value selects extra items: 2 enables the card association item, and 1
      // enables the waiter and room items.
      if (location.order == 2) {
        if (AppConfig3.getInstance().showHotelButtons) {
          menuItem = new JMenuItem(InterfaceStrings.asociereCard);
          menuItem.setFont(font);
          popupMenu.add(menuItem);
          menuItem.addActionListener(new AuthorizationListener(this, component));
        }
      } else if (location.order == 1) {
        // schimba ospatar
        if (showSchimbaOspatarButton) {
          menuItem = new JMenuItem(InterfaceStrings.schimbaOspatar);
          menuItem.setFont(font);
          popupMenu.add(menuItem);
          menuItem.addActionListener(new TouchChangeWaiterListener(this, component));
        }
        // Both room items depend on hasOpenBon, which is asked once for each.
        if (logic.hasOpenBon()) {
          menuItem = new JMenuItem(InterfaceStrings.printCoduriCamere);
          menuItem.setFont(font);
          popupMenu.add(menuItem);
          menuItem.addActionListener(new SyncActionListener(this));
        }
        if (logic.hasOpenBon()) {
          menuItem = new JMenuItem(InterfaceStrings.plataLaCazare);
          menuItem.setFont(font);
          popupMenu.add(menuItem);
          menuItem.addActionListener(new TransferNoteListener(this, component));
        }
      }
      // The details item shares the touch2BonFiscalLiberShowButton flag with the free receipt
      // items above.
      if (AppConfig3.getInstance().touch2BonFiscalLiberShowButton) {
        menuItem = createDetaliiItem(component);
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      if (AppConfig3.getInstance().keysShowIncarcaVanzariButton) {
        menuItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.incarcaVanzariDinXml, new String[]{}));
        menuItem.addActionListener(new TableOrderLoadFileListener(this, component));
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      if (AppConfig3.getInstance().touchOrder2ShowTotalIncasari) {
        menuItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.totalIncasari, new String[]{}));
        menuItem.addActionListener(new TotalDisplayListener(component));
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      if (AppConfig3.getInstance().bonFiscalPrintCodFiscal) {
        menuItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.codFiscal, new String[]{}));
        menuItem.addActionListener(new OrderFiscalCodeListener(this, component));
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      // An int setting: only 1 and 2 show the item, and the value is passed on to
      // ItemRemoveListener.
      int m = AppConfig3.getInstance().showReducereValoricaButton;
      if ((m == 1) || (m == 2)) {
        menuItem = new JMenuItem(AppUtils.identity(InterfaceStrings.reducereValorica));
        menuItem.addActionListener(new ItemRemoveListener(this, component, m));
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      if (AppConfig3.getInstance().showKeysReturButton) {
        menuItem = new JMenuItem(InterfaceStrings.retur);
        menuItem.addActionListener(new ReturnToggleListener(this));
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      if (AppConfig3.getInstance().showComandaAprovizionareButton) {
        menuItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.comandaAprovizionare, new String[]{}));
        menuItem.addActionListener(new SetOrderTypeListener(this, component));
        menuItem.setFont(font);
        popupMenu.add(menuItem);
      }
      // The bill check item always comes last, present whenever building reached this point.
      menuItem = new JMenuItem(InterfaceStrings.verificareNota);
      menuItem.addActionListener(createVerificaListener());
      menuItem.setFont(font);
      popupMenu.add(menuItem);
    } catch (Exception t2) {
      AppLogger.logException(this, t2);
    }
    return popupMenu;
  }

  /**
   * Loads an amount onto a client account. The order must have a client. A null amount prompts for
   * a positive value, with a default taken from the card type when its sortOrder is positive. When
   * sortOrder is positive the load must first be paid. The method returns true even when that
   * payment failed, but the transaction is only recorded when the payment succeeded.
   */
  public final boolean loadIncarcare(Component owner, IdentifiedItem cardType, Double amount) {
    // Without an order there is no client to load, so false comes back silently.
    if (order == null) return false;
    if (order.idClient <= 0) {
      LoggerFactory$1.errorDialog(owner, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
      return false;
    }
    boolean res = false;
    AppUser ospatar = null;
    // With passwordForIncarcareCont a login comes first; a failed login ends in return false with
    // no error shown.
    if (config.passwordForIncarcareCont) {
      ospatar = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
      LoggerFactory$1.okFocusEaterDialog(AppUtils.formatMessage(InterfaceStrings.alegetiSumaDeIncarcat, new String[]{}), InterfaceStrings.confirmare);
    }
    if ((ospatar != null) || (!config.passwordForIncarcareCont)) {
      String def = "";
      // A default text exists only when the card type has a product: the given amount, or else the
      // getDefaultTaxRate value for that product; otherwise the prompt starts empty.
      if (cardType.productId > 0) {
        if (amount != null) {
          final double v = amount.doubleValue();
          def = AppUtils.formatFixed(v);
        } else {
          def = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(cardType.productId));
        }
      }
      double val = 0;
      double res1 = 0;
      String t = "";
      if (amount == null) {
        t = JOptionPane.showInputDialog(owner, InterfaceStrings.valoare, def);
        if (Validators.correctDouble(t)) {
          res1 = StringUtils.parse(t);
          val = res1;
          // Zero and negative amounts are refused with an error; text the validator rejects
          // returns false with no message.
          if (val <= 0) {
            LoggerFactory$1.errorDialog(owner, AppUtils.formatMessage(InterfaceStrings.sumaGresita, new String[]{}), InterfaceStrings.nuPotContinua);
            return false;
          }
        } else return false;
      } else {
        val = amount.doubleValue();
      }
      try {
        if (cardType.productId > 0) {
          // The panel's waiter and the order's client are passed with the amount to
          // payWithPaymentType.
          res = payWithPaymentType(owner, cardType.productId, val, table, waiter.id, order.idClient);
        } else res = true;
        if (res)
          ClientManager.getInstance().addTransaction(cardType.id, order.idClient, val, InterfaceStrings.alimentareCont);
        // The refresh is deferred until after the current event has finished.
        SwingUtilities.invokeLater(new DelayedRefreshTask(this));
        return true;
      } catch (NumberFormatException t2) {
        // Only a NumberFormatException is caught; it is logged and false is returned.
        AppLogger.logException(this, t2);
      }
      return false;
    } else return false;
  }

  public JMenuItem createDetaliiItem(Component component) {
    JMenuItem item = new JMenuItem(InterfaceStrings.detaliiNota);
    item.addActionListener(new NoteDetailsListener(this, component));
    return item;
  }

  /**
   * Resets plate mode. When an order exists, the next plate id is taken from the order's item
   * count. Example: 7 items give plate id 7.
   */
  public final void setTableOrder(RestaurantTable table3, AppUser user, Order2 order) {
    // Order, waiter and table are set before the refreshes, which all read them. switchTabForOrder
    // picks the order tab when an order exists, but refreshAll at the end brings the preorder tab
    // forward when unmarked lines remain.
    this.order = order;
    this.waiter = user;
    this.table = table3;
    this.platou = false;
    this.platouId = -1;
    if (order != null) this.platouId = logic.countOrderItems(this.order);
    // The plate button goes back to its start text, now that platou is false.
    refreshPlatouText();
    switchTabForOrder(this.order);
    setTableWaiter(table3, user);
    selectLastOrderRow();
    // The quick-table bar is redrawn, so the highlight moves to the new table.
    if (AppConfig3.getInstance().touch2ShowQuickTableBar) {
      refreshQuickTable();
    }
    refreshAll();
  }

  public final void switchTabForOrder(Order2 order2) {
    if (order2 != null) tabs.setSelectedIndex(1);
    else tabs.setSelectedIndex(0);
  }

  /**
   * Without an order the bill payment stays disabled and marking is enabled. After a bill, payment
   * is enabled and marking is enabled only when allowed.
   */
  public void setTableWaiter(RestaurantTable table3, AppUser user) {
    platiPanel.resetLabels();
    tableText.setText(table3.name);
    ospatarText.setText(user.displayName);
    table = table3;
    waiter = user;
    if (order != null) {
      if (order.isClosed()||order.isInProgress()) {
        incasat.setEnabled(true);
        if (!config.allowMarcajAfterNota) marcaj.setEnabled(false);
      } else {
        incasat.setEnabled(false);
        marcaj.setEnabled(true);
      }
      reloadOrderTable();
    } else {
      incasat.setEnabled(false);
      marcaj.setEnabled(true);
      // Without an order the model is cleared instead of reloaded, because reloadOrderTable reads
      // order.id.
      orderTm.clear();
    }

    refreshTotals();
    refreshPromoText();
    refreshClientText();
    if (AppConfig3.getInstance().touch2Selector2RedrawAtTableOpen) produsePrincipaleSelector.selectItem((Product) null);
  }

  /**
   * A filter of -1 shows all preorder lines. Any other value shows only the lines whose usageCount
   * equals it.
   */
  public final void refreshPreorderTable() {
    Vector saleLines = new Vector();
    for (Iterator<PromoItem> iterator = preSales.iterator(); iterator.hasNext();) {
      final PromoItem saleLine = iterator.next();
      switch (clientFilter1) {
        case -1:
          saleLines.add(saleLine);
          break;
        default:
          if (saleLine.usageCount == clientFilter1) {
            saleLines.add(saleLine);
          }
          break;
      }
    }
    // The model gets a new vector each time, so removing lines from the model's list leaves
    // preSales untouched.
    preorderTm.setSales(saleLines);
    preorderTm.fireTableDataChanged();
  }

  public void reloadOrderTable() {
    // Needs an order; cumulateSales and clientFilter1 are passed through, so the same order can
    // show differently under another filter.
    Vector sales = logic.querySortedSales(order.id, cumulateSales, -1, new EmptyCallback(), clientFilter1);
    orderTm.setSales(sales);
  }

  public void refreshTotals() {
    // The shown total is what orderTm holds; payment lines are loaded only when there is an order,
    // for the current client filter.
    final String format = AppUtils.formatFixed(orderTm.getTotal());
    totalOrder.setText(format);
    if (order != null) {
      final Vector payments = OrderManager.findOrderLines(order.id, clientFilter1);
      OrderManager.getInstance().getOrderTotal(order, clientFilter1);
      platiPanel.refreshLabels(payments);
    }
  }

  /**
   * Later rules overwrite earlier text: protocol replaces the promotion names, and return mode
   * replaces everything.
   */
  public void refreshPromoText() {
    if (order != null) {
      PromotionService promotionManager = PromotionService.getInstance();
      final Promotion promotion = promotionManager.findPromotion(order.idPromotie);
      // An unknown promotion id clears the label rather than keeping the old text.
      if (promotion != null) {
        final String name = promotion.name;
        promoText.setText(name);
      } else promoText.setText("");

      final Promotion supraPromotion = PromotionService.getInstance().findPromotion(order.idSupraPromotie);
      if (supraPromotion != null) {
        final String name = supraPromotion.name;
        promoText.setText(promoText.getText() + " + " + name);
      }
    } else {
      promoText.setText("");
    }
    if ((order != null) && (order.protocol)) {
      promoText.setText(InterfaceStrings.protocol);
    }
    if (isRetur) {
      promoText.setText("RETUR");
    }
  }

  public void refreshClientText() {
    if (order != null) {
      ClientManager clientRegistry = ClientManager.getInstance();
      final Client client = clientRegistry.getClientQuietly(order.idClient);
      if (client != null) {
        final String name = client.toString();
        // The client's name is followed by its account summary; an unknown client id leaves the
        // label empty.
        final String summary = ClientManager.getInstance().getAccountSummary(client.getId());
        clientText.setText(name + " " + summary);
      } else clientText.setText("");
    } else clientText.setText("");
  }

  public void handleCloseOrder() {
    idServire = -1;
    resetReturnState();
    clearFixedPaymentValues();
    // With waiters enabled, or for a supervisor, control returns to the main view; other users
    // stay on the order through main.showOrder.
    if (TouchMain2.waitersEnabled) returnToMain();
    else {
      if (UserService.getInstance().isSupervisor(waiter.id)) returnToMain();
      else
        main.showOrder(order);
    }
  }

  /**
   * Clears all per-visit state before handing the order back to the main view.
   */
  public void returnToMain() {
    resetReturnState();
    clearFixedPaymentValues();
    idServire = -1;
    transferSource = null;
    // main.setOrder receives the order as it stands now, which may be null.
    main.setOrder(order);
  }

  /**
   * With bonFiscalAtNota the fiscal receipt was already printed with the bill, so here the order
   * is only paid. On success the panel no longer holds an order.
   */
  public void closeTableBill(boolean fiscal) {
    // cere autentificare din afara
    boolean autentificat = true;
    if (config.passwordForIncasat) {
      // With passwordForIncasat, a failed login makes the method do nothing at all, with no
      // message.
      AppUser ospatar = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
      if (ospatar != null) autentificat = true;
      else autentificat = false;
    }
    if (autentificat) {
      if (!config.bonFiscalAtNota) {
        final boolean payable = logic.isPayable(order);
        if (!payable) {
          LoggerFactory$1.errorDialog(TableOrderScreen.this, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
          return;
        }
        // Without bonFiscalAtNota the fiscal receipt is printed here, and only when isPayable
        // accepts the order; an unpayable order keeps its state.
        logic.printFiscalSeparated(order, fiscal);
      }

      // payOrderNow runs in both modes; with bonFiscalAtNota the receipt is not printed here
      // again.
      logic.payOrderNow(order);
      marcaj.setEnabled(true);
      incasat.setEnabled(false);
      // Dropping the order means the next add opens a new one through ensureOrder.
      order = null;
      idServire = -1;
      platiPanel.resetLabels();
      // -1 tells OrderManager that no order is current; a CLOSE event with no payload follows.
      OrderManager.getInstance().updateCurrentOrder(-1);
      OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.CLOSE, null));
      refreshQuickTable();
      clearFixedPaymentValues();
      resetReturnState();
    }
  }

  /**
   * Totals at or above notaMaxValue need confirmation, and zero disables that check. With
   * bonFiscalAtNota, nextNumber 2 makes the order non-protocol and 3 makes it protocol. Other
   * values leave protocol true.
   */
  public boolean saveAndCloseOrder(boolean quiet) {
    if (order != null) {
      double maxValue = AppConfig3.getInstance().notaMaxValue;
      if (maxValue > 0) {
        // The total is summed from the lines the order table holds, so it follows the client
        // filter used for the last reload.
        final double orderTotal = OrderManager.sumLines(orderTm.getSales());
        if (orderTotal >= maxValue) {
          if (!LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, AppUtils.formatMessage(InterfaceStrings.valoareNotaPreaMare, new String[]{String.valueOf(maxValue)}), InterfaceStrings.confirmare)) return false;
        }
      }
      boolean protocol = true;
      if (config.bonFiscalAtNota) {
        switch (logic.nextNumber) {
          case 2:
            protocol = false;
            break;
          case 3:
            protocol = true;
            break;
          default:
            break;
        }
      }
      boolean fiscal = OrderManager.isFiscalOrder(order, protocol);
      boolean success = true;
      // The bill is printed before the payability check, so with bonFiscalAtNota an unpayable
      // order still has its bill printed, and then false is returned before the buttons change.
      logic.printOrder(order, table, forcedPrinter);
      if (config.bonFiscalAtNota) {
        // try to print fiscal
        final boolean payable = logic.isPayable(order);
        if (!payable) {
          LoggerFactory$1.errorDialog(this, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
          return false;
        }
        logic.printFiscalSeparated(order, fiscal);
      }
      // Marking is locked after the bill unless allowMarcajAfterNota is set; payment is always
      // enabled from here on.
      if (!config.allowMarcajAfterNota) marcaj.setEnabled(false);
      incasat.setEnabled(true);
      // When quiet, the order is handed to main and the view may go back to the main screen;
      // otherwise the panel is redrawn for the same table and waiter.
      if (quiet) {
        main.updateOrder(order);
        if ((config.logoutAtNota) || (UserService.getInstance().isSupervisor(waiter.id))) {
          returnToMain();
        }
      } else setTableWaiter(table, waiter);
      return success;
    }
    return false;
  }

  public final void refreshServireText() {
    // With a serving chosen, the button shows that product's name in bold red; otherwise it shows
    // a plain two-line label.
    if (idServire != -1) {
      String name = logic.getProductName(idServire);
      servireButton.setText("<html>" + InterfaceStrings.servire + " " + "<strong><font color=\"red\">" + name + "</font></strong>" + "</html>");
    } else servireButton.setText("<html>" + InterfaceStrings.servire + "</br>&nbsp;</html>");
  }

  public void refreshPlatouText() {
    if (platou) {
      platouButton.setText(platouStringStop);
    } else {
      platouButton.setText(platouString);
    }
  }

  /**
   * Opens the order lazily on first need, and notifies listeners even when opening returned null.
   */
  public final Order2 ensureOrder() {
    if (order == null) {
      // waiter must be set, since the order is opened for the current table under the waiter's id.
      order = logic.openOrderForTable(table, waiter.id);
      OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.OPEN, null));
      if (order != null) refreshPromoText();
    }
    return order;
  }

  /**
   * While the login is shown, the shared credentials title is replaced with the amount and
   * product, then restored. The row disappears only when the line had no discount. Otherwise it
   * stays and is redrawn.
   */
  public final void returnProduct(double value, Component dialogOwner, PromoItem selectedSale, int index, boolean confirmare) {
    AppUser ospatar = null;
    if (config.passwordForStergereRetur) {
      final String titlu = LoginDialog.dialogTitle;
      LoginDialog.dialogTitle = "-" + AppUtils.formatCurrency(value) + " " + selectedSale.productName + "?";
      ospatar = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
      LoginDialog.dialogTitle = titlu;
    }
    // With passwordForStergereRetur, a failed login stops before anything is confirmed or logged.
    if ((ospatar == null) && (config.passwordForStergereRetur)) {
      LoggerFactory$1.errorDialog(dialogOwner, InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
      return;
    }
    if (confirmare) {
      if (!LoggerFactory$1.confirmDialog(dialogOwner, InterfaceStrings.retur + " " + AppUtils.formatCurrency(value) + " \"" + selectedSale.productName + "\"", InterfaceStrings.confirmare)) return;
    }
    // The return is logged under the user who just logged in, or under the panel's waiter when no
    // password was asked.
    AppUser finalOspatar = ((ospatar != null) ? ospatar : waiter);
    logic.logLineReturn(order, selectedSale, finalOspatar, "", value, table);
    if (selectedSale.discount == 0) {
      orderTm.removeSale(selectedSale, index);
    }
    orderTm.fireTableDataChanged();
    refreshTotals();
  }

  // returneaza tot platoul
  public final void returnPlatou(double val, Component owner0, PromoItem old) {
    AppUser ospatar = null;
    if (config.passwordForStergereRetur) {
      final String titlu = LoginDialog.dialogTitle;
      // While authenticate runs, the login title names the plate and the amount, and the saved
      // title is then put back.
      LoginDialog.dialogTitle = "-" + AppUtils.formatCurrency(val) + " " + InterfaceStrings.platou + "?";
      ospatar = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
      LoginDialog.dialogTitle = titlu;
    }
    if ((ospatar == null) && (config.passwordForStergereRetur)) {
      LoggerFactory$1.errorDialog(owner0, InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
      return;
    }
    // Confirmation is always asked here, while returnProduct leaves it to its caller's confirmare
    // flag.
    if (!LoggerFactory$1.confirmDialog(owner0, InterfaceStrings.retur + " " + AppUtils.formatCurrency(val) + " \"" + InterfaceStrings.platou + "\"", InterfaceStrings.confirmare)) return;
    AppUser finalOspatar = ((ospatar != null) ? ospatar : waiter);
    int platou2 = old.sortKey;

    // Every order-table line with the same sortKey as the pressed line is returned, and each
    // logLineReturn call receives the same amount val.
    for (int i = 0; i < orderTm.getSales().size(); i++) {
      PromoItem saleLine = (PromoItem) orderTm.getSales().elementAt(i);
      if (saleLine.sortKey == platou2) {
        logic.logLineReturn(order, saleLine, finalOspatar, "", val, table);
      }
    }
    // The table is reloaded through the logic afterwards, so the returned lines show their new
    // state.
    reloadOrderTable();
    orderTm.fireTableDataChanged();
    refreshTotals();
  }

  @Override
  public final void onWeight(double d) {
    if (readFromCantar) {
      kp.setValue(d);
      readFromCantar = false; // clear
    }
  }

  public final ProductSelector createSearchSelector() {
    // Here the rows come from a ProductEventHandler, while searches use the same
    // searchDataProvider as the main selector.
    ProductEventHandler e = new ProductEventHandler(this, ActionKind.PRODUS.name());
    return new ProductSelector(e, searchDataProvider, (byte) 0);
  }

  // switches to the table of the user identified by the given code
  static void quickUserSwitch(TableOrderScreen panel, String code) {
    // Only a masked placeholder is logged, never the code itself.
    AppLogger.logInfo(panel, "QuickUserSwitch CodAutentificare : ***");
    AppUser user;
    // Runs only with an access registry and a code at least authCodeLength long that matches a
    // user; otherwise nothing happens and nothing is shown.
    if (OrderManager.getInstance().accessInterface != null && code.length() >= AppConfig3.getInstance().authCodeLength
        && (user = UserService.getInstance().findByCode(code)) != null) {
      AppLogger.logInfo(panel, "QuickUserSwitch User identificat : " + user);
      int locationId = panel.table.locationId;
      for (RestaurantTable t : OrderManager.getInstance().listTablesSorted(locationId)) {
        // A table belongs to the user when its name starts with the user's display name, ignoring
        // case; the first match in sorted order is used.
        if (t.name.toLowerCase().startsWith(user.displayName.toLowerCase())) {
          Order2 openOrder = OrderManager.getInstance().getFirstOrderSafe(t);
          if (openOrder != null) {
            AppUser orderUser = UserService.getInstance().findUser(openOrder.user);
            // An open order must belong to the same user; anyone else's order stops the switch
            // with an error.
            if (orderUser.id == user.id) {
              // The logout button then shows the switched user's name in red under its label.
              panel.logout.setText("<html>" + InterfaceStrings.logout + "<br><font color=\"red\">" + user.displayName + "</font></html>");
              AppLogger.logInfo(panel, "QuickUserSwitch Table for user : " + t);
              panel.setTableOrder(t, orderUser, openOrder);
              return;
            }
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaDejaDeschisaDeAlt, InterfaceStrings.nuPotContinua);
            return;
          }
          panel.logout.setText("<html>" + InterfaceStrings.logout + "<br><font color=\"red\">" + user.displayName + "</font></html>");
          AppLogger.logInfo(panel, "QuickUserSwitch Table for user : " + t);
          // A matching table with no open order opens with no order; ensureOrder creates one on
          // the first add.
          panel.setTableOrder(t, user, null);
          return;
        }
      }
    }
  }

  static void updateProductPrice(TableOrderScreen panel) {
    Product selectedItem = (Product) panel.produseCombo.getSelectedItem();
    if (selectedItem != null) {
      JTextField productsPrice = panel.productsPrice;
      OrderManager.getInstance();
      // Shows the getDefaultTaxRate value for the selected product, formatted like the totals.
      productsPrice.setText(AppUtils.formatFixed(OrderManager.getDefaultTaxRate(selectedItem.getId())));
    }
  }

  static void updateAvailableQuantity(TableOrderScreen panel) {
    Product selectedItem = (Product) panel.produseCombo.getSelectedItem();
    if (selectedItem != null) {
      // The map's values are read as strings for the text field.
      Hashtable quantities = OrderManager.getInstance().getStockQuantities(selectedItem.getId(), -1);
      // Shows the first stock value of the map. The map must hold at least one entry.
      String s = (String) new Vector(quantities.values()).get(0);
      panel.availableQuantity.setText(s);
    }
  }

  static void selectPriceText(TableOrderScreen panel) {
    AppUtils.selectAllText(panel.productsPrice);
  }

  /**
   * Return mode needs an existing order id whose stop time is within the last 30 days. Invalid
   * input leaves the state unchanged, and a missing or older order clears it.
   */
  static void setReturMode(TableOrderScreen panel, boolean isRetur) {
    if (isRetur) {
      String s = JOptionPane.showInputDialog(panel, AppUtils.formatMessage(InterfaceStrings.introducetiIdOrder, new String[]{}), "");
      if (!Validators.correctInteger(s)) {
        LoggerFactory$1.errorDialog(panel, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
        return;
      }
      int orderId = Integer.parseInt(s);
      // A null from loadOrder means no such order, and return mode is then switched off.
      Order2 returOrder = OrderManager.getInstance().loadOrder(orderId);
      if (returOrder == null) {
        panel.resetReturnState();
        LoggerFactory$1.errorDialog(panel, AppUtils.formatMessage(InterfaceStrings.idOrderNegasitInBaza, new String[]{}), InterfaceStrings.nuPotContinua);
        return;
      }
      Date date = new Date(returOrder.stopTime);
      // The cutoff is now minus 30 days, and an order that stopped before it is refused. Example:
      // an order stopped 31 days ago lies before the cutoff, and one stopped 29 days ago lies
      // after it.
      if (LoggerFactory$1.addDaysToDate(new Date(), -30).after(date)) {
        panel.resetReturnState();
        LoggerFactory$1.errorDialog(panel, AppUtils.formatMessage(InterfaceStrings.comandaMaiVecheDecatXZile, new String[]{"30"}), InterfaceStrings.nuPotContinua);
        return;
      }
      panel.idReturOrder = orderId;
      // Both fields are set only after every check passed, and the label then shows RETUR.
      panel.isRetur = isRetur;
      panel.refreshPromoText();
      return;
    }
    // Calling with false always leaves return mode off.
    panel.resetReturnState();
  }
}
