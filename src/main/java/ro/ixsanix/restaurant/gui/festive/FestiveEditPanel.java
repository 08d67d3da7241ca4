/*
 * Lets the user compose a festive event: a client, a date and time, and a table of lines with
 * serving, product, quantity, price and value, with total, cost and profit shown beside them.
 * updateTotals fills both the labels and three double fields, and saveEvent sends those fields
 * together with the lines. removeItem, saveEvent and loadRow each call updateTotals after changing
 * the lines. loadRow fills the form from a report row and then notifies the FestiveReport of the
 * enclosing FestivePanel. The constructor builds the layout, fills the client, product and serving
 * lists and registers callbacks with three managers; the static reload methods rerun the list
 * loaders.
 */
package ro.ixsanix.restaurant.gui.festive;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import ro.ixsanix.utils.Client;

import unnamed.FestiveItemAddListener;
import unnamed.DateFormats3;
import unnamed.DeleteItemMouseListener;
import unnamed.ClientManager;
import unnamed.ReportTableModel2;
import unnamed.DateUtils;
import unnamed.FeltNameComparator;
import unnamed.FestiveAddCallback;
import unnamed.FestiveCancelCallback;
import unnamed.FestiveDeleteListener;
import unnamed.FestiveRefreshCallback;
import unnamed.FestiveReportRow;
import unnamed.FestiveReportService;
import unnamed.FestiveResetCallback;
import unnamed.ItemLabelComparator;
import unnamed.ItemNameComparator;
import unnamed.ItemsCallback;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.AppUtils;
import unnamed.OrderManager;
import unnamed.PrintManager;
import unnamed.ReportPrinter;
import unnamed.ProductCatalog;
import unnamed.AutoCompleteComboBox;
import unnamed.FilterableListModel;
import unnamed.SaveCallback;
import unnamed.FestiveSaveListener;
import unnamed.FestiveBackListener;
import unnamed.EditDoneCallback;

public class FestiveEditPanel extends ModulePanel {
	/**
	 * Shared report service, used for serving options, totals, saving and loading event lines. The
	 * constructor also registers a callback with it.
	 */
	private FestiveReportService logic = FestiveReportService.getInstance();

	// GUI
	private AutoCompleteComboBox clienti;

	public JComboBox produse;

	public JComboBox feluri;
	private FilterableListModel clientsComboModel;

	public JTextField pret;
	private JTextField time;

	public JTextField cantitate;

	private JButton adaugaProdus;

	private JButton salveaza;

	private JButton inapoi;
	private JButton print;

	private MDateEntryField data;
	private JLabel total;
	private JLabel profit;
	private JLabel cost;
	/**
	 * Cached results of the last updateTotals call. saveEvent sends these, so they reflect the
	 * table as of that call.
	 */
	private double totalFloat;
	private double profitFloat;
	private double costFloat;

	public EditDoneCallback action;

	// data
	private FestiveReportRow eveniment;

	// gui
	public static final String[] columnNames = { InterfaceStrings.servire,
			InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.pret, InterfaceStrings.valoare };

	/**
	 * Its data Vector is read or changed directly by updateTotals, submitEvent, saveEvent and
	 * removeItem.
	 */
	public ReportTableModel2 itemsTm;

