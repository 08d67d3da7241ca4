/*
 * Builds and drives a touch ordering screen on top of TableOrderScreen. buildLayout first creates
 * kp and the queue panel. It then builds a right-hand product grid and places a left column with
 * client details, a barcode field and tabs beside it in a split pane. Enter in the barcode field
 * is handled by removeSalesByClient, which parses quantity prefixes, resolves the code to a stock
 * lot or a product, and adds it through the superclass add methods. addProductAt remembers the
 * last positive-priced product so a "+N" entry can repeat it, and the client, promo, totals and
 * top-up labels are refreshed from the open order and the client's account balances.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.touch6.TouchMain6;
import ro.ixsanix.restaurant.modules.productbarcodeclient.ProductBarcodeClientLogic;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Touch order screen: a barcode field and a details panel on the left of a split pane, with
 * product selectors, keypad, queue and totals on the right. The superclass gets every flag, but
 * this constructor then forces the transfer, persons and waiter-change buttons off whatever was
 * passed.
 */
public class TouchMain6OrderPanel extends TableOrderScreen {

  // dimensiuni - font size
  private Font font;

  /**
   * Created in buildActionsPanel by createInfoPanel whether or not it is shown; it only joins the
   * layout when showDetaliiPanel is set.
   */
  public JPanel detaliiPanel;
  /**
   * Assigned in buildActionsPanel. addProductAt, setTableWaiter and removeSalesByClient use it
   * without a null check, so buildLayout must run before any of them.
   */
  public JTextField codBareField;
  /**
   * Created in createInfoPanel; refreshClientText writes the client's toString into it, or empty
   * text.
   */
  private WrappedTextComponent clientText;
  /**
   * All three are created in wrapOrderPanel and written by refreshTotals, so refreshTotals needs
   * wrapOrderPanel to have run first.
   */
  private JLabel discountLabel, necesarLabel, totalLabel;
  /**
   * initActionButtons creates clientButton, incarcareContButton and the plus buttons, and
   * createActionsPanel calls it on every build; clearTextField is only created when the barcode
   * field is shown.
   */
  public JButton clientButton, incarcareContButton, clearTextField, plus1Button, plus5Button;

  Object syncObject = new Object();

  private Client lastAuthenticatedClient;


  /**
   * Set or cleared by addProductAt and read by addLastProduct; null means a "+N" entry adds
   * nothing.
   */
  protected Product lastAddedProduct;
  /**
   * removeSalesByClient disposes keyboardDialog and sets it to null after applying a text filter.
   */
  public JDialog keyboardDialog, keypadDialog;

  /**
   * Passes every flag to the superclass, then writes several of them again on inherited fields and
   * sets the total fonts.
   */
  public TouchMain6OrderPanel(
      OrderManager logic,
      TouchMain6 main, AppConfig3 config,
      Vector sectii,
      boolean marcaj,
      boolean allowPlateauDelete,
      boolean showSchimbaOspatar,
      boolean showKitchenNoteTable,
      boolean showProtocolButton,
      boolean showTransferRegionButton,
      boolean showRetur,
      boolean showNumarPersoane,
      boolean showPrintarePrecomanda,
      boolean showNotaTabela,
      String transferPrecomandaTitle

  ) {
    super(
        logic, main, config, sectii, marcaj, allowPlateauDelete, showSchimbaOspatar, showKitchenNoteTable,
        showProtocolButton, showTransferRegionButton, showRetur, showNumarPersoane, showPrintarePrecomanda,
        showNotaTabela, transferPrecomandaTitle
    );

    // Bold font sized by touch2TotalFontSize; the preorder total, the order total and the preorder
    // header all use it.
    font = new Font(null, Font.BOLD, AppConfig3.getInstance().touch2TotalFontSize);
    // These assignments run after super returns, so these fields hold the constructor arguments
    // whatever the superclass constructor stored in them.
    this.logic = logic;
    this.main = main;
    this.config = config;
    this.sectii = sectii;
    this.marcajAtPrecomandaAdd = marcaj;
    this.deleteAllPlateau = allowPlateauDelete;
    // These three are set after super() returns, so anything the superclass built from them in its
    // constructor still saw the caller's values.
    showTransferButton = false;
    showNumarPersoaneButton = false;
    showSchimbaOspatarButton = false;

    // totalPreorder and totalOrder must already exist when super returns, because their fonts are
    // set here without a null check.
    this.totalPreorder.setFont(font);
    this.totalOrder.setFont(font);
  }


  /**
   * Returns a new LayoutSpanPolicy on every call; being final, subclasses cannot change the
   * preorder column style.
   */
  @Override
  public final ColumnSpanSource createPreorderColumnStyle() {
    return new LayoutSpanPolicy();
  }


  /**
   * Returns a new ItemCodeMapper on every call as the preorder renderer.
   */
  @Override
  public final ColumnSpanSource createPreorderRenderer() {
    return new ItemCodeMapper();
  }


