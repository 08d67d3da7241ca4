/*
 * Builds the screen for entering a production record: the user picks a warehouse, a date and time,
 * then adds product and quantity lines to a table while a label shows the running total. The add,
 * save, consumption and delete buttons, the table mouse handler and the stock and order change
 * callbacks are separate listener classes. Each receives this panel and reaches its private state
 * through the static helpers at the bottom. loadRecord switches the form between editing an
 * existing ProductionRecord and a blank new one, and remembers which in toEdit for the listeners
 * to read.
 */
package ro.ixsanix.restaurant.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

import unnamed.Action;
import unnamed.AddProductieButtonListener;
import unnamed.AddProductieRefreshCallback;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.DeleteProductieListener;
import unnamed.InterfaceStrings;
import unnamed.ArticleTableModel;
import unnamed.ItemsTableMouseListener;
import unnamed.ProductionLine;
import unnamed.ModulePanel;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.ProductNameComparator;
import unnamed.ProductionRecord;
import unnamed.ReportTableModel2;
import unnamed.EditDoneCallback;
import unnamed.SaveConsumTimeListener;
import unnamed.SaveProductieListener;
import unnamed.StockLogicListener;
import unnamed.Warehouse;

/**
 * Production screen for a restaurant.
 */
public class AddProductiePanel extends ModulePanel implements Action {
	/**
	 * Singleton that supplies the product list, the recipe check, the per-product rate and the
	 * stored lines of an existing record.
	 */
	private OrderManager logic;
	private StockLogic stockLogic; 
	
	private JComboBox produse, magazie;
	
	private JTextField time, cantitate;
	private JButton adauga;
	private MDateEntryField data;
	private JLabel totalFacturaCuTva;
	
	/**
	 * Its data Vector holds ProductionLine objects; updateTotal casts every element to that type.
	 */
	private ReportTableModel2 itemsTm;
	
	/**
	 * Always recomputed from scratch by updateTotal, so it only mirrors the sum of the table rows.
	 */
	private double totalGeneral;
	/**
	 * Package-visible so other code can set it; this class only hands it out through getAction.
	 */
	EditDoneCallback action;
	/**
	 * Null means a new record is being entered; loadRecord sets it and getToEdit exposes it.
	 */
	private ProductionRecord toEdit = null;
	private JButton salveaza, sterge;

	/**
	 * Three headings, matching the three String column classes given to the table model.
	 */
	private static final String[] columnNames = new String[] {
		InterfaceStrings.produs, InterfaceStrings.cantitate, "Valoare la vanzare"
	};
	