	/**
	 * Panel for adding/modifying events.
	 * 
	 */
	public FestiveEditPanel() {
		feluri = new JComboBox();
		produse = new JComboBox();
		// The model starts with the client list as returned. loadClients at the end of the
		// constructor sets it again, this time sorted by ItemNameComparator.
		clientsComboModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
		clienti = new AutoCompleteComboBox(clientsComboModel, true);

		itemsTm = new ReportTableModel2(columnNames,
				AppUtils.newStringClassArray(5), new ItemsCallback());
		

		// The panel has two rows: the form and the lines table at gridy 1, then the actions bar
		// below it.
		setLayout(new GridBagLayout());
		GridBagConstraints cns = new GridBagConstraints();
		cns.fill = GridBagConstraints.BOTH;
		cns.anchor = GridBagConstraints.CENTER;
		cns.insets = new Insets(1, 1, 1, 1);
		cns.weightx = 1;
		cns.weighty = 1;
		cns.gridx = 0;
		cns.gridy = 1;
		
		// main panel
		JPanel iPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cs = new GridBagConstraints();
		cs.fill = GridBagConstraints.BOTH;
		cs.anchor = GridBagConstraints.CENTER;
		cs.insets = new Insets(1, 1, 1, 1);
		// The event box gets weightx 0.5 and the products box, added after weightx is raised, gets
		// 1, so the products box takes more of the extra width. The table row spans both columns
		// and takes all extra height.
		cs.weightx = 0.5;
		cs.weighty = 0;
		cs.gridx = 0;
		cs.gridy = 0;

		// event details panel
		JPanel det = new JPanel();
		det.setLayout(new GridBagLayout());
		det.setBorder(new TitledBorder("Eveniment"));

		GridBagConstraints cons = new GridBagConstraints();
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.weightx = 1;
		cons.anchor = GridBagConstraints.CENTER;
		cons.insets = new Insets(1, 1, 1, 1);
		cons.gridy = 0;
		cons.gridx = 0;
		det.add(new JLabel(InterfaceStrings.client), cons);
		cons.gridx = 1;
		cons.gridwidth=2;
		det.add(clienti, cons);
		
		cons.gridwidth=1;
		cons.gridy++;
		cons.gridx=0;
		det.add(new JLabel(InterfaceStrings.data), cons);
		cons.gridx = 1;
		cons.gridwidth=1;
		data = new MDateEntryField();
		data.setValue(new Date());

		// Not editable, so the date is picked from the pull-down calendar. The time is typed
		// separately, defaults to 00:00, and DateUtils.readDateWithTimeField combines the two.
		data.setEditable(false);

		MDefaultPullDownConstraints dpc = new MDefaultPullDownConstraints();
		// Calendar weeks start on Monday.
		dpc.firstDay = java.util.Calendar.MONDAY;
		dpc.changerStyle = 3;

		data.setConstraints(dpc);
		data.setToolTipText("Alege data");
		det.add(data, cons);
		cons.gridx++;
		time = new JTextField();
		time.setText("00:00");
		det.add(time, cons);

		// totaluri
		cons.gridy++;
		cons.gridx = 0;
		det.add(new JLabel("Total cu tva"), cons);
		cons.gridx++;
		total = new JLabel();
		det.add(total, cons);
		
		cons.gridy++;
		cons.gridx = 0;
		det.add(new JLabel("Profit cu tva"), cons);
		cons.gridx++;
		profit = new JLabel();
		det.add(profit, cons);
		
		cons.gridy++;
		cons.gridx = 0;
		det.add(new JLabel("Cost cu tva"), cons);
		cons.gridx++;
		cost = new JLabel();
		det.add(cost, cons);

		
		cs.gridx = 0;
		cs.gridy = 0;
		iPanel.add(det, cs);

		
		cs.weightx = 1;
		// products input panel
		JPanel ipro = new JPanel();
		ipro.setLayout(new GridBagLayout());
		ipro.setBorder(new TitledBorder("Date produse"));

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(1, 1, 1, 1);
		c.gridy = 0;
		c.gridx = 0;

		ipro.add(new JLabel(InterfaceStrings.servire), c);
		c.gridx++;
		ipro.add(feluri, c);

		c.gridx++;
		ipro.add(new JLabel(InterfaceStrings.produs), c);
		c.gridx++;
		ipro.add(produse, c);

		c.gridy++;
		c.gridx = 0;
		ipro.add(new JLabel(InterfaceStrings.pret), c);
		c.gridx++;
		pret = new JTextField(10);
		ipro.add(pret, c);

		c.gridx++;
		ipro.add(new JLabel(InterfaceStrings.cantitate), c);
		c.gridx++;
		cantitate = new JTextField(10);
		ipro.add(cantitate, c);

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 4;
		adaugaProdus = new JButton(InterfaceStrings.adauga);
		adaugaProdus.addActionListener(new FestiveItemAddListener(this));
		ipro.add(adaugaProdus, c);

		// This title replaces the "Date produse" border set when ipro was created.
		ipro.setBorder(new TitledBorder(InterfaceStrings.produs));
		cs.gridx++;
		iPanel.add(ipro, cs);
		
		// table
		cs.gridx = 0;
		cs.gridy++;
		cs.gridwidth = 2;
		cs.weightx = 1;
		cs.weighty = 1;
		
		JPanel tl = new JPanel();
		tl.setLayout(new GridBagLayout());
		tl.setBorder(new TitledBorder("Date eveniment"));
		GridBagConstraints cp = new GridBagConstraints();
		cp.fill = GridBagConstraints.BOTH;
		cp.anchor = GridBagConstraints.CENTER;
		cp.weightx = 1;
		cp.weighty = 1;
		cp.insets = new Insets(1, 1, 1, 1);
		
		// add table
		cp.gridx = 0;
		cp.gridy = 0;
		JTable costsTable = new JTable(itemsTm);
		// Mouse events on the lines table go to DeleteItemMouseListener, which receives this panel
		// in both arguments.
		costsTable.addMouseListener(new DeleteItemMouseListener(this, this));
		tl.add(new JScrollPane(costsTable), cp);
		
		iPanel.add(tl, cs);		
		add(iPanel, cns);

			// actions panel
			cns.gridy++;
			cns.gridx = 0;
			// The actions bar gets weighty 0, so only the form row grows vertically.
			cns.weighty = 0;

			JPanel actionsPanel = new JPanel();
			actionsPanel.setLayout(new GridBagLayout());
			actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
			GridBagConstraints cval = new GridBagConstraints();
			cval.fill = GridBagConstraints.BOTH;
			cval.anchor = GridBagConstraints.CENTER;
			cval.weightx = 1;
			cval.weighty = 1;
			cval.insets = new Insets(1, 1, 1, 1);
			cval.gridx = 0;
			cval.gridy = 0;
			print = new JButton("Tipareste");
			print.addActionListener(new FestiveDeleteListener(this));

			actionsPanel.add(print, cval);

			// next field
			cval.gridx++;

			salveaza = new JButton(InterfaceStrings.salveaza);
			salveaza.addActionListener(new FestiveSaveListener(this));

			actionsPanel.add(salveaza, cval);

			// next field
			cval.gridx++;

			inapoi = new JButton(InterfaceStrings.inapoi);
			inapoi.addActionListener(new FestiveBackListener(this));
			// The button stays disabled until loadRow shows an event from the report.
			inapoi.setEnabled(false);

			actionsPanel.add(inapoi, cval);

			add(actionsPanel, cns);

		
		
		// The lists are filled only once every component exists; later refreshes go through the
		// same private loaders.
		loadClients();
		loadProducts();
		loadServings();

		// Each callback is built with this panel and registered together with a numeric code.
		OrderManager.getInstance().addListener(
				new FestiveAddCallback(this),
				2);
		logic.addListener(new FestiveCancelCallback(this),
				2);
		ClientManager.getInstance().addListener(new FestiveResetCallback(this),
				41);
		ClientManager.getInstance().addListener(new FestiveRefreshCallback(this),
				42);
		
		// The table starts with an empty Vector, so there are no lines until one is added or
		// loaded.
		itemsTm.setRows(new Vector());
	}

