/*
 * Shows a room-by-day occupancy grid for a chosen date range and lets the user act on bookings
 * from it. createCustomParamsPanel builds the location, client, status and group filters, doStuff
 * fills them and sets the default range, and createCriteria turns the selections into the query
 * hashtable. queryData then fetches one row per room with one slot per date interval and rebuilds
 * the column headers, the model and the table. The filter fields are created only in
 * createCustomParamsPanel, so it must run before doStuff or createCriteria. The static columnNames
 * and columnClasses are rewritten by queryData and read by createTableModel, getComparator and
 * getColumnNames, so every instance shares them. The dialog methods and handleDrag change bookings
 * through CalendarService and then call loadReport to redraw.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.hotel.HotelCamerePanel;
import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.ClientManager;
import unnamed.Promotion;
import unnamed.OrderManager;
import unnamed.Locatie;
import unnamed.PromotionService;
import unnamed.ProductCatalog;
import unnamed.RestaurantTable;
import unnamed.ReservationPanel;
import unnamed.HotelOrderPanel;
import unnamed.ClientsRefresher;
import unnamed.ClientsReloader;
import unnamed.GroupComboRefresher;
import unnamed.ColumnComparator;
import unnamed.ReservationRoomComparator;
import unnamed.NumberComparator;
import unnamed.OccupiedFirstComparator;
import unnamed.OccupancyReportSheet;
import unnamed.DirtyFirstComparator;
import unnamed.RoomTableModel;
import unnamed.OpenTurnListener;
import unnamed.ReportSelectedRoomsListener;
import unnamed.AddRoomChargeListener;
import unnamed.PrintServicesListener;
import unnamed.CloseTurnListener;
import unnamed.ClientsFieldFocusRefresher;
import unnamed.BookingRow;
import unnamed.CalendarService;
import unnamed.NamedDateRange;
import unnamed.IdNameItem;
import unnamed.ReservationSlot;
import unnamed.RoomCellRenderer;
import unnamed.ReservationRow;
import unnamed.ColumnWidths;
import unnamed.DismissPopupAction;
import unnamed.SlotPopupAction;
import unnamed.ReservationMouseHandler;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.ChartDataSource;
import unnamed.SwingUtils;
import unnamed.ColorLegendPanel;
import unnamed.DateRangePanel;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.LabelConstants;
import unnamed.AppConfig3;

public class ListaRezervariPanel extends AbstractReportPanel implements Action {

	private JComboBox locatii;
	private JComboBox status;
	private JComboBox grup;
	private AutoCompleteComboBox clienti;
	/**
	 * Used here only by doStuff to load the locations.
	 */
	private OrderManager logic = OrderManager.getInstance();

	/**
	 * Readable copy of the active filters that exportToFile writes beside the data. Each cleared
	 * filter is removed so that a value from an earlier query is not exported.
	 */
	private Hashtable printCriteria = new Hashtable();
	/**
	 * Starts as a single blank column. queryData replaces it with 4 fixed columns, one per
	 * interval and a trailing room column.
	 */
	private static String[] columnNames = new String[] { " " };
	private static Class[] columnClasses = new Class[] { String.class };

	private JLabel total;
	private FilterableListModel clientsComboModel;

	public JComponent parent;
	/**
	 * Set by queryData. Interval i matches slot i of each row and table column i + 4.
	 */
	private Vector intervals;
	public RezervariPanel mainPanel;
	/**
	 * Handed to buildOccupancyRows on each query and exposed through getClientMap.
	 */
	private Map<Integer, Client> clientMap = new Hashtable();

	/**
	 * Static and stateless from this class's view, so one instance of each comparator serves every
	 * table and column.
	 */
	private static Comparator roomComparator = new ReservationRoomComparator();
	private static Comparator occupancyComparator = new NumberComparator();

	private static Comparator defectComparator = new OccupiedFirstComparator();
	private static Comparator murdaraComparator = new DirtyFirstComparator();

	public ListaRezervariPanel(JComponent parent, RezervariPanel mainPanel) {
		this.parent = parent;
		this.mainPanel = mainPanel;
	}

	@Override
	public final Hashtable createCriteria(Date startDay, Date stopDay) {
		Hashtable<Object, Object> ret = new Hashtable<Object, Object>();
		startDay = DateUtils.setTimeOfDay(startDay, 12, 0, 0, 0);
		stopDay = DateUtils.setTimeOfDay(stopDay, 11, 59, 59, 999);
		ret.put(LabelConstants.startLabel, startDay);
		ret.put(LabelConstants.stopLabel, stopDay);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDay));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDay));
		Object unElement;

		// Only a Locatie counts as a real location. Any other selected item, including null,
		// leaves the location out of the query.
		if ((unElement = locatii.getSelectedItem()) instanceof Locatie) {
			ret.put(LabelConstants.locationLabel, unElement);
			printCriteria.put(LabelConstants.locationLabel, unElement);
		} else {
			printCriteria.remove(LabelConstants.locationLabel);
		}

		if ((unElement = clienti.getSelectedItem()) instanceof Client) {
			ret.put(LabelConstants.clientLabel, unElement);
			printCriteria.put(LabelConstants.clientLabel, unElement);
		} else {
			printCriteria.remove(LabelConstants.clientLabel);
		}

		// Only when anythingButAllSelected is true is the group applied. The query receives the
		// item's number, while printCriteria keeps the whole item for display.
		if (LoggerFactory$1.anythingButAllSelected(grup)) {
			IdNameItem group = (IdNameItem) grup.getSelectedItem();

			ret.put(LabelConstants.groupLabel, group.number);
			printCriteria.put(LabelConstants.groupLabel, group);
		} else {
			printCriteria.remove(LabelConstants.groupLabel);
		}

		if (LoggerFactory$1.anythingButAllSelected(status)) {
			// Maps the status label, ignoring case, to the code sent under statusKey. For example,
			// "Sosiri" gives 3 and "Istoric" gives 6. Text matching none of the five labels keeps
			// 1. printCriteria stores the label, not the code.
			int val = 1;

			String text = (String) status.getSelectedItem();
			if (text.equalsIgnoreCase("Cazari")) {
				val = 4;
			} else if (text.equalsIgnoreCase("Rezervari")) {
				val = 2;
			} else if (text.equalsIgnoreCase("Sosiri")) {
				val = 3;
			} else if (text.equalsIgnoreCase("Checkout")) {
				val = 5;
			} else if (text.equalsIgnoreCase("Istoric")) {
				val = 6;
			}

			ret.put(CalendarService.statusKey, val);
			printCriteria.put(CalendarService.statusKey, text);
		} else {
			printCriteria.remove(CalendarService.statusKey);
		}
		return ret;
	}

	@Override
	public final void onPrint() {
		LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.functieNeimplementata,
				InterfaceStrings.nuPotContinua);
	}

	@Override
	public final void generate() {
		LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.functieNeimplementata,
				InterfaceStrings.nuPotContinua);
	}

	@Override
	public final Vector<ReservationRow> queryData(Hashtable crit) {
		Date startDay = (Date) crit.get(LabelConstants.startLabel);
		Date stopDay = (Date) crit.get(LabelConstants.stopLabel);

		// Construim lista de intervale
		intervals = CalendarService.buildDateRanges(startDay, stopDay);
		columnNames = new String[4 + intervals.size() + 1];
		columnNames[0] = "Camera";
		columnNames[1] = "Defecta";
		columnNames[2] = "Murdara";
		columnNames[3] = "Ocupare %";

		columnNames[columnNames.length - 1] = "Camera";

		// Every column defaults to String. Defecta and Murdara become Boolean and Ocupare %
		// becomes Double, so the table can pick matching editors and sorting.
		columnClasses = AppUtils.newStringClassArray(columnNames.length);
		columnClasses[1] = Boolean.class;
		columnClasses[2] = Boolean.class;
		columnClasses[3] = Double.class;

		// rows sunt de fapt camerele (sub forma de bean)
		// fiecare camera are atasata lista de slots ce reprezinta
		// zilele
		Vector rows = CalendarService.getInstance().buildOccupancyRows(crit, intervals, startDay, stopDay, clientMap);

		// contam ocuparile pt fiecare interval din coloane
		// si le adaugam in header
		Hashtable<Integer, Integer> occupanciesMap = new Hashtable();
		// Counts, per interval index, the rows whose slot has status 1. Intervals with no such
		// slot never get a map entry.
		for (ReservationRow ReservationRow : (Vector<ReservationRow>) rows) {
			for (int i = 0; i < intervals.size(); i++) {
				if (ReservationRow.slots.get(i).status == 1) {
					Integer occupancy = occupanciesMap.get(i);
					if (occupancy == null) {
						occupancy = new Integer(0);
					}
					occupancy++;
					occupanciesMap.put(i, occupancy);
				}
			}
		}

		for (int i = 0; i < intervals.size(); i++) {
			NamedDateRange nr = (NamedDateRange) intervals.elementAt(i);
			Integer occupancy = occupanciesMap.get(i);
			if (occupancy == null) {
				occupancy = 0;
			}
			// Header text is the interval label with its count. For example, label "12" with 3
			// counted rooms becomes "12(3)", and an interval missing from the map shows "(0)".
			columnNames[i + 4] = nr.label + "(" + occupancy + ")";
		}

		// The model and table are rebuilt on every query because the column count follows the
		// range. The mouse handler is attached to the new table each time.
		tm = createTableModel();
		table = new SortableTable(tm, this);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scroll.setViewportView(table);
		Dimension dim = table.getSize();
		// Fixed preferred width of 2000 px and 17 px per row. For example, 40 rooms give a
		// preferred height of 680.
		dim.setSize(2000, rows.size() * 17);
		table.setPreferredSize(dim);

		RoomCellRenderer tf = new RoomCellRenderer(tm);
		applyColumnRenderer(table, tf);

		table.addMouseListener(new ReservationMouseHandler(this));
		return rows;
	}

	/**
	 * Matches on header text, so the two "Camera" columns and every interval header get the shared
	 * renderer. Only the three named status columns keep the table defaults. Column widths are
	 * fitted afterwards.
	 */
	private static void applyColumnRenderer(JTable table, DefaultTableCellRenderer render2) {
		Enumeration ee = table.getColumnModel().getColumns();
		while (ee.hasMoreElements()) {
			TableColumn tc = (TableColumn) ee.nextElement();
			if (tc.getHeaderValue().equals("Defecta") || tc.getHeaderValue().equals("Murdara")
					|| tc.getHeaderValue().equals("Ocupare %")) {
				// these columns keep their default renderers
			} else {
				tc.setCellRenderer(render2);
			}
		}
		SwingUtils.fitColumnWidths(table, new ColumnWidths());
	}

	@Override
	public final void exportToFile(File file) {
		Date now = new Date();
		Date stop = CalendarService.getInstance().stayDayEnd(now);
		Date start = CalendarService.getInstance().stayDayStart(now);

		try {
			LoggerFactory$1.writeExcel(file, data, new OccupancyReportSheet(this, start, stop), printCriteria);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	}

	@Override
	public String getName() {
		return "Filtru";
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		tm = new ReportTableModel2(columnNames, columnClasses, new RoomTableModel(this));
		return tm;
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel ret = new JPanel(new GridBagLayout());
		GridBagConstraints cc = new GridBagConstraints();
		cc.insets = new Insets(2, 2, 2, 2);
		cc.gridheight = 1;
		cc.gridwidth = 1;
		cc.weightx = 1;
		cc.weighty = 1;
		cc.anchor = GridBagConstraints.CENTER;
		cc.fill = GridBagConstraints.HORIZONTAL;

		cc.gridy = 0;
		cc.gridx = 0;

		total = new JLabel("");
		ret.add(total, cc);

		cc.gridx++;
		JButton btnReportArrivals = new JButton("Raport tura in curs");
		btnReportArrivals.addActionListener(new OpenTurnListener(this));
		ret.add(btnReportArrivals, cc);

		cc.gridx++;
		JButton newBooking = new JButton("Rezervare noua");
		newBooking.addActionListener(new ReportSelectedRoomsListener(this, this));
		ret.add(newBooking, cc);

		if (AppConfig3.getInstance().hotelShowInchidereZiHotelieraButton) {
			cc.gridx++;
			JButton btnCazari = new JButton("Adauga cazari");
			btnCazari.addActionListener(new AddRoomChargeListener(this));
			ret.add(btnCazari, cc);
		}

		cc.gridx++;
		JButton servicii = new JButton("Lista servicii");
		servicii.addActionListener(new PrintServicesListener(this));
		ret.add(servicii, cc);

		if (AppConfig3.getInstance().hotelShowInchidereZiHotelieraButton) {
			cc.gridx++;
			JButton btnInchidereHotelMic = new JButton("Inchidere tura hoteliera");
			btnInchidereHotelMic.addActionListener(new CloseTurnListener(this, this));
			ret.add(btnInchidereHotelMic, cc);
		}

		return ret;
	}

	/**
	 * Opens the reservation editor prefilled from a slot. buildUi runs before any field is set,
	 * because the fields are used only after it. slot.extraInfo is dereferenced without a check,
	 * so it must not be null. The product is looked up by slot.clientId and the promotion by
	 * slot.roomId when that is positive. Otherwise the first promotion entry is selected. A group
	 * that getGroup cannot find falls back to the first group entry. The report reloads after the
	 * dialog is shown.
	 */
	public final void showEditReservationDialog(Vector<ReservationRow> rooms, ReservationSlot slot) {
		ReservationPanel ep = new ReservationPanel(mainPanel.cazariReport.userLoggedIn);
		JDialog dd = LoggerFactory$1.getJDialog(ep, SwingUtils.mainFrame, "Modifica rezervare", 1.2);
		ep.parent = dd;
		ep.buildUi();
		ep._startDayTextField.setValue(slot.startTime);
		ep._stopDayTextField.setValue(slot.stopTime);

		Client c = slot.client;
		ep.clienti.setSelectedItem(c);

		if (c != null) {
			ep.showComments(c.getId());
		}

		ep.idCalendar = slot.reservationId;
		ep.meseTm.setRows(CalendarService.getInstance().getMealEntries(ep.idCalendar));

		Product p = ProductCatalog.getInstance().findCachedProduct(slot.clientId);
		ep.produse.setSelectedItem(p);

		if (slot.roomId > 0) {
			Promotion promotion = PromotionService.getInstance().findPromotion(slot.roomId);
			ep.promotie.setSelectedItem(promotion);
		} else {
			ep.promotie.setSelectedIndex(0);
		}

		BookingRow prc = slot.extraInfo;
		ep.rezervareBeanToEdit = prc;
		ep.numarPersoane.setText("" + prc.personCount);
		ep.tarifActual1.setText(AppUtils.formatFixed(prc.rate));
		if (prc.agencyId > 0) {
			Client agent = ClientManager.getInstance().getClientQuietly(prc.agencyId);
			ep.agentii.setSelectedItem(agent);
		} else {
			ep.agentii.setSelectedItem(null);
		}

		ep.camereSelectate.clear();
		ep.camereSelectate.addAll(rooms);
		ep.refreshSelectedRooms();

		ep.setTariffFieldsEnabled(ep.tarifFieldsEnabled);

		String s = prc.details;
		ep.detaliiRezervareTA.setText(s);
		ep.avansFacturat = slot.extraInfo.advance;

		int idGroup = ep.rezervareBeanToEdit.groupId;
		IdNameItem it = CalendarService.getInstance().getGroup(idGroup);
		if (it != null) {
			ep.group.setSelectedItem(it);
		} else {
			ep.group.setSelectedIndex(0);
		}

		dd.pack();
		dd.setVisible(true);
		loadReport();
	}

	/**
	 * Check-in needs the user logged in on mainPanel.cazariReport, otherwise it stops with an
	 * error. The room's table is found from row.children. Existing orders on that table trigger a
	 * confirmation, for example "Exista deja 2 cazari ACTIVE…". A null slot opens a check-in with
	 * no reservation loaded.
	 */
	public final void showCheckInDialog(ReservationRow row, final ReservationSlot slot) {
		final UserRecord ur = mainPanel.cazariReport.userLoggedIn;
		if (ur == null) {
			LoggerFactory$1.errorDialog(parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			return;
		}
		HotelCamerePanel hcp = new HotelCamerePanel();
		HotelOrderPanel hop = new HotelOrderPanel(OrderManager.getInstance(), hcp, AppConfig3.getInstance(),
				TouchMain2.orderCategories, TouchMain2.tableCodePrefix);

		RestaurantTable table = OrderManager.getInstance().findTableSafe(row.children);

		Vector cmds = OrderManager.getInstance().getOrdersForTable(table);
		if (cmds.size() > 0) {
			if (!LoggerFactory$1.confirmDialog(parent, "Exista deja " + cmds.size() + " cazari ACTIVE pe camera "
					+ row.roomName + ". Sunteti sigur ca doriti checkin suplimentar ", InterfaceStrings.nuPotContinua)) {
				return;
			}
		}

		hop.setTableWaiter(table, unnamed.AppUser.of(ur));

		if (slot != null) {
			hop.loadReservation(slot);
		}

		JDialog dd = LoggerFactory$1.getJDialog(hop, SwingUtils.mainFrame, "Checkin " + table.name, 1.1);
		dd.pack();
		dd.setVisible(true);
		loadReport();
	}

	/**
	 * With an empty room list the dialog opens with whatever buildUi set. Otherwise the dates,
	 * rooms and meal table are prefilled, and the client, agency, person count and promotion are
	 * reset.
	 */
	public final void showNewReservationDialog(Vector rooms, Date startDay, Date stopDay) {
		ReservationPanel ep = new ReservationPanel(mainPanel.cazariReport.userLoggedIn);
		JDialog dd = LoggerFactory$1.getJDialog(ep, SwingUtils.mainFrame, "Rezervare noua", 1.5);
		ep.parent = dd;
		ep.buildUi();
		if (rooms.size() > 0) {
			ep._startDayTextField.setValue(startDay);
			ep._stopDayTextField.setValue(stopDay);
			ep.camereSelectate.clear();
			ep.camereSelectate.addAll(rooms);
			ep.meseTm.setRows(CalendarService.getInstance().getMealEntries(-1));
			ep.refreshSelectedRooms();

			ep.numarPersoane.setText("");
			ep.promotie.setSelectedIndex(0);
			ep.clienti.setSelectedItem(null);
			ep.agentii.setSelectedItem(null);
		}
		dd.pack();
		dd.setVisible(true);
		loadReport();
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel ret = new JPanel(new GridBagLayout());
		GridBagConstraints cc = new GridBagConstraints();
		cc.insets = new Insets(2, 2, 2, 2);
		cc.gridheight = 1;
		cc.gridwidth = 1;
		cc.weightx = 0;
		cc.weighty = 1;
		cc.anchor = GridBagConstraints.WEST;
		cc.fill = GridBagConstraints.NONE;
		cc.gridx = 0;
		cc.gridy = 0;
		cc.gridheight = 3;

		ret.add(
				new ColorLegendPanel(
						new String[] { "Libera", "Rezervari", "Sosiri", "Cazari", "Checkout", "Istoric" },
						new Color[] { Color.white, Color.cyan, Color.green, Color.orange, Color.red, Color.lightGray },
						2),
				cc);

		cc.anchor = GridBagConstraints.CENTER;
		cc.fill = GridBagConstraints.HORIZONTAL;
		cc.gridheight = 1;
		cc.gridy = 0;
		cc.gridx = 1;
		ret.add(new JLabel(InterfaceStrings.locatie), cc);
		cc.weightx = 1;
		cc.gridx++;
		locatii = new JComboBox();
		ret.add(locatii, cc);

		cc.gridx = 1;
		cc.gridy++;
		cc.weightx = 0;
		ret.add(new JLabel(InterfaceStrings.client), cc);

		cc.gridx++;
		cc.weightx = 1;

		clientsComboModel = new FilterableListModel(ClientManager.getInstance().getAllClients());

		clienti = new AutoCompleteComboBox(clientsComboModel, true);
		// The long prototype string fixes the combo's preferred width instead of sizing it to the
		// longest client.
		clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
		clienti.addFocusListener(new ClientsFieldFocusRefresher(this));
		ret.add(clienti, cc);

		cc.gridx = 1;
		cc.gridy++;

		cc.weightx = 0;
		ret.add(new JLabel(InterfaceStrings.status), cc);
		cc.gridx++;
		cc.weightx = 1;
		status = new JComboBox();
		ret.add(status, cc);

		cc.gridx = 1;
		cc.gridy++;

		cc.weightx = 0;
		ret.add(new JLabel(InterfaceStrings.grup), cc);
		cc.gridx++;
		cc.weightx = 1;
		grup = new JComboBox();
		ret.add(grup, cc);
		return ret;
	}

	@Override
	public final void onDataLoaded() {
		int totalSeats = 0;
		int totalChecked = 0;
		int roomCount = 0;
		int occupiedRoomCount = 0;
		for (ReservationRow row : (Vector<ReservationRow>) data) {
			if (row.marked) {
				roomCount += row.adults;
				occupiedRoomCount++;
			}
			totalSeats += row.adults;
			totalChecked++;
		}
		total.setText("Camere: " + occupiedRoomCount + " / " + totalChecked + " ; Locuri: " + roomCount + " / "
				+ totalSeats);
	}

	@Override
	public void doStuff() {
		Date startDay = DateUtils.setTimeOfDay(new Date(), 12, 0, 0, 0);
		startDay = DateUtils.addDays(startDay, -3);
		Date stopDay = DateUtils.addDays(startDay, 14);

		dateSelector.setStartDay(startDay);
		dateSelector.setStopDay(stopDay);
		dateSelector.reset();
		LoggerFactory$1.replaceItemsForCombo(locatii, logic.findLocations(2), true);

		ClientManager clm = ClientManager.getInstance();
		clm.addListener(new ClientsRefresher(this), 42);
		clm.addListener(new ClientsReloader(this), 41);

		clientsComboModel.setItems(ClientManager.getInstance().getAllClients());

		setFocusable(true);
		customParamsPanel.setFocusCycleRoot(true);

		// These labels must match the equalsIgnoreCase checks in createCriteria to produce a
		// status code.
		status.addItem("All");
		status.addItem("Rezervari");
		status.addItem("Sosiri");
		status.addItem("Checkout");
		status.addItem("Cazari");
		status.addItem("Istoric");

		LoggerFactory$1.replaceItemsForCombo(grup, CalendarService.getInstance().listActiveGroups(), true);
		CalendarService.getInstance().addListener(new GroupComboRefresher(this), 1101);

	}

	@Override
	public final Comparator getComparator(int col) {
		switch (col) {
		case 0:
			return roomComparator;
		case 1:
			return defectComparator;
		case 2:
			return murdaraComparator;
		case 3:
			return occupancyComparator;
		}

		if (col == columnNames.length - 1) {
			return roomComparator;
		} else {
			return new ColumnComparator(col);
		}
	}

	@Override
	public final void execute() {
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return new DateRangePanel();
	}

	public static String[] getColumnNames() {
		return ListaRezervariPanel.columnNames;
	}

	/**
	 * getTableModel, getTableModelAlt, getTableModelCopy and getTableModelRef all return the same
	 * tm reference. The data accessors likewise all return the same data vector.
	 */
	public static ReportTableModel2 getTableModel(final ListaRezervariPanel ctx) {
		return ctx.tm;
	}

	public static ReportTableModel2 getTableModelAlt(ListaRezervariPanel ctx) {
		return ctx.tm;
	}

	public static JComponent getParentComponent(ListaRezervariPanel ctx) {
		return ctx.parent;
	}

	public static AutoCompleteComboBox getClientsField(final ListaRezervariPanel ctx) {

		return ctx.clienti;
	}

	public static ReportTableModel2 getTableModelCopy(ListaRezervariPanel ctx) {
		return ctx.tm;
	}

	public static ReportTableModel2 getTableModelRef(ListaRezervariPanel ctx) {
		return ctx.tm;
	}

	public static Vector getDataList(ListaRezervariPanel ctx) {
		return ctx.data;
	}

	/**
	 * Adds the item to the given popup and returns it. Its action receives the panel, the popup
	 * and the room row.
	 */
	public static JMenuItem createDirectCheckInItem(final ListaRezervariPanel context, JPopupMenu jpm,
			final ReservationRow ReservationRow) {
		JMenuItem checkInDirect = new JMenuItem("CheckIn Direct");
		jpm.add(checkInDirect);
		checkInDirect.addActionListener(new DismissPopupAction(context, jpm, ReservationRow));
		return checkInDirect;
	}

	/**
	 * Same as the direct item, except the action also receives the slot so the check-in can load
	 * that reservation.
	 */
	public static JMenuItem createReservationCheckInItem(final ListaRezervariPanel context, JPopupMenu jpm,
			final ReservationRow ReservationRow, final ReservationSlot slot) {
		JMenuItem checkInDirect = new JMenuItem("CheckIn Din Rezervare");
		jpm.add(checkInDirect);
		checkInDirect.addActionListener(new SlotPopupAction(context, jpm, ReservationRow, slot));
		return checkInDirect;
	}

	public static SortableTable getTable(ListaRezervariPanel ctx) {
		return ctx.table;
	}

	public static Vector getDataRows(ListaRezervariPanel ctx) {
		return ctx.data;
	}

	public static Vector getIntervals(ListaRezervariPanel ctx) {
		return ctx.intervals;
	}

	public static Vector getDataItems(ListaRezervariPanel ctx) {
		return ctx.data;
	}

	public static void handleDrag(final ListaRezervariPanel panel, final ReservationSlot slot,
			final ReservationRow ReservationRow, ReservationRow targetReservationRow, Date start, final Date stop) {
		if (ReservationRow == targetReservationRow && slot.status == 1) {
			boolean ok = LoggerFactory$1.confirmDialog(panel.parent, "Doriti rezervare noua intre "
					+ DateFormats3.dashDateFormat.format(start) + " - " + DateFormats3.dashDateFormat.format(stop),
					InterfaceStrings.confirmare);
			if (ok) {
				Vector rooms = new Vector();
				rooms.add(ReservationRow);
				panel.showNewReservationDialog(rooms, start, stop);
			}
			return;
		}
		{
			// Meal entries and the target room's table are loaded once, because both branches pass
			// them to the conflict check and to updateBooking.
			final int reservationId = slot.reservationId;
			final Vector roomSlots = CalendarService.getInstance().getMealEntries(reservationId);

			final Vector singleRooms = new Vector();
			singleRooms.add(targetReservationRow);
			final Vector rooms = CalendarService.getInstance().tablesFromRows(singleRooms);

			switch (slot.status) {
			case 2:
			case 3: {

				// The move starts one day before the drop's stop and keeps the original length.
				// For example, a booking from the 5th to the 8th at noon, dropped with stop on the
				// 11th at noon, becomes the 10th to the 13th at noon.
				final Timestamp stopDay = slot.stopTime;
				final Timestamp startDay = slot.startTime;

				Timestamp nstop = new Timestamp(stop.getTime());
				Date nstopDate = DateUtils.addDays(nstop, -1);

				Timestamp nstart = new Timestamp(nstopDate.getTime());

				Timestamp nstop2 = new Timestamp(nstart.getTime() + (stopDay.getTime() - startDay.getTime()));

				String msg = "Mutam rezervarea " + reservationId + " de la camera " + ReservationRow.roomName + " ("
						+ DateFormats3.dashDateFormat.format(startDay) + " - "
						+ DateFormats3.dashDateFormat.format(stopDay) + ") La camera "
						+ ((RestaurantTable) rooms.get(0)).name + " In perioada ("
						+ DateFormats3.dashDateFormat.format(nstart) + " - "
						+ DateFormats3.dashDateFormat.format(nstop2);
				if (LoggerFactory$1.confirmDialog(panel.parent, msg, InterfaceStrings.confirmare)) {
					final Timestamp nstop1 = nstart;
					// The conflict check leaves out this reservation's own slots. A non-null
					// result lists the clashing bookings as HTML.
					String conflicts = CalendarService.getInstance().describeBusyTables(rooms, nstop1, nstop2, reservationId,
							"<br><li>");

					if (conflicts != null) {
						LoggerFactory$1.htmlOKDialog(panel.parent, conflicts, InterfaceStrings.atentie);
						// Booking despite a conflict needs the user's consent and an
						// authentication at the configured level. The authorised user's id is
						// logged with the move message.
						boolean move = LoggerFactory$1.confirmDialog(panel.parent,
								"Doriti sa efectuati rezervare in aceeasi camera", InterfaceStrings.confirmare);

						if (!move) {
							return;
						}

						final UserRecord ur = AuthService.getInstance()
								.authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authLevel);

						if (ur == null) {
							LoggerFactory$1.errorDialog(panel.parent, "Operatia necesita autorizare",
									InterfaceStrings.nuPotContinua);
							return;
						}

						AuthService.getInstance().logAction(ur.id, "MUTAT Rezervare in aceeasi camera : " + msg);
					}

					final BookingRow prc1 = slot.extraInfo;

					// slot.client must not be null here. The new room is passed as
					// targetReservationRow.children, and every other booking field is copied
					// unchanged from the slot and its extraInfo.
					CalendarService.getInstance().updateBooking(reservationId, nstop1, nstop2, slot.client.getId(),
							slot.clientId, slot.roomId, roomSlots, false, targetReservationRow.children, false,
							slot.sex, prc1.orderId, prc1.agencyId, prc1.personCount, prc1.rate, prc1.groupId, prc1.details,
							prc1.advance);
					panel.loadReport();
				}
				break;
			}
			}

			// Runs after the first switch. The status sets are disjoint, so at most one of the two
			// switches acts on a drop.
			switch (slot.status) {
			case 4:
			case 5: {

				if (ReservationRow == targetReservationRow) {
					Vector slots = ReservationRow.slots;
					ReservationSlot start2 = (ReservationSlot) slots.get(0);
					ReservationSlot stop2 = start2;

					int index = 0;
					// Finds the first slot of this reservation, then the next loop walks forward
					// through its consecutive slots. The loop index carries over between the two
					// loops.
					for (; index < slots.size(); index++) {
						ReservationSlot ReservationSlot = (ReservationSlot) slots.elementAt(index);
						if (ReservationSlot.reservationId == reservationId) {
							start2 = ReservationSlot;
							break;
						}
					}
					{
						ReservationSlot previous = null;
						for (; index < slots.size(); index++) {
							ReservationSlot ReservationSlot = (ReservationSlot) slots.elementAt(index);
							if (ReservationSlot.reservationId != reservationId) {
								// vin in coada
								stop2 = previous;
								break;
							}

							previous = ReservationSlot;
						}
					}

					// Continues only when the dragged slot is the last slot of the reservation's
					// run. The break statements here exit the switch.
					if (stop2 != slot) {
						System.out.println("drag nothing to do 2");
						break;
					}

					Timestamp nstop;
					// Only lengthening is allowed: a drop ending on or before the current stop
					// does nothing. The new end is 1 ms before the drop's stop. For example, noon
					// on the 15th gives 11:59:59.999, matching the end bound used by
					// createCriteria.
					if (stop2.stopTime.before(stop)) {
						nstop = new Timestamp(stop.getTime() - 1);
					} else {
						break;
					}

					String msg = "Modificam cazarea " + reservationId + " de la camera " + ReservationRow.roomName
							+ " (" + DateFormats3.dashDateFormat.format(start2.stopTime) + " -> "
							+ DateFormats3.dashDateFormat.format(nstop) + ")";

					if (LoggerFactory$1.confirmDialog(panel.parent, msg, InterfaceStrings.confirmare)) {
						// The check runs from the stay's current start to the new end. Unlike a
						// move, an extension has no authorised override: any conflict only shows
						// the list and ends the drag.
						String conflicts = CalendarService.getInstance().describeBusyTables(rooms, slot.startTime, nstop,
								reservationId, "<br><li>");

						if (conflicts != null) {
							LoggerFactory$1.htmlOKDialog(panel.parent, conflicts, InterfaceStrings.nuPotContinua);
						} else {
							// prelungire permisa
							BookingRow prc1 = slot.extraInfo;
							CalendarService.getInstance().updateBooking(reservationId, slot.startTime, nstop,
									slot.client.getId(), slot.clientId, slot.roomId, roomSlots, false,
									targetReservationRow.children, false, slot.sex, prc1.orderId, prc1.agencyId,
									prc1.personCount, prc1.rate, prc1.groupId, prc1.details, prc1.advance);
							panel.loadReport();
						}
					}
				}
			}
			}
		}
	}

	public static FilterableListModel getClientsComboModel(final ListaRezervariPanel ctx) {
		return ctx.clientsComboModel;
	}

	public static Map getClientMap(final ListaRezervariPanel ctx) {
		return ctx.clientMap;
	}

	public static JComboBox getGrupCombo(final ListaRezervariPanel context) {
		return context.grup;
	}
};