  /**
   * After every added product the barcode field is cleared and refocused, so the next scan starts
   * from empty text.
   */
  @Override
  public void addProductAt(
      Product product, double price, double pay, Component source, String pozitiiOferta, long stamp, StockLot stockLot) {

    // The superclass adds the line first. If that call throws, the field is not cleared and
    // lastAddedProduct keeps its old value.
    super.addProductAt(product, price, pay, source, pozitiiOferta, stamp, stockLot);


    codBareField.setText("");
    codBareField.requestFocus();
    // Only a product added at a positive price is remembered for the "+N" shortcut. A free or
    // negative-priced line clears it, so "+N" then adds nothing.
    if (NumberParser.isPositive(price)) {
      lastAddedProduct = product;
    } else {
      lastAddedProduct = null;
    }

  }


  /**
   * Builds the keypad and the production queue panel. buildLayout calls this before
   * buildProductPanel, which sizes and adds kp; the other order would fail on a null kp.
   */
  public final void clearFixedPaymentValues() {
    // Both insets are 5 pixels on every side; they are passed to the keypad as the panel and
    // selector spacing.
    Insets paneli = new Insets(5, 5, 5, 5);
    Insets selectori = new Insets(5, 5, 5, 5);
    kp = new NumericKeypadPanel(
        AppConfig3.getInstance().touchSelectorFontSize,
        paneli, selectori);


    // Font size for the queue panel, 20 when productieFontSize is not configured.
    int size = AppConfig.getInstance().getInt("productieFontSize", 20);

    // The queue panel receives the OrderDao instance, its selectedItems and pendingItems lists and
    // the static eventHandler; buildProductPanel later checks selectedItems to decide whether to
    // place it.
    OrderDao productieController = OrderDao.getInstance();
    qspp = new InProgressPanel(
        size, OrderDao.getInstance(),
        productieController.selectedItems, productieController.pendingItems,
        OrderDao.eventHandler);

  }

  /**
   * Builds a new button on every call. The HTML label has a blank second line, and a click runs
   * SubmitOrderItemsAction with this panel and the given source.
   */
  public final JButton createTransferButton(Component source) {
    ActionListener action;
    JButton btn = new JButton("<html><center>"
        + InterfaceStrings.transfera + "<br>&nbsp;</center></html>");
    action = new SubmitOrderItemsAction(this, source);
    btn.addActionListener(action);
    return btn;
  }

  /**
   * Null until clearFixedPaymentValues runs; setTableWaiter checks for that, and buildProductPanel
   * only uses it when the queue panel is enabled and licensed.
   */
  public InProgressPanel qspp;