	/**
	 * loadRecord swaps these onto the save and delete buttons depending on whether a record is
	 * being edited.
	 */
	private static String addButtonText = InterfaceStrings.adauga;
	private static String saveButtonText = InterfaceStrings.salveaza;
	private static String deleteButtonText = InterfaceStrings.sterge;
	
	
	@SuppressWarnings("unchecked")
	public AddProductiePanel() {
		// Both singletons must be set before loadProducts and the listener registrations below,
		// which use them.
		stockLogic = StockLogic.getInstance();
		logic = OrderManager.getInstance();
		
		produse = new JComboBox();
		
		setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.CENTER;
		gc.insets = new Insets(1, 1, 1, 1);
		gc.weightx = 1d;
		gc.weighty = 1d;
		gc.gridx = 0;
		// The outer grid puts the sections panel in row 1 across two columns; row 2 then holds the
		// total and the actions side by side.
		gc.gridy = 1;
		gc.gridwidth = 2;
		
		JPanel sectionsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints sectionsGc = new GridBagConstraints();
		sectionsGc.fill = GridBagConstraints.BOTH;
		sectionsGc.anchor = GridBagConstraints.CENTER;
		sectionsGc.insets = new Insets(1, 1, 1, 1);
		sectionsGc.weighty = 0d;
		sectionsGc.gridx = 0;
		sectionsGc.gridy = 0;
		sectionsGc.weightx = .5;
		
		JPanel datePanel = new JPanel();
		datePanel.setLayout(new GridBagLayout());
		datePanel.setBorder(new TitledBorder("Date productie") );
		
		GridBagConstraints dateGc = new GridBagConstraints();
		dateGc.fill = GridBagConstraints.HORIZONTAL;
		dateGc.weightx = 1d;
		dateGc.anchor = GridBagConstraints.CENTER;
		dateGc.insets = new Insets(1, 1, 1, 1);
		dateGc.gridx = 0;
		dateGc.gridy = 0;
		
		datePanel.add(new JLabel("Magazie"), dateGc);
		dateGc.gridx ++;
		magazie = new JComboBox();
		// Spanning two columns lines the combo up with the date and time fields in the row below.
		dateGc.gridwidth = 2;
		datePanel.add(magazie, dateGc);
		dateGc.gridwidth = 1;
		dateGc.gridy ++;
		dateGc.gridx = 0;
		
		datePanel.add(new JLabel(InterfaceStrings.data), dateGc);
		dateGc.gridx ++;
		data = new MDateEntryField();
		data.setValue(new Date());
		// Typing is disabled, so the date can only be chosen from the pull-down calendar.
		data.setEditable(false);
		MDefaultPullDownConstraints cons = new MDefaultPullDownConstraints();
		cons.firstDay = java.util.Calendar.MONDAY;
		cons.changerStyle = 3;
		data.setConstraints(cons);
		data.setToolTipText("Alege data");
		
		datePanel.add(data, dateGc);
		dateGc.gridx ++;
		time = new JTextField();
		// Read together with the date field by DateUtils.readDateWithTimeField when a line is
		// added.
		time.setText("00:00");
		datePanel.add(time, dateGc);
		
		sectionsGc.gridx = 0;
		sectionsGc.gridy = 0;
		sectionsPanel.add(datePanel, sectionsGc);
		sectionsGc.weightx = 1d;
		
		JPanel itemsPanel = new JPanel();
		itemsPanel.setLayout(new GridBagLayout());
		itemsPanel.setBorder(new TitledBorder("Date produse") );
		
		GridBagConstraints itemsPanelGC = new GridBagConstraints();
		itemsPanelGC.fill = GridBagConstraints.HORIZONTAL;
		itemsPanelGC.weightx = 0d;
		itemsPanelGC.anchor = GridBagConstraints.CENTER;
		itemsPanelGC.insets = new Insets(1, 1, 1, 1);
		itemsPanelGC.gridy = 0;
		itemsPanelGC.gridx = 0;
		
		itemsPanel.add(new JLabel(InterfaceStrings.produs), itemsPanelGC);
		itemsPanelGC.gridx ++;
		itemsPanelGC.weightx = 1d;
		itemsPanel.add(produse, itemsPanelGC);

		itemsPanelGC.gridy ++;
		itemsPanelGC.gridx = 0;
		itemsPanelGC.weightx = 0d;
		itemsPanel.add(new JLabel(InterfaceStrings.cantitate), itemsPanelGC);
		itemsPanelGC.gridx ++;
		itemsPanelGC.weightx = 1d;
		cantitate = new JTextField(10);
		itemsPanel.add(cantitate, itemsPanelGC);
		itemsPanelGC.gridy++;
		
		itemsPanelGC.gridx = 0;
		itemsPanelGC.weightx = 1d;
		itemsPanelGC.gridwidth = 2;
		adauga = new JButton(InterfaceStrings.adauga);
		
		adauga.addActionListener(new AddProductieButtonListener(this));
		itemsPanel.add(adauga, itemsPanelGC);
		
		// Must run after produse, cantitate and logic exist, since it fills the combo and clears
		// the field.
		loadProducts();		
		clearQuantity();
		
		sectionsGc.gridx ++;
		sectionsPanel.add(itemsPanel, sectionsGc);
		sectionsGc.gridx = 0;

		sectionsGc.gridy ++;
		sectionsGc.gridwidth = 2;
		// The table row takes all extra vertical space while the row above keeps its natural
		// height.
		sectionsGc.weighty = 1d; 
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(new TitledBorder("Date productie") );
		
		GridBagConstraints tablePanelGc = new GridBagConstraints();
		tablePanelGc.fill = GridBagConstraints.BOTH;
		tablePanelGc.anchor = GridBagConstraints.CENTER;
		tablePanelGc.weightx = 1d;
		tablePanelGc.weighty = 1d;
		tablePanelGc.insets = new Insets(1, 1, 1, 1);
		tablePanelGc.gridx = 0;
		tablePanelGc.gridy = 0;
		
		itemsTm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(3), new ArticleTableModel() );
		final JTable itemsTable = new JTable(itemsTm);
		itemsTable.addMouseListener(new ItemsTableMouseListener(this, this) );
		tablePanel.add(new JScrollPane(itemsTable), tablePanelGc);
		sectionsPanel.add(tablePanel, sectionsGc);
		
		// The warehouse listener covers later changes only; the loadWarehouses call below fills
		// the combo now.
		stockLogic.addListener(new StockLogicListener(this), StockLogic.WAREHOUSES_CHANGED);
		// Registers the refresh callback with OrderManager under event type 2.
		logic.addListener(new AddProductieRefreshCallback(this), 2);
		
		loadWarehouses();
		