	@Override
	public void doStuff() {
	}

	public final void updateTotals() {
		// computeTotals returns total, cost and profit at indexes 0, 1 and 2. The fields are set
		// together with the labels, so saveEvent sends the numbers on screen.
		double[] totalsArr = logic.computeTotals(itemsTm.data);
		this.totalFloat = totalsArr[0];
		this.costFloat = totalsArr[1];
		this.profitFloat = totalsArr[2];
		total.setText(AppUtils.formatFixed(this.totalFloat));
		cost.setText(AppUtils.formatFixed(this.costFloat));
		profit.setText(AppUtils.formatFixed(this.profitFloat));
	}

	private void loadClients() {
		Vector clients = ClientManager.getInstance().getAllClients();
		// The client Vector is sorted in place before it is handed to the combo model.
		Collections.sort(clients, new ItemNameComparator());
		clientsComboModel.setItems(clients);
	}

	private void loadProducts() {
		// Products are listed with category -1 and sorted with FeltNameComparator before they
		// replace the combo items.
		Vector products = ProductCatalog.getInstance().listProductsInCategory(
				-1);
		Collections.sort(products, new FeltNameComparator());
		LoggerFactory$1.replaceItemsForCombo(produse, products, false);
	}

	private void loadServings() {
		// Serving options come from the report service, sorted with ItemLabelComparator.
		Vector opts = logic.getOptionList();
		Collections.sort(opts, new ItemLabelComparator());
		LoggerFactory$1.replaceItemsForCombo(feluri, opts, false);
	}