  /**
   * Right-hand grid of two columns. Row 0 holds the actions panel, then the optional product
   * filter, then the main selector (column 0, possibly several rows tall) beside the keypad
   * (column 1). Below come the queue or related-products area, the nota or transfer button, an
   * optional logout, the quick-table bar, and a last filler row that takes all spare height.
   */
  public JPanel buildProductPanel() {

    // One constraints object serves every add, and each step changes only the fields it needs, so
    // later adds inherit the rest, such as insets and anchor.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = insets;

    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;

    JPanel panel = new JPanel(new GridBagLayout());
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.gridheight = 1;

    // The actions panel is built even when showActiuniPanel is off, and building it reruns
    // initActionButtons, which replaces the client and plus buttons.
    final JComponent actionPanel = this.createActionsPanel();
    actionPanel.setFocusable(false);
    // gridy only advances when a row is really added, so hidden parts leave no empty rows.
    if (this.showActiuniPanel) {
      panel.add(actionPanel, gridBagConstraints);
      gridBagConstraints.gridy++;
    }

    gridBagConstraints.gridx = 0;
    if (config.touch2ShowProductsFilter) {
      // The filter still spans both columns, because gridwidth is only reduced to 1 after this
      // row.
      panel.add(createProductsPanel(), gridBagConstraints); //searcher
      gridBagConstraints.gridy++;
    }

    // The keypad is held at 200x500 so the selector beside it gets the free width.
    Dimension penalti = new Dimension(200, 500);

    kp.setMaximumSize(penalti);
    kp.setPreferredSize(penalti);

    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = 1;
    // The selector spans 3 rows when the nota or transfer button is shown, and 4 when both flags
    // are set, so that column 1 can stack the keypad and the buttons next to it.
    if (showNotaBottomRight || showTransferIntreMagaziiButton) {
      gridBagConstraints.gridheight = 3;
      if (showNotaBottomRight && showTransferIntreMagaziiButton) {
        gridBagConstraints.gridheight++;
      }
    }

    // createMainSelector runs even when showSelector is false; the selector is then simply not
    // added, leaving column 0 of that row empty.
    final JPanel selector = this.createMainSelector();
    selector.setFocusable(false);
    if (this.showSelector) {
      panel.add(selector, gridBagConstraints); //panelul principal
    }
    // gridx moves to column 1 whether or not the selector was added, so kp always sits in column 1
    // of the selector's first row.
    gridBagConstraints.gridx++;

    gridBagConstraints.weightx = 0.;
    gridBagConstraints.weighty = 0.;
    // Everything after the selector is one row tall again; only the selector keeps the taller
    // span.
    gridBagConstraints.gridheight = 1;

    // The keypad column gets a small share of extra width (0.2) against the selector's 1.
    gridBagConstraints.weightx = 0.2;

    kp.setFocusable(false);
    panel.add(this.kp, gridBagConstraints);
    // weightx goes back to 1 for the rows below the keypad.
    gridBagConstraints.weightx = 1;


    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy++;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;

    // Both the config flag and the license check on InProgressPanel's class name must pass; if
    // either fails, the related-products selector is tried next.
    if (AppConfig3.getInstance().touch6ShowProductiePanel && LicenseManager.getInstance().isModuleAllowed(InProgressPanel.class.getName())) {

      // The queue panel is only placed when at least one item is selected at build time.
      // Otherwise an empty label keeps the grid cell filled.
      if (OrderDao.getInstance().selectedItems.size() > 0) {

        qspp.setBorder(new javax.swing.border.TitledBorder("In lucru"));
        Dimension dimension = new Dimension(600, 200);
        qspp.setMinimumSize(dimension);
        qspp.setPreferredSize(dimension);
        qspp.setMaximumSize(dimension);
        panel.add(qspp, gridBagConstraints);
      } else {
        panel.add(new JLabel(), gridBagConstraints);
      }

    } else if (AppConfig3.getInstance().showProduseRelatedPanel) {
      // A new related-products selector is created on every build. It only gets a preferred size
      // of 600x200, while the queue panel is pinned at that size as minimum, preferred and
      // maximum.
      produseRelatedSelector = createSearchSelector();
      produseRelatedSelector.setBorder(new TitledBorder(InterfaceStrings.produseRelated));
      Dimension fix2 = new Dimension(600, 200);
      produseRelatedSelector.setPreferredSize(fix2);
      panel.add(produseRelatedSelector, gridBagConstraints);
    } else {
      panel.add(new JLabel(), gridBagConstraints);
    }

    gridBagConstraints.gridx = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.gridy++;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

    // By default the quick-table bar spans both columns.
    int bandaHorizontala = 2;

    // With both the quick-table bar and a right-hand button shown, the bar spans one column so it
    // does not overlap the button in column 1.
    if (AppConfig3.getInstance().touch2ShowQuickTableBar && (showNotaBottomRight || showTransferIntreMagaziiButton)) {
      bandaHorizontala = 1;
    }

    // quick table selector
    if (AppConfig3.getInstance().touch2ShowQuickTableBar) {
      JPanel quickTable = createQuickTablePanel();
      quickTable.setFocusable(false);
      gridBagConstraints.gridwidth = bandaHorizontala;
      // The bar goes two rows lower than the current row, and gridy is put back right after. The
      // nota, transfer and logout rows therefore still use the current row and the one below it.
      gridBagConstraints.gridy += 2;
      panel.add(quickTable, gridBagConstraints);
      gridBagConstraints.gridy -= 2;
    }

    // This local font has the same style and size as the field font, so nota, transfer and logout
    // match the totals.
    Font font = new Font(null, Font.BOLD, AppConfig3.getInstance().touch2TotalFontSize);

    if (showNotaBottomRight) {
      // nota takes column 1 of the current row, to the right of the queue or related area.
      gridBagConstraints.gridx++;
      panel.add(nota, gridBagConstraints);
      nota.setFocusable(false);
      nota.setFont(font);

      if (AppConfig3.getInstance().quickUserSwitchEnabled) {
        // logout pe randul urmator
        gridBagConstraints.gridy++;
        // The same logout component may also be added by createActionsPanel. Adding it here moves
        // it out of the actions panel, because a Swing component can have only one parent.
        panel.add(logout, gridBagConstraints);
        logout.setFocusable(false);
        logout.setFont(font);
      }

    } else if (showTransferIntreMagaziiButton) {
      // Shown only when nota is not shown, so the two never compete for column 1 of this row.
      gridBagConstraints.gridx++;
      JButton transfer = createTransferButton(this);
      panel.add(transfer, gridBagConstraints);
      transfer.setFocusable(false);
      transfer.setFont(font);

      if (AppConfig3.getInstance().quickUserSwitchEnabled) {
        // logout pe randul urmator
        gridBagConstraints.gridy++;
        panel.add(logout, gridBagConstraints);
        logout.setFocusable(false);
        logout.setFont(font);
      }
    }

    // The filler row has weighty 1, which pushes all rows above it to the top.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.gridy++;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;

    // A new empty label fills the last row only to absorb the spare height.
    panel.add(new JLabel(), gridBagConstraints);

    return panel;
  }