		this.add(sectionsPanel, gc);
		gc.gridy ++;
		gc.gridx = 0;
		// The bottom row keeps its natural height and gives the total and the actions one column
		// each.
		gc.weighty = 0d;
		gc.gridwidth = 1;
		
		JPanel totalPanel = new JPanel();
		totalPanel.setLayout(new GridBagLayout());
		totalPanel.setBorder(new TitledBorder(InterfaceStrings.total) );
		
		GridBagConstraints totalGC = new GridBagConstraints();
		totalGC.fill = GridBagConstraints.BOTH;
		totalGC.anchor = GridBagConstraints.CENTER;
		totalGC.insets = new Insets(1, 1, 1, 1);
		totalGC.gridy = 0;
		totalGC.gridx = 0;
		totalPanel.add(new JLabel(InterfaceStrings.total), totalGC);
		totalGC.gridx ++;
		totalFacturaCuTva = new JLabel("0");
		totalPanel.add(totalFacturaCuTva, totalGC);
		this.add(totalPanel, gc);
		gc.gridx ++;
		
		
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new GridBagLayout());
		actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni) );
		
		GridBagConstraints actionsGC = new GridBagConstraints();
		actionsGC.fill = GridBagConstraints.BOTH;
		actionsGC.anchor = GridBagConstraints.CENTER;
		actionsGC.weightx = 1d;
		actionsGC.weighty = 1d;
		actionsGC.insets = new Insets(1, 1, 1, 1);
		// gridx starts as GridBagConstraints.RELATIVE (-1), so this increment puts the first
		// button in column 0.
		actionsGC.gridx ++;

		JButton saveConsumButton = new JButton("Creare bon consum");
		saveConsumButton.addActionListener(new SaveConsumTimeListener(this, this));
		actionsPanel.add(saveConsumButton, actionsGC);
		actionsGC.gridx ++;

		salveaza = new JButton(InterfaceStrings.salveaza);
		salveaza.addActionListener(new SaveProductieListener(this, this));
		actionsPanel.add(salveaza, actionsGC);

		actionsGC.gridx ++;
		sterge = new JButton(InterfaceStrings.sterge);
		sterge.addActionListener(new DeleteProductieListener(this, this));
		actionsPanel.add(sterge, actionsGC);
		this.add(actionsPanel, gc);
	}
	
	
	
	@SuppressWarnings("unchecked")
	private void loadProducts() {
		// The products are sorted by ProductNameComparator before the combo is refilled, so they
		// appear in that order.
		Vector prods = logic.listProducts(true);
		Collections.sort(prods, new ProductNameComparator() );
		LoggerFactory$1.replaceItemsForCombo(produse, prods, false);
	}
	
	@SuppressWarnings("unchecked")
	private void loadWarehouses() {
		final StockLogic stockLogic = StockLogic.getInstance();
		
		Vector warehouses = stockLogic.getWarehouses();
		
		LoggerFactory$1.replaceItemsForCombo(magazie, warehouses, false);
	}
	
	private void clearQuantity() {
		cantitate.setText("");
	}
	
	/**
	 * Clears the quantity and the table rows and zeroes the total label, leaving the warehouse,
	 * date and product selections as they are.
	 */
	private void resetForm() {
		clearQuantity();
		
		Vector vect = itemsTm.data;
		
		// A null data vector is tolerated here; the table is still told to repaint.
		if (vect != null) { 
			vect.removeAllElements();
		}
		
		itemsTm.fireTableDataChanged();
		totalGeneral = 0d;
		updateTotal();
	}
	
	/**
	 * Sums the total of every row and shows it formatted; for example, rows of 4.5 and 10 display
	 * formatFixed(14.5). An empty table shows zero.
	 */
	private void updateTotal() {
		totalGeneral = 0d;
		
		Vector vect = itemsTm.data;
		ProductionLine temp;
		for (int i = 0; i < vect.size(); i++) {
			temp = (ProductionLine)vect.elementAt(i);
			totalGeneral += temp.total;
		}
		
		totalFacturaCuTva.setText(AppUtils.formatFixed(totalGeneral) );
	}
	
	@Override
	public void doStuff() {
	}

	@Override
	public final void execute() {
		this.produse.removeAllItems();
		this.magazie.removeAllItems();
	}
	
	/**
	 * With a record, this selects its warehouse by id, shows its date and time, replaces the table
	 * rows with its stored lines and recomputes the total. With null, it sets the current time,
	 * resets the form and relabels the delete button "Golire". toEdit is assigned last, after the
	 * form matches it.
	 */
	public final void loadRecord(ProductionRecord toEdit) {
		if (toEdit != null) {
			final Warehouse warehouse = stockLogic.getWarehouse(toEdit.warehouseId);
			magazie.setSelectedItem(warehouse);
			data.setValue(toEdit.date);
			time.setText(DateUtils.formatDate(toEdit.date) );
			final Vector orderLines = logic.getOrderLines(toEdit.productionId);
			// The old rows are cleared first so that lines of a previously shown record do not
			// remain mixed in.
			itemsTm.data.removeAllElements();
			itemsTm.data.addAll(orderLines);
			itemsTm.fireTableDataChanged();
			updateTotal();
			salveaza.setText(saveButtonText);
			sterge.setText(deleteButtonText);
		} else {
			final Timestamp now = DateUtils.nowTimestamp();
			data.setValue(now);
			time.setText(DateUtils.formatDate(now) );
			resetForm();
			salveaza.setText(addButtonText);
			sterge.setText("Golire");
		}
		this.toEdit = toEdit;
	}
	
	//1. Callback methods
	
	public static void refreshWarehouses(AddProductiePanel apanel) {
		apanel.loadWarehouses();
	}

	public static void reloadProducts(AddProductiePanel apanel) {
		apanel.loadProducts();
	}
	
	
	//2. Action listeners' methods
		
	public static void addItem(final AddProductiePanel instance) {
		final Product prod = (Product)instance.produse.getSelectedItem();
		
		// The dialog states that only products with a recipe can be prepared.
		if (!instance.logic.hasRows(prod.getId() ) ) {
			LoggerFactory$1.errorDialog(instance, "Nu puteti prepara decat produse cu reteta", InterfaceStrings.nuPotContinua);
			return;
		}
		
		String tempCantitate = instance.cantitate.getText();
		
		if (!Validators.correctDouble(tempCantitate) ) {
			LoggerFactory$1.errorDialog(instance, "Cantitatea trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
			instance.cantitate.requestFocus();
			return;
		}
		
		// This is parsed only after Validators.correctDouble has accepted the text.
		final double quantity = NumberParser.parse(tempCantitate);
		
		// Zero and negative quantities are rejected, and the focus goes back to the field.
		if (quantity <= 0) {
			LoggerFactory$1.errorDialog(instance, "Cantitatea trebuie sa fie > 0", InterfaceStrings.nuPotContinua);
			instance.cantitate.requestFocus();
			return;
		}
		
		// The parsed date only gates the addition; it is not stored in the line.
		final Date date = DateUtils.readDateWithTimeField(instance, instance.data, instance.time);
		if (date == null) {
			return;
		}
		
		final ProductionLine li = new ProductionLine();
		
		double discountRate = OrderManager.getDefaultTaxRate(prod.getId());
		
		li.quantity = quantity;

		li.name = prod.getName();
		// The line value is the product's rate times the quantity; for example, a rate of 12.5 and
		// a quantity of 2 gives 25.
		li.total = discountRate * quantity;
		li.productId = instance.logic.getRowCount(prod.getId() );
		// updateTotal below recomputes the sum from all rows, which replaces this running
		// addition.
		instance.totalGeneral += li.total;
		
		instance.itemsTm.data.add(li);
		instance.itemsTm.fireTableDataChanged();
		// Only the quantity is cleared; the product, warehouse and date stay selected for the next
		// line.
		instance.clearQuantity();
		instance.updateTotal();
	}
	
	//3. Getters
	
	public static ReportTableModel2 getItemsTableModel(AddProductiePanel instance) {
		return instance.itemsTm;
	}
	
	public static OrderManager getLogic(AddProductiePanel instance) {
		return instance.logic;
	}
	
	public static MDateEntryField getDateField(AddProductiePanel instance) {
		return instance.data;
	}
	
	public static JTextField getTimeField(AddProductiePanel instance) {
		return instance.time;
	}
	
	public static StockLogic getStockLogic(AddProductiePanel instance) {
		return instance.stockLogic;
	}
	
	public static JComboBox getWarehouseCombo(AddProductiePanel instance) {
		return instance.magazie;
	}

	public static ProductionRecord getToEdit(AddProductiePanel instance) {
		return instance.toEdit;
	}
	
	//4. Miscellaneous
	
	public static void resetPanel(AddProductiePanel panel) {
		panel.resetForm();
	}
	
	public static EditDoneCallback getAction(AddProductiePanel instance) {
		return instance.action;
	}

	/**
	 * selectedRow must be a valid index into the data vector, or removeElementAt throws
	 * ArrayIndexOutOfBoundsException. The total is then recomputed from the remaining rows.
	 */
	public static void removeItem(final AddProductiePanel instance, final int selectedRow) {
		final Vector data = instance.itemsTm.data;
		data.removeElementAt(selectedRow);
		instance.itemsTm.fireTableDataChanged();
		instance.updateTotal();
	}
	
	
}//class AddProductiePanel