	// static proxy
	public static void reloadProducts(FestiveEditPanel p) {
		// These static proxies let code outside the class rerun the private loaders.
		p.loadProducts();
	}

	// static proxy
	public static void reloadServings(FestiveEditPanel p) {
		p.loadServings();
	}

	// static proxy
	public static void reloadClients(FestiveEditPanel p) {
		p.loadClients();
	}

	/**
	 * Prints the current lines with the client and timestamp, only if the date and time parse;
	 * saving is left to the save button.
	 */
	public static void submitEvent(FestiveEditPanel form) {
		Client cl = (Client) form.clienti.getSelectedItem();
		Date date1 = DateUtils.readDateWithTimeField(form,
				form.data, form.time);

		if (date1 != null) {
			Timestamp ts = new Timestamp(date1.getTime());

			Vector items = form.itemsTm.data;
			// The client and the timestamp travel in a Hashtable keyed by the InterfaceStrings
			// labels. SaveCallback gets it along with the form, and the printer gets the callback
			// and the live lines Vector.
			Hashtable ht = new Hashtable();
			ht.put(InterfaceStrings.client, cl);
			ht.put(InterfaceStrings.data, ts);

			ReportPrinter.getInstance()
					.print(form, new SaveCallback(form, ht), items);
		}
	}

	public static void saveEvent(FestiveEditPanel form) {
		// Nothing is saved if no client is selected.
		Client cl = (Client) form.clienti.getSelectedItem();
		if (cl == null) {
			return;
		}
		// If the date fields do not parse, the method ends with nothing saved and the table kept.
		int idClient = cl.getId();

		Date date1 = DateUtils.readDateWithTimeField(form,
				form.data, form.time);

		if (date1 != null) {
			Timestamp ts = new Timestamp(date1.getTime());

			Vector items = form.itemsTm.data;

			// The totals sent are the fields from the last updateTotals call, not values
			// recomputed here.
			if (!form.logic.saveDailyTotals(items, ts,
					idClient, form.totalFloat, form.profitFloat,
					form.costFloat)) {
				// On failure the error dialog is shown and the lines stay in the table.
				LoggerFactory$1.errorDialog(form, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
				return;
			}
			// clear table
			form.itemsTm.setRows(new Vector());
			// Totals are recomputed from the now empty table, so the labels and the cached fields
			// match it.
			form.updateTotals();
		}
	}

	/**
	 * Shows an event of the report on the form: its client, date and time and its lines; the back
	 * button returns to the report.
	 */
	public final void loadRow(FestiveReportRow row) {
		this.eveniment = row;
		// A linear search for the client whose id equals row.count; if none matches, the previous
		// selection stays.
		for (int i = 0; i < clientsComboModel.getSize(); i++) {
			Object o = clientsComboModel.getElementAt(i);
			if (o instanceof Client && ((Client) o).getId() == row.count) {
				clienti.setSelectedItem(o);
				break;
			}
		}
		// When the row has no date, the date and time fields keep their previous values.
		if (row.date != null) {
			data.setValue(row.date);
			time.setText(DateFormats3.hourMinuteFormat.format(row.date));
		}
		// Lines are reloaded by row.id, replacing any unsaved lines on the form.
		itemsTm.setRows(logic.getFestiveItems(row.id));
		updateTotals();
		inapoi.setEnabled(true);
		// The panel must sit inside a FestivePanel, since getAncestorOfClass otherwise returns
		// null. The report's action is then given the selected row.
		FestivePanel.getFestiveReport((FestivePanel) SwingUtilities.getAncestorOfClass(FestivePanel.class, this)).action.onSelected(row);
	}

	/**
	 * Static accessors for the back button, the callback FestivePanel sets, and the cached total.
	 */
	public static JButton getBackButton(FestiveEditPanel e) {
		return e.inapoi;
	}

	public static EditDoneCallback getAction(FestiveEditPanel e) {
		return e.action;
	}

	public static double getTotal(FestiveEditPanel e) {
		return e.totalFloat;
	}

	public static void removeItem(FestiveEditPanel aThis,
			int row) {
		// row indexes the data Vector directly, and an index outside it throws
		// ArrayIndexOutOfBoundsException. fireTableDataChanged is needed because the Vector is
		// changed behind the model.
		aThis.itemsTm.data.removeElementAt(row);
		aThis.itemsTm.fireTableDataChanged();
		aThis.updateTotals();
	}

}
