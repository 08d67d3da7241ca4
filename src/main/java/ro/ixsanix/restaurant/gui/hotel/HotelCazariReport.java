/*
 * Lists hotel room bookings (stay lines) for a date range and lets staff act on the rows they
 * tick: invoice, collect payment, check in, check out, add stays, change dates or edit one stay.
 * createCriteria turns the filter combos and dates into a query map that queryData passes to
 * CalendarService. After each load, onDataLoaded totals the amount to collect from the ticked rows
 * and relabels the collect and checkout buttons. The `paid` flag on each SaleLine serves as the
 * row's selection flag throughout. The static on* methods need a logged-in user, and all but
 * onAddStays and onChangeDates require one group (printCount) and one company (tableNumber) across
 * the selection.
 */
package ro.ixsanix.restaurant.gui.hotel;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.restaurant.modules.rezervari.RezervariPanel;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUser;
import unnamed.RestaurantTable;
import unnamed.StayTableModel;
import unnamed.ValidationErrorsListener;
import unnamed.ConfirmStayListener;
import unnamed.ReportFocusListener;
import unnamed.StayRefreshListener;
import unnamed.RoomRefreshListener;
import unnamed.ComboReloadListener;
import unnamed.ReportMouseListener;
import unnamed.SaleLineCommentComparator;
import unnamed.DateRangeComparator;
import unnamed.DisplayNameComparator;
import unnamed.CazariToggleSelectionListener;
import unnamed.CodeComparator;
import unnamed.SaleLineClientComparator;
import unnamed.ClientComparator;
import unnamed.ValueComparator;
import unnamed.TotalComparator;
import unnamed.PartialTotalComparator;
import unnamed.TipTotalComparator;
import unnamed.VoucherTotalComparator;
import unnamed.HotelReportUnselectListener;
import unnamed.HotelReportInvoiceListener;
import unnamed.HotelReportOkListener;
import unnamed.HotelReportDatesListener;
import unnamed.LoginToggleListener;
import unnamed.AdminListener;
import unnamed.CheckinListener;
import unnamed.HotelOrderPanel;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.CalendarService;
import unnamed.SaleLine;
import unnamed.ReservationTooltipRenderer;
import unnamed.IdNameItem;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.Order2;
import unnamed.AppUtils;
import unnamed.Locatie;
import unnamed.SwingUtils;
import unnamed.ColorLegendPanel;
import unnamed.ReportTableModel2;
import unnamed.PaymentType;
import unnamed.TipPlataService;
import unnamed.SortableTable;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.RoundingUtils;
import unnamed.ProductCatalog;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.DateUtils;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.AppConfig3;

public class HotelCazariReport extends AbstractReportPanel implements Action {
	/**
	 * Human-readable copy of the current filters, rebuilt on each createCriteria call; keys for
	 * filters that are off are removed so earlier values do not linger.
	 */
	private Hashtable printCriteria = new Hashtable();
	/**
	 * Twelve columns; getComparator supplies sorters for indexes 0 to 10 only.
	 */
	private static String[] columnNames = { "Camera / ID", "Perioada", "Status", "Tarif", 
		"Turist / Pers", "Societate", "Avans", "Total", "Platit", "Nefacturat", "Neincasat", "Servicii/persoane"};
	private JComboBox locatii;
	private JComboBox status;
	private JComboBox grup;
	private AutoCompleteComboBox clienti;
	private OrderManager logic;
	private RezervariPanel mainPanel;
	/**
	 * Owner component for every dialog this class opens; also passed to findSaleLines.
	 */
	private JComponent parent;
	private FilterableListModel clientsComboModel;
	public UserRecord userLoggedIn;
	private JButton incaseaza;
	private JButton checkinBulk;
	private JButton checkoutBulk;
	private JButton adaugaCazariBulk;
	private JButton stergeBulk;
	/**
	 * HTML list items built by onDataLoaded; the collect button shows (ERR) when this holds text.
	 */
	private String eroriIncasare;
	/**
	 * HTML list items built by refreshCheckoutErrors for the ticked rows.
	 */
	private String eroriCheckout = null;
	/**
	 * Rounded amount to collect for the ticked rows, set by onDataLoaded and quoted in the
	 * onCollect confirmation.
	 */
	private double valoareCazareDeIncasat = 0;

	/**
	 * Shared sorters, one per sortable column, indexed in getComparator.
	 */
	private static Comparator roomComparator = new SaleLineCommentComparator();
	private static Comparator periodComparator = new DateRangeComparator();
	private static Comparator statusComparator = new DisplayNameComparator();
	private static Comparator rateComparator = new CodeComparator();
	private static Comparator guestComparator = new SaleLineClientComparator();
	private static Comparator companyComparator = new ClientComparator();
	private static Comparator advanceComparator = new ValueComparator();
	private static Comparator totalComparator = new TotalComparator();
	private static Comparator paidComparator = new PartialTotalComparator();
	private static Comparator unbilledComparator = new TipTotalComparator();
	private static Comparator unpaidComparator = new VoucherTotalComparator();