  /**
   * The later checks overwrite earlier text. Order of priority: RETUR, then the protocol label,
   * then the client's discount and balance, then empty.
   */
  @Override
  public final void refreshPromoText() {
    // With no order, or when getClientQuietly returns null for order.idClient, the text starts
    // empty.
    if (order != null) {
      Client client = ClientManager.getInstance().getClientQuietly(order.idClient);
      if (client != null) {
        // The discount comes from OrderManager for this client, and the balance text from
        // ClientManager using the client's id.
        String discount = AppUtils.formatFixed(OrderManager.getInstance().getClientDiscount(client));
        String bal = ClientManager.getInstance().getAccountSummary(client.getId());
        promoText.setText("DISCOUNT " + discount + " " + bal);
      } else {
        promoText.setText("");
      }
    } else {
      promoText.setText("");
    }

    if (order != null && order.protocol) {
      promoText.setText(InterfaceStrings.protocol);
    }

    // isRetur is checked even when order is null, so a return screen shows RETUR with no open
    // order.
    if (isRetur) {
      promoText.setText("RETUR");
    }
  }

  /**
   * ospatarText and tableText are created and styled here but never added to this panel.
   */
  @Override
  public final JPanel createInfoPanel() {
    JPanel infoPanel = new JPanel(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();
    grid.fill = GridBagConstraints.HORIZONTAL;
    grid.anchor = GridBagConstraints.CENTER;
    grid.insets = insets;
    grid.weightx = 1;
    grid.weighty = 0;

    // touch2ClientFontSize, not the total font size, sizes the waiter, table, client and promo
    // texts.
    Font font = new Font(null, Font.BOLD, AppConfig3.getInstance().touch2ClientFontSize); // dimensiunea pentru client detalii

    grid.gridx = 0;
    grid.gridy = 0;
    ospatarText = new JLabel();
    ospatarText.setForeground(Color.BLACK);
    ospatarText.setFont(font);

    tableText = new JLabel();
    tableText.setForeground(Color.black);
    tableText.setFont(font);

    // Row 0 is left with nothing in it, so clientText is the first visible row; GridBagLayout
    // gives an empty row no height.
    grid.gridy++;
    grid.gridx = 0;
    // weighty 1 and BOTH fill let the client text take the spare height, and promoText below
    // inherits the same values because grid is not reset.
    grid.weighty = 1;
    grid.fill = GridBagConstraints.BOTH;

    clientText = new WrappedTextComponent();
    clientText.setForeground(Color.RED);
    clientText.setFont(font);
    infoPanel.add(clientText, grid);

    grid.gridx = 0;
    grid.gridy++;
    promoText = new JLabel();

    // promoText is added twice with the same constraints. The second add only re-parents it to the
    // same container.
    infoPanel.add(promoText, grid);
    promoText.setForeground(Color.RED);
    promoText.setFont(font);
    infoPanel.add(promoText, grid);

    infoPanel.setBorder(new EtchedBorder());
    return infoPanel;

  }

  @Override
  public final void refreshClientText() {
    // The text is empty when there is no order or no client is found for order.idClient.
    if (order != null) {
      Client client = ClientManager.getInstance().getClientQuietly(order.idClient);
      if (client != null) {
        clientText.setText(client.toString());
      } else {
        clientText.setText("");
      }
    } else {
      clientText.setText("");
    }
    // Always ends with refreshPromoText, so the client and promo texts are filled from the same
    // order.
    refreshPromoText();
  }

  /**
   * The superclass runs first; qspp may still be null when this is called before layout. user must
   * not be null here, because its id is read without a check.
   */
  @Override
  public final void setTableWaiter(RestaurantTable table, AppUser user) {
    // The superclass receives AppUser.of(user), while qspp below takes the id and display name
    // from the user passed in.
    super.setTableWaiter(table, AppUser.of(user));

    if (qspp != null) {
      qspp.setWaiter(user.id, user.displayName);
      qspp.alp.refresh();
    }

    // Focus goes back to the barcode field, so the next scan after a table or waiter change lands
    // there.
    codBareField.requestFocus();

    // The client prompt is started in a separate DelayedClientPrompt and only when the client
    // button is enabled and the dialog is not turned off.
    if (AppConfig3.getInstance().showClientButton && !AppConfig3.getInstance().touch6DontShowClientDialog) {
      new DelayedClientPrompt(this).start();
    }

  }

  @Override
  public void buildLayout() {

    // Order matters. clearFixedPaymentValues creates kp and qspp, buildProductPanel uses them,
    // then buildActionsPanel creates codBareField, which the focus calls at the end need.
    this.setLayout(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();
    grid.fill = GridBagConstraints.BOTH;
    grid.anchor = GridBagConstraints.CENTER;
    grid.insets = insets;
    grid.weightx = 1;
    grid.weighty = 0;


    // weighty is set twice; the split pane gets the second value, 1, so it fills all the height of
    // this panel.
    grid.weighty = 1;

    this.clearFixedPaymentValues();

    JPanel inregistrariPanel = this.buildProductPanel();
    inregistrariPanel.setFocusable(false);

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
        this.buildActionsPanel(), inregistrariPanel);

    // A proportional divider location only takes effect after the split pane has a size, so at
    // construction time this may not give 40%.
    split.setDividerLocation(0.4);

    this.add(split, grid);

    split.setFocusable(false);
    this.setFocusable(false);

    // requestFocusInWindow can only succeed once the panel is showing; both calls target the
    // barcode field.
    codBareField.requestFocusInWindow();
    codBareField.requestDefaultFocus();
  }

  public JPanel buildActionsPanel() {
    // This local main hides the inherited main field inside this method.
    JPanel main = new JPanel(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();

    main.setBorder(new TitledBorder(InterfaceStrings.actiuni));

    grid.fill = GridBagConstraints.BOTH;
    grid.anchor = GridBagConstraints.CENTER;
    grid.insets = insets;
    grid.weightx = 1;
    grid.weighty = 0;


    grid.gridx = 0;
    grid.gridy = 0;
    grid.fill = GridBagConstraints.HORIZONTAL;
    // createInfoPanel runs whether or not the panel is shown, so clientText and promoText always
    // exist for refreshClientText and refreshPromoText.
    detaliiPanel = this.createInfoPanel();

    if (showDetaliiPanel) {
      detaliiPanel.setMinimumSize(new Dimension(350, 90));
      main.add(detaliiPanel, grid);
    }

    grid.gridx = 0;
    grid.gridy++;

    // The barcode field and its key listener always exist, even when the field is hidden, because
    // other methods clear and focus it without checking.
    codBareField = new JTextField();
    codBareField.addKeyListener(new KeyCodeListener(this));
    codBareField.setFocusable(true);
    // Making the field its own focus cycle root keeps focus traversal started from it inside the
    // field.
    codBareField.setFocusCycleRoot(true);

    if (showCodBareTextField) {

      main.add(codBareField, grid);
      // The focus colour listener is only attached when the field is shown.
      codBareField.addFocusListener(new FocusColorListener(this));
      grid.gridx++;

      grid.fill = GridBagConstraints.NONE;
      grid.weightx = 0;


      clearTextField = new JButton("<-");
      clearTextField.addActionListener(new
          ProductCodeResetListener(this));

      main.add(clearTextField, grid);
    }
    // weightx goes back to 1 and gridwidth becomes 2, so the tabs in the next row span both the
    // field and the clear-button column.
    grid.weightx = 1;
    grid.gridwidth = 2;

    grid.fill = GridBagConstraints.BOTH;
    grid.weighty = 1;
    grid.gridy++;
    grid.gridx = 0;


    // createTabs is expected to set the tabs field; focus is turned off on tabs, not on the
    // returned pane.
    JTabbedPane tabPane = this.createTabs();
    tabs.setFocusable(false);

    main.add(tabPane, grid);


    // The preferred size is fixed at 350x750, whatever the content.
    main.setPreferredSize(new Dimension(350, 750));
    return main;
  }

  /**
   * Handles Enter in the barcode field; every other key does nothing.
   */
  public final void removeSalesByClient(int keyCode) {
    // Accepted inputs: "+N" re-adds the last product with quantity N. "Q*CODE" scans CODE with
    // quantity Q. A plain barcode is looked up as a lot code or a product name. Any other valid
    // text is used as a filter for the main selector. Quantities are rounded to 3 places, so
    // "+2.50049" gives 2.5.
    switch (keyCode) {
      case KeyEvent.VK_ENTER:
        // The text is trimmed first, so " +2 " behaves like "+2".
        String readTextValue = codBareField.getText().trim();
        String codBareProdus = readTextValue;
        double qty = 1;

        if (readTextValue.startsWith("+")) {
          if (readTextValue.length() > 1) {
            String count = readTextValue.substring(1);


            if (Validators.correctDouble(count)) {
              Double val = Double.parseDouble(count);

              val = RoundingUtils.roundPlaces(val, 3);

              // addLastProduct does nothing when lastAddedProduct is null, but the field is still
              // cleared and refocused.
              addLastProduct(val, this);
              codBareField.setText("");
              codBareField.requestFocus();
            }
          }


          // A "+" entry always returns here, even when N is not a number; the field is then left
          // as typed.
          return;
        }


        if (readTextValue.contains("*")) {
          Vector data = NumberParser.split(readTextValue, '*');

          // "2*A*B" splits into three parts, is rejected, and the field is cleared.
          if (data.size() != 2) {
            codBareField.setText("");
            codBareField.requestFocus();
            return;
          }

          // Q must be a valid double after trimming and CODE must pass correctString. For example,
          // "3*ABC" gives qty 3 and code ABC, while "x*ABC" clears the field and stops.
          if (Validators.correctDouble(((String) data.get(0)).trim()) && Validators.correctString(((String) data.get(1)))) {
            qty = RoundingUtils.roundPlaces(Double.parseDouble(((String) data.get(0)).trim()), 3);
            codBareProdus = ((String) data.get(1)).trim();
          } else {
            codBareField.setText("");
            codBareField.requestFocus();
            return;
          }

        }

        // If the code fails correctString, nothing is added and the field keeps its text; only the
        // focus request and kp reset below run.
        if (Validators.correctString(codBareProdus)) {
          // Text that passes correctString but not correctCodBare goes to the filter branch below.
          if (Validators.correctCodBare(codBareProdus)) {
            double greutate;
            Product prod;

            // A barcode that passes isValidPersonalId carries a weight. The weight goes into the
            // keypad and the code is replaced by its decoded product part before the lookup.
            if (AppUtils.isValidPersonalId(codBareProdus)) {
              greutate = AppUtils.parseAmountField(codBareProdus);

              kp.setValue(greutate);
              codBareProdus = AppUtils.decodeField(codBareProdus);
            }

            // Codes with the configured prefix are looked up as stock lot codes; all others are
            // looked up as product names.
            if (AppUtils.startsWithConfiguredPrefix(codBareProdus)) {
              StockLot lot = StockLogic.getInstance().findLot(codBareProdus);

              // When no lot is found an error is shown and nothing is added; the field is still
              // cleared further down.
              if (lot == null) {
                LoggerFactory$1.errorDialog(this,
                    "Lot negasit",
                    InterfaceStrings.nuPotContinua);

              } else {

                int prodId = lot.productId;
                StockLogic stock = StockLogic.getInstance();
                // The product is resolved from the lot's productId, not from the scanned code.
                prod = stock.findProductById(prodId);

                if (prod == null) {
                  LoggerFactory$1.errorDialog(this,
                      "Lotul ales NU reprezinta o marfa",
                      InterfaceStrings.nuPotContinua);
                } else {
                  // The price comes from AddressPicker.priceFor for the current table and is
                  // passed on explicitly when the line is added.
                  double pret = AddressPicker.priceFor(this.table, prod);

                  // qty is still 1 only if no "Q*" prefix was typed. Then the keypad value wins.
                  // If the keypad is empty, the cashier is asked, and the prompt shows the summed
                  // stock of this lot.
                  if (qty == 1) {
                    String numem = kp.valueS;

                    if (Validators.correctDouble(numem)) {
                      qty = NumberParser.parse(numem);
                    } else {

                      Vector<LotAvizEntry> vals = stock.queryStock(prodId, DateUtils.nowTimestamp(), lot.getLotId());
                      AmountHolder holder = new AmountHolder();
                      // Each stock row's inStock is added to holder.amount; a holder object is
                      // needed because a lambda cannot assign a local variable. Rows with 3 and
                      // 4.5 in stock give 7.5.
                      vals.stream().forEach(m -> {
                        holder.amount += m.stockRow.inStock;
                      });

                      qty = AddressPicker.askQuantity(prod.getName(), pret, null, holder.amount);
                    }

                  }
                  // The lot path passes price and lot to addProductWithPrice, while the name path
                  // below uses addProductWithQuantity with neither.
                  this.addProductWithPrice(prod, qty, pret, this, "", lot);

                }

              }

            } else {
              // Products are looked up by name using the scanned code. On a miss, and only when
              // bonDataStore exists, barcode-client products are imported and the lookup is tried
              // once more.
              prod = ProductCatalog.getInstance()
                  .findProductByName(codBareProdus);

              if (prod == null) {
                if (OrderManager.getInstance().bonDataStore != null) {
                  List rs = ProductBarcodeClientLogic.getInstance().lookupBarcode(codBareProdus);
                  System.out.println("Am gasit produsele " + rs);

                  // The rows found are imported with the current timestamp, then the name lookup
                  // is tried once more.
                  StockLogic.getInstance().importProducts(rs, DateUtils.nowTimestamp());

                  prod = ProductCatalog.getInstance().findProductByName(codBareProdus);
                }

                if (prod == null) {
                  // formatMessage gets an empty argument array, and the scanned code is appended
                  // after a space.
                  String mesaj = AppUtils.formatMessage(InterfaceStrings.produsNegasit, new String[0]) + " " + codBareProdus;

                  LoggerFactory$1.errorDialog(this, mesaj, InterfaceStrings.atentie);

                  codBareField.setText("");
                  codBareField.requestFocus();

                  // The order id is logged only when an order is open; this line reads the waiter's
                  // id without a null check, so it needs a waiter set.
                  AuthService.getInstance().logAction(((UserRecord) waiter).id, mesaj + (order != null ? " in comanda " + order.id : ""));
                }
              }

              if (prod != null) {
                String numem = kp.valueS;

                // A keypad value replaces any quantity given with "Q*".
                if (Validators.correctDouble(numem)) {
                  qty = NumberParser.parse(numem);
                }

                // For example, "5*ABC" with an empty keypad adds 5 of ABC, and with keypad value 2
                // it adds 2.
                addProductWithQuantity(prod, qty, this);
              }
            }

            // Only the text is cleared here; the focus request and kp reset come after the outer
            // branch.
            codBareField.setText("");


          } else {
            // not a barcode: filter the main product selector by the typed text
            ProductSelector filterSelector = produsePrincipaleSelector;
            // The filter uses the whole trimmed text, including any "Q*" prefix, not the code part
            // alone.
            filterSelector.searchTerm = readTextValue;
            filterSelector.applyFilter(null);

            produsePrincipaleSelector.revalidate();

            // Any open keyboard dialog is closed once the filter is applied, so the filtered
            // selector is visible.
            if (this.keyboardDialog != null) {
              this.keyboardDialog.dispose();
              this.keyboardDialog = null;
            }
            codBareField.setText("");
          }
        }
        codBareField.requestFocus();
        // kp is reset after every Enter that gets this far, so a keypad quantity applies to one
        // scan only.
        kp.reset();
      // The Enter case falls through to default, which only breaks; nothing runs twice.
      default:

        break;
    }


  }

  @Override
  public void initActionButtons() {
    // The superclass buttons are created first; the buttons below are then replaced with new
    // instances on every call.
    super.initActionButtons();

    clientButton = new JButton(InterfaceStrings.client);
    ActionListener action;

    // The fidelity listener is wrapped in a ChainedActionListener, so the client button runs the
    // wrapper rather than the listener alone.
    action = createFidelityListener(this);

    ActionListener subaction = action;
    action = new ChainedActionListener(this, subaction);
    clientButton.addActionListener(action);

    incarcareContButton = new JButton(InterfaceStrings.incarca);
    // QuantityConfirmListener receives this panel as both of its arguments.
    action = new QuantityConfirmListener(this, this);
    incarcareContButton.addActionListener(action);

    plus1Button = new JButton("<html><center><font color=\"red\" size=\"+1\">+ 1</font><br>&nbsp;</center></html>");
    plus1Button.addActionListener(new QuickPayOneAction(this, this));

    plus5Button = new JButton("<html><center><font color=\"red\" size=\"+1\">+ 5</font><br>&nbsp;</center></html>");
    // Both plus buttons use a red enlarged HTML label with a blank second line.
    plus5Button.addActionListener(new QuickPayFiveAction(this, this));
  }

  /**
   * Buttons are placed left to right in one row. Marcaj does not advance gridx, but the nota,
   * incasat, optiuni, meniu-plan and logout branches advance it before adding, so no cell is shared.
   */
  @Override
  public JComponent createActionsPanel() {
    // The buttons are rebuilt on every call, which replaces the earlier clientButton and the
    // others.
    this.initActionButtons();
    // This local main hides the inherited main field inside this method.
    JPanel main = new JPanel(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();

    main.setBorder(new TitledBorder(InterfaceStrings.actiuni));

    grid.fill = GridBagConstraints.BOTH;
    grid.anchor = GridBagConstraints.CENTER;
    grid.insets = insets;
    grid.weightx = 1;
    // weighty 1 with BOTH fill lets every button stretch to the full row height.
    grid.weighty = 1;

    grid.gridx = 0;
    grid.gridy = 0;


    // Each enabled button takes the next column, and a disabled one takes no column, so the row
    // has no gaps.
    if (AppConfig3.getInstance().showClientButton) {
      main.add(clientButton, grid);
      grid.gridx++;
      clientButton.setFocusable(false);
    }

    if (AppConfig3.getInstance().showMeniuButton) {
      main.add(meniu, grid);
      grid.gridx++;
      meniu.setFocusable(false);
    }

    if (AppConfig3.getInstance().showPlatouButton) {
      main.add(platouButton, grid);
      grid.gridx++;
      platouButton.setFocusable(false);
    }

    if (AppConfig3.getInstance().showServireFields) {
      main.add(servireButton, grid);
      grid.gridx++;
      servireButton.setFocusable(false);
    }


    // The scale button is created anew on each call and not kept in a field.
    if (AppConfig3.getInstance().scaleUseCantarButton) {
      JButton cantar = new JButton("<html><center>" + InterfaceStrings.cantar
          + "<br>&nbsp;</center></html>");
      ActionListener action = new ReadCantarListener(this);
      cantar.addActionListener(action);
      main.add(cantar, grid);
      grid.gridx++;
      cantar.setFocusable(false);
    }

    if (AppConfig3.getInstance().showIncarcaContButtons) {
      main.add(incarcareContButton, grid);
      grid.gridx++;
      incarcareContButton.setFocusable(false);
    }

    if (showMarcajButton) {
      main.add(marcaj, grid);
      marcaj.setFocusable(false);
    }


    if (AppConfig3.getInstance().showNotaButton) {
      grid.gridx++;
      main.add(nota, grid);
      nota.setFocusable(false);
    }

    if (AppConfig3.getInstance().showIncasatButton) {
      grid.gridx++;
      main.add(incasat, grid);
      incasat.setFocusable(false);
    }

    if (AppConfig3.getInstance().showOptiuniButton) {
      grid.gridx++;
      main.add(optiuni, grid);
      optiuni.setFocusable(false);
    }

    if (AppConfig3.getInstance().showMeseButton) {

      grid.gridx++;
      main.add(plan, grid);
      plan.setFocusable(false);

    }

    if (AppConfig3.getInstance().showLogoutButton) {
      grid.gridx++;
      main.add(logout, grid);
      logout.setFocusable(false);
    }

    main.setFocusable(false);

    return main;
  }

  /**
   * Does nothing when the last added line had no positive price or nothing has been added yet.
   */
  protected final void addLastProduct(double qty, Component source) {
    if (lastAddedProduct != null) {
      this.addProductWithQuantity(lastAddedProduct, qty, source);
    }
  }

  @Override
  public final JPanel wrapOrderPanel(JScrollPane orderPanel, JLabel platiLabel, JPanel platiScroll) {
    // Row 0 holds the total and discount labels side by side, row 1 the top-up label across both
    // columns, row 2 the order scroll pane taking all extra height, and row 3 the payments panel.
    JPanel panouValori = new JPanel(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();


    grid.insets = insets;
    grid.weightx = 1;
    grid.weighty = 0;

    int size = AppConfig3.getInstance().touch2TotalFontSize;

    // These labels use a plain font, while the constructor's field font is bold at the same size.
    Font font = new Font(null, Font.PLAIN, size);

    grid.fill = GridBagConstraints.HORIZONTAL;
    grid.anchor = GridBagConstraints.EAST;
    grid.gridwidth = 1;


    grid.gridx = 0;
    grid.gridy = 0;

    totalLabel = new JLabel();
    totalLabel.setForeground(Color.RED);
    totalLabel.setFont(font);

    panouValori.add(totalLabel, grid);

    grid.gridx++;
    discountLabel = new JLabel();
    discountLabel.setForeground(Color.RED);
    discountLabel.setFont(font);

    panouValori.add(discountLabel, grid);

    grid.gridy++;
    grid.gridx = 0;


    necesarLabel = new JLabel();
    necesarLabel.setForeground(Color.RED);
    necesarLabel.setFont(font);

    grid.gridwidth = 2;
    panouValori.add(necesarLabel, grid);

    grid.fill = GridBagConstraints.BOTH;
    grid.anchor = GridBagConstraints.CENTER;
    grid.gridy += 1;
    grid.gridx = 0;
    grid.gridwidth = 2;
    grid.weighty = 1;
    panouValori.add(orderPanel, grid);

    grid.fill = GridBagConstraints.NONE;
    grid.gridy += 1;
    grid.gridx = 0;
    grid.gridwidth = 2;
    grid.weighty = 0;
    // fill NONE and weighty 0 keep the payments panel at its preferred size, centered across both
    // columns.
    panouValori.add(platiScroll, grid);

    return panouValori;
  }

  @Override
  public final void refreshTotals() {
    // "Incarca" is the top-up still needed: total minus (first balance row minus
    // incarcareContAllowFinishValue), never below 0. For total 50, balance 30 and allowance 5: 50
    // - 25 = 25. When the client has no balance rows, the label keeps its old text.
    double total = orderTm.getTotal();


    String totalS = AppUtils.formatFixed(total);
    // The Discount label shows the value of getGrossTotal as it is, formatted like the total.
    String discountS = AppUtils.formatFixed(orderTm.getGrossTotal());

    totalLabel.setText("Total " + totalS);
    discountLabel.setText("Discount " + discountS);

    if (order != null) {

      // getAccountBalances is called with -1 as its second argument, and only the first row
      // returned feeds the top-up amount.
      Vector<AccountRow> vals = ClientManager.getInstance().getAccountBalances(order.idClient, -1);

      if (vals.size() > 0) {
        double disponibil = vals.get(0).amount - AppConfig3.getInstance().incarcareContAllowFinishValue;
        double necesar = Math.max(total - disponibil, 0.0);

        necesarLabel.setText("Incarca " + AppUtils.formatFixed(necesar));
      }


      // The same clientFilter1 is passed to findOrderLines and getOrderTotal, and the lines found
      // go to platiPanel.refreshLabels.
      Vector ol = OrderManager.findOrderLines(order.id, clientFilter1);

      // The computed total is thrown away; this call runs only for its side effects, if it has
      // any.
      OrderManager.getInstance().getOrderTotal(order, clientFilter1);

      platiPanel.refreshLabels(ol);

    }

  }

  @Override
  public final JPanel wrapPreorderPanel(JLabel precomandaLabel2, JScrollPane preorderScrollPane) {


    // Row 0 holds the header label and the preorder total side by side in the bold total font; row
    // 1 holds the scroll pane across both columns, taking all extra height.
    JPanel preorderPanel = new JPanel(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();


    grid.fill = GridBagConstraints.BOTH;
    grid.anchor = GridBagConstraints.CENTER;
    grid.insets = insets;
    grid.weightx = 1;
    grid.weighty = 0;

    grid.gridx = 0;
    grid.gridy = 0;
    preorderPanel.add(precomandaLabel2, grid);
    precomandaLabel2.setFont(font);

    grid.gridx++;
    totalPreorder.setFont(font);
    preorderPanel.add(totalPreorder, grid);

    grid.gridx = 0;
    grid.gridy++;

    grid.weighty = 1;



    grid.gridwidth = 2;
    preorderPanel.add(preorderScrollPane, grid);

    return preorderPanel;
  }
}
