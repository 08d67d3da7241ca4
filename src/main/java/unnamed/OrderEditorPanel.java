/*
 * Builds the order editing screen: a header with order status and number, preorder and order tabs,
 * a column of action buttons, an optional product entry row, and two stock tables. The product
 * chosen in produseCombo drives the tables: refreshProduct loads its stock info and movements and
 * fires both models, and getOrderState clears them when another order is set. Line selection lives
 * in each PromoItem's enabled flag in orderTm, which the helpers at the end read and set for the
 * invoicing listeners. InvoiceActionListener also calls the static showOrderDialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.asteriskjava.util.DateUtil;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.tva.Tva;

public final class OrderEditorPanel extends LivrariOrderPanel {

	/**
	 * StockInfoTableModel for the "Detalii" table; it stays null until createSelectorPanel runs,
	 * and refreshProduct and getOrderState fire it.
	 */
	private DefaultTableModel detaliiModel;
	private DefaultTableModel fisaMagazieModel;

	/**
	 * Stock info of the chosen product within the current order; getOrderState resets it to an
	 * empty ProductStockInfo.
	 */
	ProductStockInfo infoMagazieProdus = new ProductStockInfo();
	/**
	 * refreshProduct replaces this Vector, while getOrderState empties it in place.
	 */
	Vector<MovementRow> fisaMagazieForProduct = new Vector<MovementRow>();

	private JTable tabelDetalii;
	private JLabel comandaLabel, nrComandaLabel;
	/**
	 * Set by updatePriceFromSelection, rounded to frontOfficeRoundDecimals.
	 */
	double currentProductPrice;

	public OrderEditorPanel(OrderManager order, LivrariMainPanel mainFrame,
			AppConfig3 config, Vector products, boolean writeMode) {
		super(order, mainFrame, config, products, false, false, writeMode, null);

	}

	/**
	 * produseCombo must already exist, as initLayout creates it first. Making the row a focus
	 * cycle root with ProductFocusPolicy keeps Tab cycling within these fields.
	 */
	@Override
	public final JPanel createProductsPanel() {
		productsQuantity = new JTextField(5);
		productsPrice = new JTextField(10);
		availableQuantity = new JTextField(10);

		JPanel p = new JPanel(new MigLayout("fill", "[][grow][][][][]"));
		p.add(new JLabel(InterfaceStrings.produs));
		produseCombo.addFocusListener(new ProductComboFocusListener(this));
		p.add(produseCombo, "growx");
		p.add(new JLabel(InterfaceStrings.cantitate));
		productsQuantity.addFocusListener(new QuantityFocusListener(this));
		p.add(productsQuantity);
		p.add(new JLabel(InterfaceStrings.pret));
		productsPrice.addFocusListener(new PriceFocusListener(this));
		p.add(productsPrice);

		productsAddButton = new JButton(InterfaceStrings.adauga);
		productsAddButton.addActionListener(new AddProductAction(this));
		productsAddButton.setMnemonic('A');
		p.add(productsAddButton);
		ProductFocusPolicy fop = new ProductFocusPolicy(this);
		p.setFocusCycleRoot(true);
		p.setFocusTraversalPolicy(fop);

		return p;
	}

	@Override
	public final String adjustSaleNote(String note, Product chosenProduct) {
		return ProductCatalog.getInstance().joinBarcodes(chosenProduct.getId());
	}

	/**
	 * The first row is fixed at 130 pixels for the details table, and the history spans the two
	 * growing rows below it. The history is loaded for whatever produseCombo holds at build time.
	 */
	@Override
	public final JPanel createSelectorPanel() {
		JPanel orderpanel = new JPanel(new MigLayout("fillx", "",
				"[130:130:130][grow][grow]"));
		detaliiModel = new StockInfoTableModel(this);
		tabelDetalii = new JTable(detaliiModel);

		JScrollPane calc = new JScrollPane(tabelDetalii);
		calc.setBorder(new TitledBorder("Detalii"));
		orderpanel.add(calc, "growx, wrap");
		String[] headers = new String[] { "Data", "Client", "Document",
				"Intrat", "Iesit", "Status" };
		Product p = (Product) produseCombo.getSelectedItem();
		fisaMagazieForProduct = StockLogic.getInstance().getMovements(p);
		fisaMagazieModel = new ProductHistoryTableModel(this, headers);
		JTable history = new JTable(fisaMagazieModel);
		JScrollPane historyScroller = new JScrollPane(history);
		historyScroller.setBorder(new TitledBorder("FisaMagazie"));
		orderpanel.add(historyScroller, "grow, spany 2");
		return orderpanel;
	}

	/**
	 * A null product leaves both tables unchanged. Otherwise each data set is reloaded and then
	 * followed by fireTableDataChanged so its table redraws.
	 */
	void refreshProduct(Product p) {
		if (p != null) {
			infoMagazieProdus = StockLogic.getInstance().getStockInfo(p.getId(),
					order);
			detaliiModel.fireTableDataChanged();
			fisaMagazieForProduct = StockLogic.getInstance().getMovements(p);
			fisaMagazieModel.fireTableDataChanged();
		}

	}

	/**
	 * Resets the product data. The structure change on the details model makes its columns rebuild
	 * as well as its rows.
	 */
	public final void getOrderState() {
		infoMagazieProdus = new ProductStockInfo();
		fisaMagazieForProduct.removeAllElements();
		detaliiModel.fireTableDataChanged();
		detaliiModel.fireTableStructureChanged();
		fisaMagazieModel.fireTableDataChanged();
	}

	@Override
	public final OrderViewModel createRowRenderer(AbstractSalesTableModel model) {
		return new RowColorProvider(model);
	}

	/**
	 * Row 0 holds the header across two columns, and row 1 holds the tabs with the actions panel
	 * beside them. produseCombo is created even when the product row is hidden, because
	 * createSelectorPanel reads it. Without touch2ShowProductsFilter, the selector panel moves up
	 * into that row; its weighty of 2.0 is the only nonzero one, so it takes the extra height.
	 */
	@Override
	public final void initLayout() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = insets;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		add(createHeaderPanel(), gbc);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;
		tabs = new JTabbedPane();
		tabs.add(createPreorderPanel(), InterfaceStrings.precomanda);
		tabs.add(createOrderPanel(), InterfaceStrings.comanda);
		add(tabs, gbc);
		gbc.gridx++;
		gbc.weightx = 0.0;
		add(createActionsPanel(), gbc);

		gbc.gridy++;
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 2;
		boolean searchInProducts = AppConfig.getInstance()
				.getBooleanSafe("XComboSearchInProduct");
		produseCombo = new AutoCompleteComboBox(
				new FilterableListModel(ProductCatalog.getInstance()
						.getPowerSearchList()), searchInProducts);
		produseCombo
				.setPrototypeDisplayValue("111111111111111111111111111111111");

		if (config.touch2ShowProductsFilter) {
			add(createProductsPanel(), gbc);
			gbc.gridy++;

		}
		JPanel selectorPanel = createSelectorPanel();
		gbc.weighty = 2.0;
		add(selectorPanel, gbc);

	}

	/**
	 * Both panel and editorPanel are this, so the button listeners built here get this panel in
	 * every argument. The calculator spans the top, and four rows of paired buttons follow.
	 */
	@Override
	public final JPanel createActionsPanel() {
		OrderEditorPanel panel = this;
		JPanel right = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		right.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = panel.insets;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		OrderEditorPanel editorPanel = panel;
		platouButton = createPlatouButton();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		scalePanel = new CalculatorPanel(
				AppConfig3.getInstance().touchSelectorFontSize);
		right.add(scalePanel, gbc);
		gbc.gridwidth = 1;
		gbc.gridy++;
		gbc.gridx = 0;
		marcaj = createMarkButton(panel);
		right.add(marcaj, gbc);
		gbc.gridx++;
		incasat = createPaidButton(panel);
		right.add(incasat, gbc);
		gbc.gridy++;
		gbc.gridx = 0;
		JButton ofer = new JButton("Oferta");
		ofer.addActionListener(new OfferInvoiceAction(this, editorPanel, panel));
		right.add(ofer, gbc);

		gbc.gridx++;
		JButton comFerma = new JButton(
				"<html><center>Comanda<br>Ferma</center></html>");
		comFerma.addActionListener(new InvoiceActionListener(this, editorPanel,
				panel));
		right.add(comFerma, gbc);
		gbc.gridy++;
		gbc.gridx = 0;

		JButton selectieFactura = new JButton(
				"<html><center>Selectie<br>Facturare</center></html>");
		selectieFactura.addActionListener(new SelectionInvoiceAction(this));
		right.add(selectieFactura, gbc);
		gbc.gridx++;
		JButton factureaza = new JButton(
				"<html><center>Facturare</center></html>");
		factureaza.addActionListener(new InvoiceAction(this, editorPanel,
				panel));
		right.add(factureaza, gbc);

		gbc.gridy++;
		gbc.gridx = 0;
		JButton selectieLivrare = new JButton(
				"<html><center>Selectie<br>Livrare</center></html>");
		selectieLivrare.addActionListener(new SelectionDeliveryAction(this));
		right.add(selectieLivrare, gbc);
		gbc.gridx++;
		JButton trimite = new JButton("<html><center>Livrare</center></html>");
		trimite.addActionListener(new DeliveryAction(this, panel, editorPanel));
		right.add(trimite, gbc);
		return right;
	}

	/**
	 * Opens InvoiceDialog for the order's product rows, or an error dialog when the order is null
	 * or its idClient is 0 or less. Only the presence of key 6 in specialParams counts; its value
	 * is not read.
	 */
	@SuppressWarnings("rawtypes")
	public static void showOrderDialog(Component cmp, Order2 order, AppUser user,
			AppConfig3 config, Hashtable specialParams) {

		if (order != null) {
			if (order.idClient > 0) {
				Hashtable params = new Hashtable();

				params.put("id_order_key", order.id);
				if (specialParams.get(6) != null) {
					params.put(6, "true");
				}

				Vector items = OrderManager.getInstance().getProductRows(params,
						true, 1);

				// With touch2FacturaRequestEmitent set, a fresh authentication replaces the given
				// user; if it yields null, no dialog opens.
				if (config.touch2FacturaRequestEmitent) {
					user = UserService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
				}
				// Every row gets the first warehouse as parent, so at least one warehouse must
				// exist.
				Warehouse defaultFrom = StockLogic.getInstance()
						.getWarehouses().get(0);
				if (user != null) {
					if (specialParams.get("Active") != null) {
						items = applyStoredQuantities(items, specialParams);
					}
					Iterator ii = items.iterator();
					while (ii.hasNext()) {
						Product3 ii2 = (Product3) ii.next();
						ii2.parent = defaultFrom;
						// maxStock serves here as the product id for the catalog lookup.
						int productID = ii2.maxStock;
						Product p = ProductCatalog.getInstance().findCachedProduct(productID);
						Categorie cat = ProductCatalog.getInstance().findCategoryByIdSafe(p.getIdCategorie());
						Tva tva = TvaManager.getInstance().findTvaById(cat.getIdTva());
						// Raises cost by the Tva of the product's category: a cost of 100 with
						// getCota 0.19 becomes 119.
						ii2.cost *= (1+tva.getCota());
					}
					new InvoiceDialog(cmp, items, order.idClient, user,
							specialParams);
				}
			} else {
				LoggerFactory$1.errorDialog(cmp, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
			}
		} else {
			LoggerFactory$1.errorDialog(cmp, InterfaceStrings.comandaGoala,
					InterfaceStrings.nuPotContinua);
		}

	}

	/**
	 * Keeps only items whose maxStock maps to a non-empty Vector of Doubles, the shape
	 * collectSelectedQuantities builds. Each item consumes one value, so two items of one product
	 * take the first and second values; items left without a value are dropped.
	 */
	@SuppressWarnings("rawtypes")
	private static Vector<Product3> applyStoredQuantities(
			Vector<Product3> items, Hashtable specialParams) {
		Vector<Product3> result = new Vector<Product3>();
		for (Product3 item : items) {
			Object quantitiesForId1 = specialParams.get(item.maxStock);
			if (quantitiesForId1 != null) {
				Vector quantitiesForId = (Vector) quantitiesForId1;
				if (quantitiesForId.size() > 0) {
					Double rear = (Double) quantitiesForId.get(0);
					// A differing value becomes the price, and cost scales in proportion: cost 50,
					// price 10 and value 12 give cost 60 and price 12.
					if (rear.doubleValue() != item.price) {
						item.cost = item.cost / item.price * rear;
						item.price = rear;
					}
					result.add(item);
					// This changes the caller's Vector, so the values are spent after one call.
					quantitiesForId.remove(0);
				}
			}
		}
		return result;
	}

	/**
	 * Deselects every line of the order table; SelectionInvoiceAction and selectApplyOnceLines
	 * call it before making their own selection.
	 */
	final void importJsonOrders() {
		PromoItem dl;
		Iterator ii;
		ii = orderTm._sales.iterator();
		while (ii.hasNext()) {
			dl = (PromoItem) ii.next();
			dl.enabled = false;
		}
	}

	@Override
	public final void refreshOrderTable() {
		Vector newList;
		newList = logic.querySales(order.id, true, -1, new LooseItemFinder());
		orderTm.setSales(newList);
	}

	@Override
	public final MouseListener createOrderMouseListener(Component cmp) {
		return new OrderTableMouseListener(this, cmp);
	}

	/**
	 * Clears the stock tables so they do not keep the previous order's product.
	 */
	@Override
	public final void setTableAndOrder(RestaurantTable tableInfo, AppUser waiter,
			Order2 order, boolean fastFacturi, boolean readOnly) {
		super.setTableAndOrder(tableInfo, waiter, order, fastFacturi, readOnly);
		getOrderState();
	}

	/**
	 * The two red labels are filled by setTableAndWaiter; the font size comes from
	 * touch2ClientFontSize.
	 */
	@Override
	public final JPanel createHeaderPanel() {
		super.createHeaderPanel();

		Font f = new Font(null, Font.BOLD, AppConfig3.getInstance().touch2ClientFontSize);
		JPanel right = new JPanel(new MigLayout("fill"));
		comandaLabel = new JLabel("");
		comandaLabel.setForeground(Color.RED);
		comandaLabel.setFont(f);
		right.add(comandaLabel);
		nrComandaLabel = new JLabel("");
		nrComandaLabel.setForeground(Color.RED);
		nrComandaLabel.setFont(f);
		right.add(nrComandaLabel);
		right.add(clientText);
		right.add(promoText);
		return right;
	}

	/**
	 * Status 1, 5 and 6 get a label, any other status shows only the number, and a null order
	 * clears both labels. createHeaderPanel must run first, since it creates the labels.
	 */
	@Override
	public final void setTableAndWaiter(RestaurantTable tableInfo, AppUser waiter) {
		super.setTableAndWaiter(tableInfo, waiter);
		String msg = "";
		String sNumber = "";
		if (order != null) {
			switch (order.status) {
			case 1:
				msg = "Cerere";
				break;
			case 5:
				msg = "Comanda ferma";
				break;
			case 6:
				msg = "Oferta";
				break;
			default:
				break;
			}
			sNumber = "" + order.id;

		}
		nrComandaLabel.setText(sNumber);
		comandaLabel.setText(msg);
		refreshPromoText();
	}

	/**
	 * Starts disabled; onPanelReady decides when it is enabled.
	 */
	@Override
	public final JButton createPaidButton(JPanel panel) {
		JButton button = new JButton("<html><center>Inchide<br>Comanda&nbsp;</center></html>");
		button.addActionListener(new FinishOrderAction(this, panel));
		button.setEnabled(false);
		return button;
	}

	@Override
	public final AbstractSalesTableModel createOrderTableModel() {
		return new DefaultReportFormats();
	}

	@Override
	public final AbstractSalesTableModel createPreorderTableModel() {
		return new PreorderTableModel();
	}

	/**
	 * With a promotion on the order (idPromotie not -1), the default price is passed to
	 * Promotion.evaluate along with the current time and the order total. That total is parsed
	 * from totalOrder, so non-numeric text throws NumberFormatException.
	 */
	@Override
	public final void updatePriceFromSelection() {
		Product p = (Product) produseCombo.getSelectedItem();
		if (p != null) {
			OrderManager om = OrderManager.getInstance();
			double rawPrice = om.getDefaultTaxRate(p.getId());
			int idPromotie = order.idPromotie;
			if (idPromotie != -1) {
				long now = DateUtil.getDate().getTime();
				Promotion promo = PromotionService.getInstance()
						.findPromotion(idPromotie);
				Sectie s = ProductCatalog.getInstance().findSectionByKey(
						Integer.valueOf(p.getIdCategorie()));
				PromotionResult result = promo.evaluate(p.getId(), p.getIdCategorie(), s
						.getId(), rawPrice, now,
						Double.valueOf(totalOrder.getText()).doubleValue(),
						new LinkedHashMap());
				// No result means the promotion does not apply now; the list price stays.
				if (result != null) {
					rawPrice = result.price;
				}
			}
			// The field keeps the rounded price, while the text field shows the unrounded price
			// formatted to the same decimals.
			this.currentProductPrice = RoundingUtils
					.roundDecimals(rawPrice,
							AppConfig3.getInstance().frontOfficeRoundDecimals);
			productsPrice.setText(AppUtils.fixed(rawPrice,
					AppConfig3.getInstance().frontOfficeRoundDecimals));
		}
	}

	/**
	 * Enables incasat only when the preorder table is empty and every order line has required set;
	 * the loop stops at the first line without it. An empty order with no preorders is enabled.
	 */
	@Override
	public final void onPanelReady() {

		Vector allPrecomenzi = preorderTm._sales;
		Vector allComenzi = orderTm._sales;
		boolean enableToPay = true;
		if (allPrecomenzi.size() > 0) {
			enableToPay = false;
		}
		Iterator ii = allComenzi.iterator();
		while (ii.hasNext() && (enableToPay == true)) {
			PromoItem ol = (PromoItem) ii.next();
			if (ol.required == false) {
				enableToPay = false;
			}
		}
		incasat.setEnabled((enableToPay));
	}

	/**
	 * Recomputes the close button after each added line, as returnItem does after a return.
	 */
	@Override
	public final void addProduct(Product chosenProduct, double cantitate,
			double pret, Component cmp, String productNote,
			boolean abort) {

		super.addProduct(chosenProduct, cantitate, pret, cmp, productNote,
				abort);
		onPanelReady();
	}

	@Override
	public final void returnItem(double cantReturnata, Component cmp,
			PromoItem ol, int row) {
		super.returnItem(cantReturnata, cmp, ol, row);
		onPanelReady();
	}

	/**
	 * Compares exactly: a price of 10.0 against a default of 10.0 gives false, and any other
	 * value, however close, gives true.
	 */
	static boolean priceDiffersFromDefault(Product product, double price) {
		OrderManager.getInstance();
		if (price != OrderManager.getDefaultTaxRate(product.getId())) {
			return true;
		}
		return false;
	}

	void formatPriceField() {
		// A typed price is shown again with the front office precision; other text is left as is.
		if (ro.prinezo.utils.noarch.Validators.correctDouble(productsPrice.getText())) {
			productsPrice.setText(AppUtils.formatWithPrecision(NumberParser.parseDouble(productsPrice.getText()),
					AppConfig3.getInstance().frontOfficeRoundDecimals));
		}
	}

	@SuppressWarnings("unchecked")
	boolean hasSelectedLines() {
		for (PromoItem ol : (Vector<PromoItem>) orderTm._sales) {
			if (ol.enabled) {
				return true;
			}
		}
		return false;
	}

	// groups the quantities of the selected lines by product
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void collectSelectedQuantities(Hashtable quantities) {
		// Appends to the caller's table without clearing it. Two enabled lines of type 7 with
		// discount 2.0 and 3.0 give key 7 holding 2.0 and 3.0, in table order.
		for (PromoItem ol : (Vector<PromoItem>) orderTm._sales) {
			if (ol.enabled) {
				if ((Vector) quantities.get(ol.type) == null) {
					quantities.put(ol.type, new Vector());
				}
				((Vector) quantities.get(ol.type)).add(Double.valueOf(ol.discount));
			}
		}
	}

	/**
	 * Returns a new Vector, but the line objects are shared with the table.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	Vector getSelectedLines() {
		Vector sales = orderTm._sales;
		Vector selected = new Vector();
		for (PromoItem ol : (Vector<PromoItem>) sales) {
			if (ol.enabled) {
				selected.add(ol);
			}
		}
		return selected;
	}

	/**
	 * Selects exactly the applyOnce lines that are not required; setSales then passes the same
	 * Vector back so the table shows the new flags.
	 */
	void selectApplyOnceLines() {
		importJsonOrders();
		Vector sales;
		for (Iterator ii = (sales = orderTm._sales).iterator(); ii.hasNext();) {
			PromoItem ol = (PromoItem) ii.next();
			if (ol.applyOnce && !ol.required && !ol.enabled) {
				ol.enabled = true;
			}
		}
		orderTm.setSales(sales);
	}

	/**
	 * An empty table gives false.
	 */
	@SuppressWarnings("unchecked")
	boolean hasNonApplyOnceLines() {
		for (PromoItem ol : (Vector<PromoItem>) orderTm._sales) {
			if (!ol.applyOnce) {
				return true;
			}
		}
		return false;
	}

}