	@Override
	public final Hashtable createCriteria(final Date startDate, final Date endDate) {
		final Hashtable ret = new Hashtable();
		// normalize the time of day
		final Date startDateInterval = DateUtils.setTimeOfDay(startDate, 12, 0, 0, 0);
		final Date stopDateInterval = DateUtils.setTimeOfDay(endDate, 11, 59, 59, 999);
		ret.put(LabelConstants.startLabel, startDateInterval);
		ret.put(LabelConstants.stopLabel, stopDateInterval);
		// The print copy stores formatted text, while the query map keeps the Date objects.
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDateInterval));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDateInterval));
		Object object;
		if ((object = locatii.getSelectedItem()) instanceof Locatie) {
			ret.put(LabelConstants.locationLabel, object);
			printCriteria.put(LabelConstants.locationLabel, object);
		} else
			printCriteria.remove(LabelConstants.locationLabel);
		if ((object = clienti.getSelectedItem()) instanceof Client) {
			ret.put(LabelConstants.clientLabel, object);
			printCriteria.put(LabelConstants.clientLabel, object);
		} else
			printCriteria.remove(LabelConstants.clientLabel);
		// The query receives only the group's number, but the print copy keeps the whole item so
		// it can show its name.
		if (LoggerFactory$1.anythingButAllSelected(grup)) {
			final IdNameItem id = (IdNameItem) grup.getSelectedItem();
			ret.put(LabelConstants.groupLabel, id.number);
			printCriteria.put(LabelConstants.groupLabel, id);
		} else
			printCriteria.remove(LabelConstants.groupLabel);
		if (LoggerFactory$1.anythingButAllSelected(status)) {
			// Maps the status label to the code the query expects, e.g. "Sosiri" gives 3; a label
			// that matches none leaves the default 1.
			int st = 1;
			final String aux = (String) status.getSelectedItem();
			if (aux.equalsIgnoreCase("Cazari"))
				st = 4;
			else if (aux.equalsIgnoreCase("Rezervari"))
				st = 2;
			else if (aux.equalsIgnoreCase("Sosiri"))
				st = 3;
			else if (aux.equalsIgnoreCase("Checkout"))
				st = 5;
			else if (aux.equalsIgnoreCase("Istoric"))
				st = 6;
			// The query gets the numeric code and the print copy keeps the label.
			ret.put(CalendarService.statusKey, st);
			printCriteria.put(CalendarService.statusKey, aux);
		} else
			printCriteria.remove(CalendarService.statusKey);
		return ret;
	}

	@Override
	public final void onPrint() {

	}

	@Override
	public final void generate() {
	}

	@Override
	public final Vector queryData(final Hashtable criteria) {
		// Rows come back as SaleLine objects, which every other method casts them to.
		return CalendarService.getInstance().findSaleLines(criteria, parent);
	}

	@Override
	public final void exportToFile(final File fileName) {
	}

	@Override
	public String getName() {
		return "Lista";
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// Every column is typed as String for the model; sorting comes from getComparator.
		tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new StayTableModel());
		return tm;
	}

	@Override
	public final JPanel createTotalPanel() {
		// Builds the action buttons; each listener gets this report so it can call the static
		// actions below.
		final JPanel ret = new JPanel(new MigLayout());
		final JButton uselectAll = new JButton("Inverseaza selectia");
		uselectAll.addActionListener(new CazariToggleSelectionListener(this));
		final JButton delete = new JButton("Sterge selectia");
		delete.addActionListener(new HotelReportUnselectListener(this));
		final JButton ok = new JButton("Factureaza CAZARI pt camerele selectate");
		ok.addActionListener(new HotelReportInvoiceListener(this));
		// Labels start with an empty argument; onDataLoaded later fills in the amount or " (ERR)".
		incaseaza = new JButton(AppUtils.formatMessage(InterfaceStrings.incaseazaCazariBtnText, new String[] { "" }));
		incaseaza.addActionListener(new HotelReportOkListener(this));
		final JButton edit = new JButton("Modifica linii selectate");
		edit.addActionListener(new HotelReportDatesListener(this));
		final JButton login = new JButton(InterfaceStrings.login);
		login.addActionListener(new LoginToggleListener(this, login));
		final JButton admin = new JButton(InterfaceStrings.administrare);
		admin.addActionListener(new AdminListener());
		checkinBulk = new JButton(AppUtils.formatMessage(InterfaceStrings.checkinBulkBtnText, new String[] { "" }));
		checkinBulk.addActionListener(new CheckinListener(this));
		checkoutBulk = new JButton(AppUtils.formatMessage(InterfaceStrings.checkoutBulkBtnText, new String[] { "" }));
		checkoutBulk.addActionListener(new ValidationErrorsListener(this));
		adaugaCazariBulk = new JButton(AppUtils.formatMessage(InterfaceStrings.adaugaCazariBulkBtnText, new String[] {}));
		adaugaCazariBulk.addActionListener(new ConfirmStayListener(this));
		stergeBulk = new JButton(AppUtils.formatMessage(InterfaceStrings.stergeRezervariBulkBtnText, new String[] {}));
		// The first row holds toggle, edit, check-in, add stays and invoice; "wrap" after the
		// invoice button starts the second row.
		ret.add(uselectAll, "growx");
		ret.add(edit, "growx");
		ret.add(checkinBulk, "growx");
		ret.add(adaugaCazariBulk, "growx");
		ret.add(ok, "wrap, span 2, growx");
		ret.add(delete, "growx");
		ret.add(stergeBulk, "growx");
		ret.add(incaseaza, "growx");
		ret.add(checkoutBulk, "growx");
		ret.add(login, "growx");
		ret.add(admin, "growx");
		return ret;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		final JPanel ret = new JPanel(new GridBagLayout());
		final GridBagConstraints cons = new GridBagConstraints();
		// Lays the filters out as a legend in column 0, labels in column 1 and combos in column 2.
		cons.insets = new Insets(2, 2, 2, 2);
		cons.gridheight = 1;
		cons.gridwidth = 1;
		cons.weightx = 0;
		cons.weighty = 1;
		cons.anchor = GridBagConstraints.WEST;
		cons.fill = GridBagConstraints.NONE;
		cons.gridx = 0;
		cons.gridy = 0;
		// The colour legend spans three rows beside the filter rows.
		cons.gridheight = 3;
		ret.add(new ColorLegendPanel(new String[] { "Libera", "Rezervari", "Sosiri", "Cazari", "Checkout", "Istoric" },
				new Color[] { Color.WHITE, Color.CYAN, Color.GREEN, Color.ORANGE, Color.RED, Color.LIGHT_GRAY }, 2), cons);
		// Resets the constraints so labels and combos stretch horizontally.
		cons.anchor = GridBagConstraints.CENTER;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridheight = 1;
		// add locations combo
		cons.gridy = 0;
		cons.gridx = 1;
		ret.add(new JLabel(InterfaceStrings.locatie), cons);
		// Only the combo column takes extra width; labels keep weight 0.
		cons.weightx = 1;
		cons.gridx++;
		locatii = new JComboBox();
		ret.add(locatii, cons);
		cons.gridx = 1;
		cons.gridy++;
		cons.weightx = 0;
		ret.add(new JLabel(InterfaceStrings.client), cons);
		cons.gridx++;
		cons.weightx = 1;
		// The client list is loaded once here and reloaded in doStuff.
		clientsComboModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
		clienti = new AutoCompleteComboBox(clientsComboModel, true);
		// The prototype fixes the combo's preferred width instead of sizing it to the longest
		// client name.
		clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
		clienti.addFocusListener(new ReportFocusListener(this));
		ret.add(clienti, cons);
		cons.gridx = 1;
		cons.gridy++;
		cons.weightx = 0;
		ret.add(new JLabel(InterfaceStrings.status), cons);
		cons.gridx++;
		cons.weightx = 1;
		status = new JComboBox();
		ret.add(status, cons);
		cons.gridx = 1;
		cons.gridy++;
		cons.weightx = 0;
		ret.add(new JLabel(InterfaceStrings.grup), cons);
		cons.gridx++;
		cons.weightx = 1;
		grup = new JComboBox();
		ret.add(grup, cons);
		return ret;
	}

	@Override
	public final void onDataLoaded() {
		// Recomputes the collect amount and its errors from the ticked rows only; it runs after
		// every load and every selection change.
		eroriIncasare = "";
		double amount = 0.0;
		SaleLine stay;
		for (int i = 0; i < data.size(); i++) {
			stay = (SaleLine) data.elementAt(i);
			// `paid` marks a row as ticked; toggleSelection and unselectAll flip it.
			if (stay.paid) {
				// A ticked row with a positive tipAmount blocks collection and adds nothing to the
				// amount.
				if (stay.tipAmount > 0) {
					String aux = "<li>Camera " + stay.comment + " are suma nefacturata</li>";
					eroriIncasare += aux;
				} else if (stay.productId == 6) {
					String aux = "<li>Camera " + stay.comment + " are status ISTORIC</li>";
					eroriIncasare += aux;
				} else {
					// Example: discountTotal 150 with netAmount 50 on an unprinted row adds 100; a
					// printed row adds the full 150.
					double increment = stay.discountTotal;
					if (!stay.printed)
						increment -= stay.netAmount;
					amount += increment;
				}
			}
		}
		// Rounds half up to two decimals before the sign test, so tiny float residues do not
		// register as negative.
		amount = RoundingUtils.roundHalfUp(amount, 2);
		// A negative total is recorded as an error but still stored in valoareCazareDeIncasat.
		if (amount < 0) {
			eroriIncasare += "Suma de incasat negativa<br><li>";
		}
		// The stored amount is quoted by onCollect; if the label shows (ERR), the amount is not
		// displayed.
		valoareCazareDeIncasat = amount;
		// When Validators.correctString accepts the collected error text, the button turns red and
		// shows (ERR); otherwise it shows the amount in fixed format.
		if (Validators.correctString(eroriIncasare)) {
			incaseaza.setForeground(Color.RED);
			incaseaza.setText(AppUtils.formatMessage(InterfaceStrings.incaseazaCazariBtnText, new String[] { " (ERR)" }));
		} else {
			incaseaza.setForeground(Color.BLACK);
			incaseaza.setText(AppUtils.formatMessage(InterfaceStrings.incaseazaCazariBtnText, new String[] { " (" + AppUtils.formatFixed(valoareCazareDeIncasat) + ")" }));
		}
		// refresh si pt celalte erori
		refreshCheckoutErrors();
		// Checkout errors are rebuilt on every call, so the button state follows the current
		// selection.
		if (Validators.correctString(eroriCheckout)) {
			checkoutBulk.setForeground(Color.RED);
			checkoutBulk.setText(AppUtils.formatMessage(InterfaceStrings.checkoutBulkBtnText, new String[] { " (ERR)" }));
		} else {
			checkoutBulk.setForeground(Color.BLACK);
			checkoutBulk.setText(AppUtils.formatMessage(InterfaceStrings.checkoutBulkBtnText, new String[] {}));
		}
	}

	private void refreshCheckoutErrors() {
		// Collects up to three reasons per ticked row; a row may appear in several items.
		eroriCheckout = "";
		SaleLine stay;
		for (int i = 0; i < data.size(); i++) {
			stay = (SaleLine) data.elementAt(i);
			// Only ticked rows are checked, so an empty selection yields no errors.
			if (stay.paid) {
				String aux = "";
				// Either the tip or the service amount counts as not yet invoiced.
				if (stay.tipAmount > 0 || stay.serviceAmount > 0) {
					aux += "<li>Camera " + stay.comment + " are suma nefacturata</li>";
				}
				if (stay.discountTotal > 0 || stay.voucherTotal > 0) {
					aux += "<li>Camera " + stay.comment + " are suma neincasata</li>";
				}
				// Whether all stays have been added is decided by CalendarService for each row,
				// which may cost one call per ticked row.
				if (!CalendarService.getInstance().isFullyInvoiced(stay, this)) {
					aux += "<li>Camera " + stay.comment + " nu are toate cazarile adaugate</li>";
				}
				eroriCheckout += aux;
			}
		}
	}

	/**
	 * Inverts every row's tick, then fires the table event and recomputes the button labels so
	 * both stay consistent.
	 */
	public static void toggleSelection(HotelCazariReport report) {
		SaleLine stay;
		for (int i = 0; i < report.data.size(); i++) {
			stay = (SaleLine) report.data.elementAt(i);
			// Flips every loaded row, not just visible or previously ticked ones.
			stay.paid = !stay.paid;
		}
		// onDataLoaded must follow, or the button totals would still reflect the old selection.
		report.tm.fireTableDataChanged();
		report.onDataLoaded();
	}

	public static void unselectAllAction(HotelCazariReport report) {
		report.unselectAll();
	}

	@Override
	public void doStuff() {
		// Default range: start is 30 days before today at 12:00, and stop is 30 days after that,
		// i.e. today at 12:00.
		Date start = DateUtils.addDays(DateUtils.setTimeOfDay(new Date(), 12, 0, 0, 0), -30);
		Date stop = DateUtils.addDays(start, 30);
		dateSelector.setStartDay(start);
		dateSelector.setStopDay(stop);
		dateSelector.refresh();
		// Loads the locations into the combo; the true flag is passed to replaceItemsForCombo as
		// is.
		LoggerFactory$1.replaceItemsForCombo(locatii, logic.findLocations(2), true);
		// auto refresh the clients
		ClientManager clientManager = ClientManager.getInstance();
		// Registers listeners for client changes under ids 42 and 41 so the report can follow
		// client updates.
		clientManager.addListener(new StayRefreshListener(this), 42);
		clientManager.addListener(new RoomRefreshListener(this), 41);
		// Refreshes the client list built in createCustomParamsPanel with the current client set.
		clientsComboModel.setItems(ClientManager.getInstance().getAllClients());
		setFocusable(true);
		customParamsPanel.setFocusCycleRoot(true);
		// Status items are added here, so createCriteria relies on doStuff having run; their
		// labels must match the strings compared there.
		status.addItem("All");
		status.addItem("Rezervari");
		status.addItem("Sosiri");
		status.addItem("Checkout");
		status.addItem("Cazari");
		status.addItem("Istoric");
		// The group combo lists active groups only; ComboReloadListener is registered with
		// CalendarService under id 1101.
		LoggerFactory$1.replaceItemsForCombo(grup, CalendarService.getInstance().listActiveGroups(), true);
		CalendarService.getInstance().addListener(new ComboReloadListener(this), 1101);
		// pt multiple selection
		table.addMouseListener(new ReportMouseListener(this));
		// A single ReservationTooltipRenderer instance is shared by all columns.
		applyRenderer(table, new ReservationTooltipRenderer(tm));
	}

	@Override
	public final Comparator getComparator(int column) {
		switch (column) {
		case 0:
			return roomComparator;
		case 1:
			return periodComparator;
		case 2:
			return statusComparator;
		case 3:
			return rateComparator;
		case 4:
			return guestComparator;
		case 5:
			return companyComparator;
		case 6:
			return advanceComparator;
		case 7:
			return totalComparator;
		case 8:
			return paidComparator;
		case 9:
			return unbilledComparator;
		case 10:
			return unpaidComparator;
		}
		return null;
	}

	/**
	 * Assigns the same renderer object to every column in the current column model; columns added
	 * later are not covered.
	 */
	private static void applyRenderer(JTable table, DefaultTableCellRenderer renderer) {
		final Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			final TableColumn tableColumn = (TableColumn) e.nextElement();
			tableColumn.setCellRenderer(renderer);
		}
	}

	@Override
	public final void execute() {

	}

	/**
	 * Only stores references; the widgets are created when the base class calls the create*
	 * methods, and data is loaded by doStuff.
	 */
	public HotelCazariReport(RezervariPanel mainPanel, JComponent parent) {
		logic = OrderManager.getInstance();
		this.mainPanel = mainPanel;
		this.parent = parent;
	}

	/**
	 * Clears every tick, then refreshes the table and button labels in the same order
	 * toggleSelection uses.
	 */
	private void unselectAll() {
		for (int i = 0; i < data.size(); i++)
			((SaleLine) data.elementAt(i)).paid = false;
		tm.fireTableDataChanged();
		onDataLoaded();
	}

	/**
	 * Invoices the ticked rows: needs a logged-in user, one group and one company, and only
	 * statuses 4 or 5.
	 */
	public static void onInvoice(HotelCazariReport report) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		Vector stays;
		Hashtable groups = new Hashtable();
		Hashtable companii = new Hashtable();
		int grupSel;
		int companySel;
		stays = new Vector();
		// Hashtables keyed by value act as sets, so their sizes count distinct groups (printCount)
		// and companies (tableNumber).
		for (int i = 0; i < report.data.size(); i++) {
			SaleLine stay;
			if ((stay = ((SaleLine) report.data.elementAt(i))).paid) {
				grupSel = (stay.printCount);
				groups.put(grupSel, grupSel);
				companySel = stay.tableNumber;
				companii.put(companySel, companySel);
				stays.add(stay);
			}
		}
		// Two or more distinct groups among the ticked rows stop the action here.
		if (groups.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Nu putem factura pe grupuri diferite ! Selectati un singur grup !",
					InterfaceStrings.nuPotContinua);
		} else if (companii.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Camerele nu au aceeasi societate / agentie selectata ! Selectati o singura societate / agentie !",
					InterfaceStrings.nuPotContinua);
		} else if (groups.size() == 1) {
			// With nothing ticked, groups is empty and no branch runs, so the method ends without
			// a message.
			int mainGroup = ((Integer) (new Vector(groups.values()).get(0))).intValue();
			// first check correct status
			Iterator it = stays.iterator();
			SaleLine aux;
			while (it.hasNext()) {
				aux = (SaleLine) it.next();
				// Any ticked row outside statuses 4 and 5 cancels the whole invoice.
				if (aux.productId != 4 && aux.productId != 5) {
					LoggerFactory$1.errorDialog(report.parent, "Nu putem factura decat CAZATA sau CHECKOUT !", InterfaceStrings.nuPotContinua);
					return;
				}
			}
			if (companii.size() == 1) {
				int mainCompany = ((Integer) (new Vector(companii.values()).get(0))).intValue();
				// The report is reloaded only when issueInvoice reports success.
				if (stays.size() > 0)
					if (CalendarService.getInstance().issueInvoice(stays, report.parent, report.userLoggedIn, mainCompany)) {
						report.loadReport();
					}
			}
		}
	}

	/**
	 * Collects payment for the ticked rows as one group using a chosen payment type; the amount
	 * shown is valoareCazareDeIncasat from the last onDataLoaded.
	 */
	public static void onCollect(HotelCazariReport report) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		Vector stays;
		Hashtable groups = new Hashtable();
		Hashtable companii = new Hashtable();
		int grupSel;
		int companySel;
		Product product;
		// Both the tax product and the stay product must be configured before the selection is
		// even examined.
		if ((product = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelTaxeCodProdus)) == null) {
			LoggerFactory$1.errorDialog(report.parent, "Produs Taxe neconfigurat", InterfaceStrings.nuPotContinua);
			return;
		}
		Product productCazare;
		if ((productCazare = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelCodProdusCazare)) == null) {
			LoggerFactory$1.errorDialog(report.parent, "Produs Cazare neconfigurat", InterfaceStrings.nuPotContinua);
			return;
		}
		stays = new Vector();
		// Same selection scan as onInvoice: ticked rows plus sets of groups and companies.
		for (int i = 0; i < report.data.size(); i++) {
			SaleLine stay;
			if ((stay = ((SaleLine) report.data.elementAt(i))).paid) {
				grupSel = (stay.printCount);
				groups.put(grupSel, grupSel);
				companySel = stay.tableNumber;
				companii.put(companySel, companySel);
				stays.add(stay);
			}
		}
		if (groups.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Nu putem incasa pe grupuri diferite ! Selectati un singur grup !", InterfaceStrings.nuPotContinua);
		} else if (companii.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Camerele nu au aceeasi societate / agentie selectata ! Selectati o singura societate / agentie !",
					InterfaceStrings.nuPotContinua);
		} else if (groups.size() == 1) {
			Integer mainGroup = ((Integer) (new Vector(groups.values()).get(0)));
			if (companii.size() == 1) {
				int mainCompany = ((Integer) (new Vector(companii.values()).get(0))).intValue();
				if (stays.size() > 0) {
					PaymentType type;
					// A null result from the chooser counts as no payment type chosen and aborts.
					if ((type = (PaymentType) LoggerFactory$1.getItemChooserDialog(TipPlataService.getInstance().findAll(), 4, false)) == null) {
						LoggerFactory$1.errorDialog(report.parent, "Nu ati ales tipul de plata", InterfaceStrings.nuPotContinua);
						return;
					} else {
						UserRecord user = null;
						// Payment types flagged requestPassword require a fresh authentication; a
						// cancelled login returns without a message.
						if (type.requestPassword) {
							user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, true);
						}
						// Payment types linked to an account (idTipCont other than -1) are refused
						// for group collection.
						if (type.requestPassword && user == null) {
							return;
						} else if (type.idTipCont != -1) {
							LoggerFactory$1.errorDialog(report.parent, "Nu puteti folosi tipuri de plata cu cont asociat, pentru incasarea pe grup!",
									InterfaceStrings.nuPotContinua);
							return;
						} else {
							// Declining the confirmation shows "Operatie anulata" and nothing is
							// recorded.
							if (!LoggerFactory$1.confirmDialog(report.parent, "Confirmati plata cu " + type + " pentru suma "
									+ report.valoareCazareDeIncasat, InterfaceStrings.confirmare)) {
								LoggerFactory$1.errorDialog(report.parent, "Operatie anulata", InterfaceStrings.nuPotContinua);
								return;
							}
							// Passes the group number and both products to recordPayment and
							// reloads the report on success.
							if (CalendarService.getInstance().recordPayment(stays, report.parent, type, mainGroup.intValue(), productCazare, product)) {
								report.loadReport();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the text built by onDataLoaded; it is null until the first load.
	 */
	public static String getInvoiceErrors(HotelCazariReport report) {
		return report.eroriIncasare;
	}

	/**
	 * Checks in the ticked rows; needs one group and one company, and only statuses 2 or 3 are
	 * accepted.
	 */
	public static void onCheckin(HotelCazariReport report) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		Vector stays;
		Hashtable groups = new Hashtable();
		Hashtable companii = new Hashtable();
		int grupSel;
		int companySel;
		stays = new Vector();
		for (int i = 0; i < report.data.size(); i++) {
			SaleLine stay;
			if ((stay = ((SaleLine) report.data.elementAt(i))).paid) {
				grupSel = (stay.printCount);
				groups.put(grupSel, grupSel);
				companySel = stay.tableNumber;
				companii.put(companySel, companySel);
				stays.add(stay);
			}
		}
		if (groups.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Nu putem face CHECKIN pe grupuri diferite ! Selectati un singur grup !",
					InterfaceStrings.nuPotContinua);
		} else if (companii.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Camerele nu au aceeasi societate / agentie selectata ! Selectati o singura societate / agentie !",
					InterfaceStrings.nuPotContinua);
		} else if (groups.size() == 1) {
			int mainGroup = ((Integer) (new Vector(groups.values()).get(0))).intValue();
			// first check correct status
			Iterator it = stays.iterator();
			SaleLine aux;
			while (it.hasNext()) {
				aux = (SaleLine) it.next();
				// Any ticked row outside statuses 2 and 3 cancels the check-in.
				if (aux.productId != 2 && aux.productId != 3) {
					LoggerFactory$1.errorDialog(report.parent, "Nu putem face CHECKIN decat pe REZERVARI SAU SOSIRI !", InterfaceStrings.nuPotContinua);
					return;
				}
			}
			if (companii.size() == 1) {
				int mainCompany = ((Integer) (new Vector(companii.values()).get(0))).intValue();
				// On success, shows a confirmation and reloads the report.
				if (stays.size() > 0)
					if (CalendarService.getInstance().checkInLines(stays, report.userLoggedIn)) {
						LoggerFactory$1.okDialog(report.parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
						report.loadReport();
					}
			}
		}
	}

	/**
	 * Returns the text built by refreshCheckoutErrors; it is null until the first load.
	 */
	public static String getCheckoutErrors(HotelCazariReport report) {
		return report.eroriCheckout;
	}

	/**
	 * Checks out the ticked rows after the same login, group and company checks; only statuses 4
	 * or 5 pass.
	 */
	public static void onCheckout(HotelCazariReport report) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		Vector stays;
		Hashtable groups = new Hashtable();
		Hashtable companii = new Hashtable();
		int grupSel;
		int companySel;
		stays = new Vector();
		for (int i = 0; i < report.data.size(); i++) {
			SaleLine stay;
			if ((stay = ((SaleLine) report.data.elementAt(i))).paid) {
				grupSel = (stay.printCount);
				groups.put(grupSel, grupSel);
				companySel = stay.tableNumber;
				companii.put(companySel, companySel);
				stays.add(stay);
			}
		}
		if (groups.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Nu putem face CHECKIN pe grupuri diferite ! Selectati un singur grup !",
					InterfaceStrings.nuPotContinua);
		} else if (companii.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "Camerele nu au aceeasi societate / agentie selectata ! Selectati o singura societate / agentie !",
					InterfaceStrings.nuPotContinua);
		} else if (groups.size() == 1) {
			int sz = stays.size();
			SaleLine aux;
			for (int i = 0; i < sz; i++) {
				// The confirmation is asked once for each ticked row inside the loop; declining
				// any of them ends the operation before checkOutLines runs.
				if ((aux = (SaleLine) stays.elementAt(i)).productId != 4 && aux.productId != 5) {
					LoggerFactory$1.errorDialog(report.parent, "Nu putem face CHECKOUT decat pe CAZATA sau CHECKOUT !", InterfaceStrings.nuPotContinua);
					return;
				} else if (!LoggerFactory$1.confirmDialog(report.parent, "Operatia de CHECKOUT nu se poate anula !! Continuam ", InterfaceStrings.confirmare)) {
					return;
				}
			}
			if (companii.size() == 1) {
				// Runs only when exactly one company is selected and at least one row is ticked.
				if (stays.size() > 0)
					if (CalendarService.getInstance().checkOutLines(stays)) {
						LoggerFactory$1.okDialog(report.parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
						report.loadReport();
					}
			}
		}
	}

	/**
	 * Adds stays for the ticked rows; mixed groups or companies only trigger a warning the user
	 * can accept.
	 */
	public static void onAddStays(HotelCazariReport report) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		Vector stays;
		Hashtable groups = new Hashtable();
		Hashtable companii = new Hashtable();
		Hashtable statusuri = new Hashtable();
		int grupSel;
		int companySel;
		stays = new Vector();
		int selCount = 0;
		for (int i = 0; i < report.data.size(); i++) {
			SaleLine stay;
			if ((stay = ((SaleLine) report.data.elementAt(i))).paid) {
				grupSel = (stay.printCount);
				groups.put(grupSel, grupSel);
				companySel = stay.tableNumber;
				companii.put(companySel, companySel);
				stays.add(stay);
				statusuri.put(stay.productId, stay.productId);
				selCount++;
			}
		}
		// Unlike the invoice and check-in paths, an empty selection reports an error.
		if (selCount <= 0) {
			LoggerFactory$1.errorDialog(report.parent, "Nici o linie selectata", InterfaceStrings.nuPotContinua);
			return;
		}
		// Mixed groups are allowed after confirmation, unlike onInvoice, which refuses them.
		if (groups.size() > 1) {
			if (!LoggerFactory$1.confirmDialog(report.parent,
					"ATENTIE ! Ati ales camere din mai multe grupuri, sau si cu grup si fara grup ! Doriti sa continuati ", InterfaceStrings.confirmare)) {
				return;
			}
		}
		if (companii.size() > 1) {
			if (!LoggerFactory$1.confirmDialog(report.parent, "ATENTIE ! Ati ales camere din societati sau agentii diferite ! Doriti sa continuati ",
					InterfaceStrings.confirmare)) {
				return;
			}
		}
		// first check correct status
		Iterator it = stays.iterator();
		SaleLine aux;
		while (it.hasNext()) {
			aux = (SaleLine) it.next();
			if (aux.productId != 4 && aux.productId != 5) {
				LoggerFactory$1.errorDialog(report.parent, "Nu putem adauga cazari decat pe CAZATA sau CHECKOUT !", InterfaceStrings.nuPotContinua);
				return;
			}
		}
		// Reloads the report only when closeRoomsFor reports success.
		if (stays.size() > 0)
			if (CalendarService.getInstance().closeRoomsFor(stays)) {
				report.loadReport();
			}
	}

	/**
	 * Moves the ticked rows to a new start date and optionally a new end date, after checking that
	 * their rooms are free for the new period.
	 */
	public static void onChangeDates(HotelCazariReport report) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		Vector stays;
		Hashtable groups = new Hashtable();
		Hashtable companii = new Hashtable();
		Hashtable startFrameDates = new Hashtable();
		Hashtable stopFrameDates = new Hashtable();
		Hashtable statusuri = new Hashtable();
		int grupSel;
		int companySel;
		stays = new Vector();
		int selCount = 0;
		// Distinct start and end dates are collected as sets so the checks below can count them.
		for (int i = 0; i < report.data.size(); i++) {
			SaleLine stay;
			if ((stay = ((SaleLine) report.data.elementAt(i))).paid) {
				grupSel = (stay.printCount);
				groups.put(grupSel, grupSel);
				companySel = stay.tableNumber;
				companii.put(companySel, companySel);
				stays.add(stay);
				startFrameDates.put(stay.startDate, stay.startDate);
				stopFrameDates.put(stay.endDate, stay.endDate);
				statusuri.put(stay.productId, stay.productId);
				selCount++;
			}
		}
		// With nothing ticked there is no shared start date to propose, so the method stops.
		if (selCount <= 0) {
			LoggerFactory$1.errorDialog(report.parent, "Nici o linie selectata", InterfaceStrings.nuPotContinua);
			return;
		}
		boolean multiple = false;
		if (groups.size() > 1) {
			if (!LoggerFactory$1.confirmDialog(report.parent,
					"ATENTIE ! Ati ales camere din mai multe grupuri, sau si cu grup si fara grup ! Doriti sa continuati ",
					InterfaceStrings.confirmare))
				return;
			multiple = true;
		}
		boolean multipleComp = false;
		if (companii.size() > 1) {
			if (!LoggerFactory$1.confirmDialog(report.parent, "ATENTIE ! Ati ales camere din societati sau agentii diferite ! Doriti sa continuati ",
					InterfaceStrings.confirmare))
				return;
			multipleComp = true;
		}
		// All ticked rows must share one start date; different end dates are allowed after
		// confirmation.
		if (startFrameDates.size() > 1) {
			LoggerFactory$1.errorDialog(report.parent, "ATENTIE ! Date de INTRARE diferite in selectie ! Nu pot continua ! ", InterfaceStrings.confirmare);
			return;
		}
		// Declining here ends the method; accepting keeps each row's own end date for the length
		// calculation.
		if (stopFrameDates.size() > 1 && !LoggerFactory$1.confirmDialog(report.parent, "ATENTIE ! Date de IESIRE diferite in selectie ! Doriti sa continuati ",
				InterfaceStrings.confirmare)) {
			return;
		}
		// The shared start date is both the dialog's default value and the reference for keeping
		// each stay's length.
		Date crtDate = ((Date) (new Vector(startFrameDates.values()).get(0)));
		Date oldStart = crtDate;
		// showInputDialog returns null on cancel, which ends the operation.
		String aux = JOptionPane.showInputDialog(report.parent, "Noua data de INTRARE (dd-mm-yyyy)", DateFormats3.dashDateFormat.format(crtDate));
		if (aux == null)
			return;
		// The trimmed text must match the dd-mm-yyyy format before it is parsed.
		aux = aux.trim();
		if (!Validators.correctDate(aux, DateFormats3.dashDateFormat)) {
			LoggerFactory$1.errorDialog(report.parent, "Format de data incorect", InterfaceStrings.nuPotContinua);
			return;
		}
		try {
			// A parsed start date is moved to 12:00 to match the noon-to-noon convention in
			// createCriteria.
			crtDate = DateFormats3.dashDateFormat.parse(aux);
			crtDate = DateUtils.setTimeOfDay(crtDate, 12, 0, 0, 0);
		} catch (ParseException e) {
			AppLogger.logException(report, e);
		}
		Date newStopCrtDate = null;
		// An empty answer keeps newStopCrtDate null, meaning each stay keeps its number of days; a
		// filled answer becomes that day at 11:59:59.999.
		aux = JOptionPane.showInputDialog(report.parent, "Noua data de IESIRE (dd-mm-yyyy) sau necompletat daca doriti sa pastrati "
				+ "NUMARUL DE ZILE de cazare ", "");
		if (aux == null)
			return;
		aux = aux.trim();
		// Date validation runs only when the text passes correctString, so a blank entry skips it.
		if (Validators.correctString(aux)) {
			if (!Validators.correctDate(aux, DateFormats3.dashDateFormat)) {
				LoggerFactory$1.errorDialog(report.parent, "Format de data incorect", InterfaceStrings.nuPotContinua);
				return;
			}
			try {
				newStopCrtDate = DateFormats3.dashDateFormat.parse(aux);
				newStopCrtDate = DateUtils.setTimeOfDay(newStopCrtDate, 11, 59, 59, 999);
			} catch (ParseException e) {
				AppLogger.logException(report, e);
			}
		}
		// Each distinct status among the ticked rows is checked against the requested change.
		Iterator it = statusuri.keySet().iterator();
		Integer status;
		while (it.hasNext()) {
			status = (Integer) it.next();
			// crtDate is always non-null at this point; a status 4 or 5 row blocks only a changed
			// start date, while any status 6 row blocks the change.
			if ((status.intValue() == 5 || status.intValue() == 4) && !crtDate.equals(oldStart)) {
				LoggerFactory$1.errorDialog(report.parent, "Nu pot modifica data de intrare la CAZARI sau CHECKOUT !", InterfaceStrings.nuPotContinua);
				return;
			} else if (status.intValue() == 6 && (crtDate != null || newStopCrtDate != null)) {
				LoggerFactory$1.errorDialog(report.parent, "Nu pot modifica data de intrare sau iesire la linii de tip ISTORIC !", InterfaceStrings.nuPotContinua);
				return;
			}
		}
		// With both dates given, the end must be strictly after the start, e.g. start on the 5th
		// at 12:00 and end on the 5th at 11:59:59.999 is refused.
		if (crtDate != null && newStopCrtDate != null) {
			if (!newStopCrtDate.after(crtDate)) {
				LoggerFactory$1.errorDialog(report.parent, "Data de IESIRE trebuie sa fie mai mare decat data de INTRARE !", InterfaceStrings.nuPotContinua);
				return;
			}
		}
		// The start-date confirmation is skipped when the date is unchanged; the end-date
		// confirmation appears only when an end date was entered.
		boolean proceed = true;
		proceed = (crtDate == null || crtDate.equals(oldStart)
				|| LoggerFactory$1.confirmDialog(report.parent, "Modificam data de INTRARE la " + DateFormats3.isoDateMinuteFormat.format(crtDate), InterfaceStrings.confirmare));
		if (proceed) {
			proceed = (newStopCrtDate == null || LoggerFactory$1.confirmDialog(report.parent, "Modificam data de IESIRE la " + DateFormats3.isoDateMinuteFormat.format(newStopCrtDate),
					InterfaceStrings.confirmare));
		}
		if (proceed) {
			CalendarService calService = CalendarService.getInstance();
			Vector tables;
			SaleLine stay;
			String errorMsg = "";
			String auxError;
			// Checks each ticked row's room for the new period, collecting every conflict before
			// deciding.
			for (int i = 0; i < stays.size(); i++) {
				stay = (SaleLine) stays.elementAt(i);
				tables = new Vector();
				// The room is looked up from the row's quantityCode.
				tables.add(OrderManager.getInstance().findTableSafe(Integer.valueOf(stay.quantityCode)));
				Date newEnd = newStopCrtDate;
				// Keeps the stay's length: if listDaysBetween gives 3 days and the new start is
				// the 20th at 12:00, newEnd is the 23rd at 11:59:59.999.
				if (newEnd == null) {
					// calculez diff zile
					Vector days = DateUtils.listDaysBetween(oldStart, stay.endDate);
					newEnd = DateUtils.addDays(crtDate, days.size());
					newEnd = DateUtils.addMillis(newEnd, -1L);
				}
				// The stay's own id is passed so the room is not reported as busy because of this
				// same stay.
				if ((auxError = calService.describeBusyTables(tables, new Timestamp(crtDate.getTime()), new Timestamp(newEnd.getTime()), stay.id,
						"<br><li>")) != null) {
					errorMsg += auxError;
				}
			}
			// Any conflict shows all messages as HTML and leaves the data unchanged.
			if (errorMsg.length() > 0) {
				LoggerFactory$1.htmlOKDialog(report.parent, errorMsg, InterfaceStrings.nuPotContinua);
				return;
			} else if (calService.updateBulkDates(stays, crtDate, newStopCrtDate, multiple, multipleComp, report.userLoggedIn, oldStart)) {
				LoggerFactory$1.okDialog(report.parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
				// On success the selection is cleared, which also recalculates the button labels.
				report.unselectAll();
			} else
				LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
		} else {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
		}
	}

	/**
	 * Opens the order editor for one stay and reloads the report after setVisible returns.
	 */
	public static void onEditStay(HotelCazariReport report, SaleLine stay) {
		if (report.userLoggedIn == null) {
			LoggerFactory$1.errorDialog(report.parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		HotelCamerePanel panel = new HotelCamerePanel();
		HotelOrderPanel orderPanel = new HotelOrderPanel(OrderManager.getInstance(), panel, AppConfig3.getInstance(), TouchMain2.orderCategories,
				TouchMain2.tableCodePrefix);
		// The room comes from the stay's quantityCode, and the order is loaded by the stay's
		// waiterId.
		RestaurantTable table = OrderManager.getInstance().findTableSafe(Integer.valueOf(stay.quantityCode));
		int waiterId = stay.waiterId;
		Order2 order = OrderManager.getInstance().loadOrder(waiterId);
		orderPanel.setTableOrder(table, AppUser.of(report.userLoggedIn), order);
		JDialog tableDialog = LoggerFactory$1.getJDialog(orderPanel, SwingUtils.mainFrame, "Modifica Cazare", 1.1);
		tableDialog.pack();
		tableDialog.setVisible(true);
		// Reloads after the dialog so changes made in the editor appear in the list.
		report.loadReport();
	}

	/**
	 * Assigns and returns the user; each on* action refuses to run while this is null.
	 */
	public static UserRecord setUserLoggedIn(HotelCazariReport report, final UserRecord userLoggedIn) {
		return report.userLoggedIn = userLoggedIn;
	}

	public static JComponent getParentComponent(HotelCazariReport report) {
		return report.parent;
	}

	public static AutoCompleteComboBox getClientsCombo(HotelCazariReport report) {
		return report.clienti;
	}

	public static FilterableListModel getClientsModel(HotelCazariReport report) {
		return report.clientsComboModel;
	}

	public static JComboBox getGroupCombo(HotelCazariReport report) {
		return report.grup;
	}

	/**
	 * Returns the same comparator as column 4.
	 */
	public static Comparator getDefaultComparator() {
		return guestComparator;
	}

	/**
	 * Exposes the live row vector, so ticks set through it are seen by the on* actions.
	 */
	public static Vector getData(HotelCazariReport report) {
		return report.data;
	}

	public static ReportTableModel2 getTableModel(HotelCazariReport report) {
		return report.tm;
	}

	public static SortableTable getTable(HotelCazariReport report) {
		return report.table;
	}

}
