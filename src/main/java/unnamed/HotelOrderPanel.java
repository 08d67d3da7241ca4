/*
 * Runs the hotel room screen on top of the shared order screen, tying one room's order to a
 * calendar booking that holds the stay dates, guest, tariff product, agency, promotion, group,
 * meal services and free-text details. setTableWaiter loads the booking that belongs to the
 * current order, or resets the form for a new one. saveReservation validates the form, asks for
 * confirmations and authorizations, adds or updates the booking, and then calls setTableWaiter
 * again to reload. The fields idCalendar, previousStatus, the toEdit snapshots,
 * currentRezervareBean and camereMultiple are shared by these paths. They decide how order rows
 * are built, when accommodation can be added and when checkout is enabled. Every widget used here
 * is created in buildLayout, so the other methods rely on it having run.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.restaurant.gui.hotel.HotelCamerePanel;
import ro.ixsanix.restaurant.modules.rezervari.RezervariDao;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class HotelOrderPanel extends TableOrderScreen {

   /**
    * Guest picker, filled from getFizeClients through clientsComboModel. saveReservation requires
    * a selection, and its id becomes the booking's client.
    */
   AutoCompleteComboBox clienti;
   FilterableListModel clientsComboModel;
   /**
    * Agency picker, filled from getJuridiceClients. When nothing is selected, the booking is saved
    * with agency id -1.
    */
   AutoCompleteComboBox agentii;
   FilterableListModel agentiiComboModel;
   /**
    * Filled from CalendarService.sexOptions and read in saveReservation, where sexFromLabel turns
    * the chosen label into the stored code.
    */
   private JComboBox sex;
   /**
    * Booking group. Index 0 is chosen when the booking has no group or its group isn't found, and
    * saving then stores group id 0.
    */
   JComboBox grup;
   /**
    * Not editable. Its text is only read back through getTableLabel.
    */
   private JTextField adresa;
   /**
    * The per-day accommodation price. addProduct parses it for every accommodation line, and
    * saveReservation stores it as the booking rate, or 0 when it doesn't parse as a double.
    */
   JTextField tarifActual;
   private JTextArea comentarii;
   /**
    * Tariff products from the category named by hotelCategorieTarife. Its selected product's
    * category is what addProduct uses to recognise accommodation.
    */
   JComboBox produse;
   private JComboBox promotie;
   /**
    * Arrival and departure dates. saveReservation normalises them to noon and just before noon;
    * addProduct and countBookedDays read them as the stay period.
    */
   MDateEntryField _startDayTextField;
   MDateEntryField _stopDayTextField;
   private JTextField numarPersoane;
   /**
    * Calendar booking id for this room, or -1 when none is loaded. saveReservation updates the
    * booking when it is set and adds a new one when it is -1.
    */
   int idCalendar = -1;
   /**
    * Status of the loaded booking, -1 for a new one. In saveReservation, 4, 5 and 6 refuse
    * checkin, 6 also refuses edits, and 4 or 5 are treated as an already checked-in stay.
    */
   private int previousStatus = -1;
   private JTable meseTable;
   /**
    * Meal services for the booking. setTableWaiter reloads it from getMealEntries, and
    * saveReservation passes its data vector to the calendar.
    */
   private ReportTableModel2 meseTm;
   private JButton checkin;
   /**
    * Snapshots taken when a booking is loaded. saveReservation compares the new values with them
    * to spot a shortened checkout or a changed guest or start date.
    */
   private Timestamp toEditStopT;
   private Timestamp toEditStartT;
   private Client toEditClient;
   JButton desfasuratButton;
   private JButton factura;
   private JButton proforma;
   private JButton imparte;
   private JButton blocheazaTarif;
   private JButton tarife;
   private JButton modificaAgentie;
   private JButton addAgentieButton;
   private JButton promoNou;
   private JButton modificaTarifActual;
   /**
    * One shared Insets object for all the small icon buttons.
    */
   private Insets buttonMargins = new Insets(1, 1, 1, 1);
   /**
    * True while the rate is unlocked. addProduct refuses to add anything in that state, and
    * setTableWaiter sets it from the booking's rateBlocked flag (as its negation).
    */
   boolean tarifFieldsEnabled = true;
   /**
    * Aggregated view of sales, which clears per-line descriptions. When false, reloadOrderTable
    * and buildItemsForRooms keep each line's description.
    */
   boolean cumulat = true;
   int calendarSource = -1;
   /**
    * Bookings whose orders are shown together. When it is non-empty, reloadOrderTable,
    * collectRoomItems and countBookedDays work across all of them rather than only this.order.
    */
   Vector<BookingRow> camereMultiple = new Vector();
   /**
    * The booking found for the current order and room, or null when there is none. refreshTotals
    * and closeTableBill depend on it.
    */
   BookingRow currentRezervareBean = null;
   private JTextArea detaliiRezervareTA;


   /**
    * Besides handing everything to the base screen, it sets which optional base buttons this
    * screen shows: transfer on, person count and waiter change off.
    */
   public HotelOrderPanel(OrderManager logic, HotelCamerePanel main, AppConfig3 config, Vector sectii,
         String title) {
      super(logic, main, config, sectii, false, false, title);
      this.logic = logic;
      this.main = main;
      this.config = config;
      this.sectii = sectii;
      this.showTransferButton = true;
      this.showNumarPersoaneButton = false;
      this.showSchimbaOspatarButton = false;
   }

   /**
    * Needs an open order. With one, it always finalises through the base class with force set to
    * true, whatever was passed in, and then saves the booking without checkin.
    */
   @Override
   public final void finalizeOrder(boolean flag, Component component, boolean force) {
      if(this.order != null) {
         super.finalizeOrder(flag, component, true);
      } else {
         LoggerFactory$1.errorDialog(this, "Faceti Checkin Intai", InterfaceStrings.nuPotContinua);
         return;
      }

      this.saveReservation(this, false);
   }

   /**
    * Fills the form from a calendar cell without reloading the room's order. Default choices
    * mirror setTableWaiter: promotion index 0, no agency, and group index 0 when the group is
    * unknown.
    */
   public final void loadReservation(ReservationSlot cell) {
      this._startDayTextField.setValue(cell.startTime);
      this._stopDayTextField.setValue(cell.stopTime);
      Client client = cell.client;
      this.clienti.setSelectedItem(client);
      if(client != null) {
         this.loadComments(client.getId());
      }

      this.idCalendar = cell.reservationId;
      // Meal rows come from the calendar by booking id, so they replace whatever the previous
      // booking showed.
      this.meseTm.setRows(CalendarService.getInstance().getMealEntries(this.idCalendar));
      Product product = ProductCatalog.getInstance().findCachedProduct(cell.clientId);
      this.produse.setSelectedItem(product);
      int promotionId = cell.roomId;
      if(promotionId > 0) {
         Promotion promotion = PromotionService.getInstance().findPromotion(promotionId);
         this.promotie.setSelectedItem(promotion);
      } else {
         this.promotie.setSelectedIndex(0);
      }

      BookingRow booking = cell.extraInfo;
      this.numarPersoane.setText(booking.personCount + "");
      this.tarifActual.setText(AppUtils.formatFixed(booking.rate));
      int agentId = booking.agencyId;
      if(agentId > 0) {
         Client agent = ClientManager.getInstance().getClientQuietly(agentId);
         this.agentii.setSelectedItem(agent);
      } else {
         this.agentii.setSelectedItem((Object)null);
      }

      // The rate lock keeps its current state, because the cell carries no lock flag.
      this.setTarifControlsEnabled(this.tarifFieldsEnabled);
      this.detaliiRezervareTA.setText(cell.extraInfo.details);
      int groupId = booking.groupId;
      IdNameItem group = CalendarService.getInstance().getGroup(groupId);
      if(group != null) {
         this.grup.setSelectedItem(group);
      } else {
         this.grup.setSelectedIndex(0);
      }
   }

   /**
    * Fixed state value of 1 for this screen.
    */
   @Override
   public final int getTableState() {
      return 1;
   }

   /**
    * Main reload: the base class switches room and waiter, then the form is filled either from the
    * booking tied to the open order or with defaults for a new one.
    */
   @Override
   public final void setTableWaiter(RestaurantTable newTable, AppUser newWaiter) {
      super.setTableWaiter(newTable, AppUser.of(newWaiter));
      boolean resetFields = true;
      // The group list is refreshed before any group is selected, so a group created since the
      // last load can be chosen.
      LoggerFactory$1.replaceItemsForCombo(this.grup, CalendarService.getInstance().listActiveGroups(), true);
      if(this.order != null) {
         Client client = ClientManager.getInstance().getClientQuietly(this.order.idClient);
         this.clienti.setSelectedItem(client);
         if(client != null) {
            this.loadComments(client.getId());
         }

         // The booking is looked up by order id and room id. When none is found, the form is reset
         // as if no order were open.
         this.currentRezervareBean = CalendarService.getInstance()
               .findCurrentBooking(this.order.id, this.table.id.intValue());
         if(this.currentRezervareBean != null) {
            resetFields = false;
            this.toEditStopT = this.currentRezervareBean.stopTime;
            this.toEditStartT = this.currentRezervareBean.startTime;
            this.toEditClient = client;
            this.idCalendar = this.currentRezervareBean.id;
            this._startDayTextField.setValue(this.currentRezervareBean.startTime);
            this._stopDayTextField.setValue(this.currentRezervareBean.stopTime);
            this.previousStatus = this.currentRezervareBean.status;
            CalendarService.getInstance();
            CalendarService.statusStyle(this.currentRezervareBean.status);
            Product product = ProductCatalog.getInstance()
                  .findCachedProduct(this.currentRezervareBean.productId);
            this.produse.setSelectedItem(product);
            if(this.currentRezervareBean.promoId > 0) {
               Promotion promotion = PromotionService.getInstance()
                     .findPromotion(this.currentRezervareBean.promoId);
               this.promotie.setSelectedItem(promotion);
            } else {
               this.promotie.setSelectedIndex(0);
            }

            this.meseTm.setRows(CalendarService.getInstance().getMealEntries(this.idCalendar));
            this.numarPersoane.setText(this.currentRezervareBean.personCount + "");
            this.tarifActual.setText(AppUtils.formatFixed(this.currentRezervareBean.rate));
            int agentId = this.currentRezervareBean.agencyId;
            if(agentId > 0) {
               Client agent = ClientManager.getInstance().getClientQuietly(agentId);
               this.agentii.setSelectedItem(agent);
            } else {
               this.agentii.setSelectedItem((Object)null);
            }

            // A blocked rate on the booking disables the tariff controls below, and only then does
            // addProduct accept products.
            this.tarifFieldsEnabled = !this.currentRezervareBean.rateBlocked;
            // The linked guest bookings are fetched first and the current booking is appended, so
            // this vector is never empty while a booking is loaded and the order table always
            // takes the multi-room path.
            this.camereMultiple = CalendarService.getInstance()
                  .findGuestBookings(this.currentRezervareBean.id);
            this.camereMultiple.add(this.currentRezervareBean);
            this.detaliiRezervareTA.setText(this.currentRezervareBean.details);
            int groupId = this.currentRezervareBean.groupId;
            IdNameItem group = CalendarService.getInstance().getGroup(groupId);
            if(group != null) {
               this.grup.setSelectedItem(group);
            } else {
               this.grup.setSelectedIndex(0);
            }
         } else {
            resetFields = true;
         }
      }

      // Defaults for a new stay: both dates set to today, meal rows for id -1, no agency, empty
      // person count, rate and details, no linked rooms, and an unlocked rate.
      if(resetFields) {
         this.tarifFieldsEnabled = true;
         this.idCalendar = -1;
         this.previousStatus = -1;
         this._startDayTextField.setValue(new Date());
         this._stopDayTextField.setValue(new Date());
         this.meseTm.setRows(CalendarService.getInstance().getMealEntries(this.idCalendar));
         this.promotie.setSelectedIndex(0);
         this.toEditStopT = null;
         this.toEditStartT = null;
         this.toEditClient = null;
         this.agentii.setSelectedItem((Object)null);
         this.numarPersoane.setText("");
         this.tarifActual.setText("");
         this.camereMultiple = new Vector();
         this.detaliiRezervareTA.setText("");
         if(this.idCalendar <= 0) {
            this.grup.setSelectedIndex(0);
         }
      }

      this.setTarifControlsEnabled(this.tarifFieldsEnabled);
      this.collectRoomItems();
   }

   /**
    * Enables or disables every tariff-related control together. blocheazaTarif itself stays
    * enabled, so the lock can be toggled back, and its tooltip names the action it would perform
    * next.
    */
   private void setTarifControlsEnabled(boolean enabled) {
      this.numarPersoane.setEnabled(enabled);
      this.agentii.setEnabled(enabled);
      this.promotie.setEnabled(enabled);
      this.produse.setEnabled(enabled);
      this.modificaAgentie.setEnabled(enabled);
      this.tarife.setEnabled(enabled);
      this.addAgentieButton.setEnabled(enabled);
      this.promoNou.setEnabled(enabled);
      this.modificaTarifActual.setEnabled(enabled);
      this.tarifActual.setEnabled(enabled);
      this.meseTable.setEnabled(enabled);
      if(enabled) {
         this.blocheazaTarif.setToolTipText("Blocheaza Tarif");
      } else {
         this.blocheazaTarif.setToolTipText("Deblocheaza Tarif");
      }

   }

   /**
    * On top of the base close, the guest picker is cleared and the first sex option selected.
    */
   @Override
   public final void handleCloseOrder() {
      super.handleCloseOrder();
      this.clienti.setSelectedItem((Object)null);
      this.sex.setSelectedIndex(0);
   }

   /**
    * Adds a product to the order. Products in the same category as the selected tariff count as
    * stay nights and are added one day at a time, each on its own calendar day; everything else is
    * added once.
    */
   @Override
   public final void addProduct(Product product, Component component) {
      // The rate must be blocked first, so nights are always priced with a fixed tariff.
      if(this.tarifFieldsEnabled) {
         LoggerFactory$1.errorDialog(this, "Tarif neblocat", InterfaceStrings.nuPotContinua);
         return;
      }

      Product added = product;
      double price = OrderManager.getDefaultTaxRate(product.getId());
      String details = "";
      long time = System.currentTimeMillis();
      boolean accommodation = false;
      Product tariff;
      // A product in the tariff's category is the accommodation. The configured interruption code
      // keeps its own product at price 0, and any other product is replaced by the selected
      // tariff, priced from tarifActual.
      if((tariff = (Product)this.produse.getSelectedItem()).getIdCategorie() == added.getIdCategorie()) {
         int interruptionCode = this.config.hotelCodProdusIntrerupereSejur;
         if(added.getCod() == interruptionCode) {
            price = 0.0D;
         } else {
            added = tariff;
            price = AppUtils.parseNumber(this.tarifActual.getText());
         }

         accommodation = true;
      }

      double quantity = 1.0D;
      // The calculator value gives the quantity when it is positive, otherwise 1. The calculator
      // is reset right after it is read.
      if(this.kp.value > 0.0D) {
         quantity = this.kp.value;
      }

      this.kp.reset();
      if(accommodation) {
         // the quantity is added one day at a time, each line labelled with its day
         while(quantity > 0.0D) {
            // Steps are whole days with a fractional remainder last. For example, a quantity of
            // 2.5 adds lines of 1, 1 and 0.5, each on the next day the calendar hands out.
            double step = quantity >= 1.0D ? 1.0D : quantity;
            try {
               int day;
               // A negative day from countAvailability, for example after a date parse error,
               // stops adding at once, and lines already added stay in place.
               if((day = this.countAvailability(added)) < 0) {
                  return;
               }

               long dayMillis = this.removeSalesByClient(day);
               this.addProductAt(added, step, price, component,
                     " " + DateFormats3.dayFormat.format(new Date(dayMillis)) + " ", dayMillis, (StockLot)null);
               quantity -= step;
               if(false) {
                  throw (MissingDaysException)null;
               }
            } catch (MissingDaysException e) {
               // A MissingDaysException from the calendar is reported to the user, and the loop
               // goes on with the same remaining quantity.
               CalendarService.showMissingDays(e);
            }
         }
      } else {
         this.addProductAt(added, quantity, price, component, details, time, (StockLot)null);
      }
   }

   /**
    * Asks the calendar which day of the stay the next accommodation line goes to, given the stay
    * dates, the lines already in the preorder and the room. Returns -1 when a date field doesn't
    * parse.
    */
   private int countAvailability(Product product) {
      try {
         Date stop = this._stopDayTextField.getValue();
         Date start = this._startDayTextField.getValue();
         return CalendarService.getInstance()
               .assignSlots(product, this.order, start, stop, this.preorderTm.getSales(), this.table);
      } catch (ParseException e) {
         AppLogger.logException(this, e);
         return -1;
      }
   }

   /**
    * Turns a day index into the timestamp of that day counted from the arrival date, through
    * offsetDayMillis. Returns -1 when the arrival date doesn't parse.
    */
   private long removeSalesByClient(int day) {
      try {
         Date start = this._startDayTextField.getValue();
         CalendarService.getInstance();
         return CalendarService.offsetDayMillis(day, start);
      } catch (ParseException e) {
         AppLogger.logException(this, e);
         return -1L;
      }
   }

   /**
    * Counts the days that should carry accommodation: the day count of every linked booking plus
    * the days listed between the two date fields. refreshTotals compares this with the nights
    * sold.
    */
   private int countBookedDays() throws ParseException {
      int days = 0;
      for(BookingRow room : this.camereMultiple) {
         days += DateUtils.listDaysBetween((Date)room.startTime, (Date)room.stopTime).size();
      }

      return days + DateUtils
            .listDaysBetween(this._stopDayTextField.getValue(), this._startDayTextField.getValue())
            .size();
   }

   /**
    * Clears the enabled flag on every order row. Because reloadOrderTable calls it after each
    * reload, the row selection used for invoicing and the Selectat total starts out empty.
    */
   private void clearFixedPaymentValues() {
      Iterator items = this.orderTm.getSales().iterator();
      while(items.hasNext()) {
         ((PromoItem)items.next()).enabled = false;
      }

   }

   @Override
   public final void buildLayout() {
      this.setLayout(new MigLayout("ins 0, gap 1px 3px", "grow", "[] [grow]"));
      this.add(this.createInfoPanel(), "wrap");
      JTabbedPane orderTabs = this.createTabs();
      JPanel rightPanel = new JPanel(new MigLayout("ins 0, gap 1px 3px", "[grow] [shrink 0]"));
      ClientFormPanelFactory clientForms = new ClientFormPanelFactory();
      JPanel clientPanel = new JPanel(new MigLayout("ins 0, gap 1px 3px", "[grow][][]", ""));
      ImageIcon editIcon = AppUtils.loadClasspathIcon("edit16px.png");
      ImageIcon addIcon = AppUtils.loadClasspathIcon("add16px.png");
      ImageIcon historyIcon = AppUtils.loadClasspathIcon("exportAs16px.gif");
      clientPanel.add(new JLabel(InterfaceStrings.grup), "wrap");
      this.grup = new JComboBox();
      clientPanel.add(this.grup, "grow");
      JButton editGroupButton;
      (editGroupButton = new JButton()).setIcon(editIcon);
      editGroupButton.setMargin(this.buttonMargins);
      editGroupButton.addActionListener(new EditGroupListener(this));
      JButton newGroupButton;
      (newGroupButton = new JButton()).setIcon(addIcon);
      newGroupButton.setMargin(this.buttonMargins);
      newGroupButton.addActionListener(new CreateGroupListener(this));
      clientPanel.add(newGroupButton, "");
      clientPanel.add(editGroupButton, "wrap");
      clientPanel.add(new JLabel(InterfaceStrings.client), "wrap");
      // The combo models start with the current client lists and are refilled below, after the
      // refresh listeners are registered, so a change made in between isn't missed.
      this.clientsComboModel = new FilterableListModel(ClientManager.getInstance().getFizeClients());
      this.clienti = new AutoCompleteComboBox(this.clientsComboModel, true);
      this.clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
      this.clienti.addFocusListener(new ClientsFocusListener(this));
      clientPanel.add(this.clienti, "grow");
      JButton editClientButton;
      (editClientButton = new JButton(editIcon)).setMargin(this.buttonMargins);
      editClientButton.addActionListener(new EditClientListener(this, clientForms));
      JButton newClientButton;
      (newClientButton = new JButton()).setIcon(addIcon);
      newClientButton.setMargin(this.buttonMargins);
      newClientButton.addActionListener(new HotelNewClientListener(this, clientForms));
      clientPanel.add(newClientButton, "");
      clientPanel.add(editClientButton, "wrap");
      this.sex = new JComboBox();
      clientPanel.add(new JLabel("Adresa"), "wrap");
      this.adresa = new JTextField(10);
      this.adresa.setEditable(false);
      clientPanel.add(this.adresa, "grow, span 2");
      JButton historyButton;
      (historyButton = new JButton()).setToolTipText("Istoric");
      historyButton.setIcon(historyIcon);
      historyButton.addActionListener(new ClientHistoryListener(this, this));
      clientPanel.add(historyButton, "grow");
      // The selection listener is attached only after the combo and its buttons exist.
      this.clienti.addActionListener(new ClientSelectionListener(this));
      this.clienti.requestFocus();
      clientPanel.setBorder(new TitledBorder(InterfaceStrings.client));
      rightPanel.add(clientPanel, "grow");
      JTabbedPane stayTabs = new JTabbedPane();
      JPanel periodPanel = new JPanel(new MigLayout("ins 0, gap 1px 3px"));
      JLabel arrivalLabel = new JLabel("Sosire: ");
      this._startDayTextField = new MDateEntryField(DateFormats3.dateFieldFormat);
      this._startDayTextField.setValue(new Date());
      this._startDayTextField.setEditable(true);
      MDefaultPullDownConstraints startConstraints;
      (startConstraints = new MDefaultPullDownConstraints()).firstDay = 2;
      startConstraints.changerStyle = 2;
      this._startDayTextField.setConstraints(startConstraints);
      this._startDayTextField.setToolTipText("Alege data sosire");
      // Both date fields share the same lower bound and show a today button in the pull-down.
      this._startDayTextField.setMinimum(DateUtils.earliestDate());
      this._startDayTextField.setShowTodayButton(true);
      JLabel departureLabel = new JLabel("Plecare: ");
      this._stopDayTextField = new MDateEntryField(DateFormats3.dateFieldFormat);
      this._stopDayTextField.setValue(new Date());
      this._stopDayTextField.setEditable(true);
      MDefaultPullDownConstraints stopConstraints;
      (stopConstraints = new MDefaultPullDownConstraints()).firstDay = 2;
      stopConstraints.changerStyle = 2;
      this._stopDayTextField.setConstraints(stopConstraints);
      this._stopDayTextField.setToolTipText("Alege data plecare");
      this._stopDayTextField.setMinimum(DateUtils.earliestDate());
      this._stopDayTextField.setShowTodayButton(true);
      this.numarPersoane = new JTextField(5);
      periodPanel.add(arrivalLabel);
      periodPanel.add(this._startDayTextField, "wrap");
      periodPanel.add(departureLabel);
      periodPanel.add(this._stopDayTextField, "wrap");
      periodPanel.add(new JLabel("Persoane:"));
      periodPanel.add(this.numarPersoane, "growx,wrap");
      periodPanel.setBorder(new TitledBorder("Sejur"));
      stayTabs.addTab("Perioada", periodPanel);
      JPanel servicesPanel = new JPanel(new MigLayout());
      String[] columns = {"Serviciu", "Nr persoane"};
      // Meal services table with two text columns, service and number of persons, started empty
      // until a booking is loaded.
      this.meseTm = new ReportTableModel2(columns, AppUtils.newStringClassArray(2), new QuantityTableModel());
      this.meseTable = new JTable(this.meseTm);
      this.meseTm.setRows(new Vector());
      servicesPanel.add(new JScrollPane(this.meseTable), "w 200!, h 100!");
      stayTabs.addTab("Servicii", servicesPanel);
      rightPanel.add(stayTabs, "wrap");
      ImageIcon tariffEditIcon = AppUtils.loadClasspathIcon("edit16px.png");
      ImageIcon tariffAddIcon = AppUtils.loadClasspathIcon("add16px.png");
      ImageIcon keyIcon = AppUtils.loadClasspathIcon("key16px.png");
      PanelFactory2 agentForms = new PanelFactory2();
      JPanel tariffPanel;
      (tariffPanel = new JPanel(new MigLayout("ins 0, gap 1px 3px", "[grow][][]", "")))
            .add(new JLabel("Tip Tarif"), "wrap");
      this.produse = new JComboBox();
      tariffPanel.add(this.produse, "growx,wrap");
      this.produse.addFocusListener(new TarifFocusLostAdapter(this, tariffPanel));
      tariffPanel.add(new JLabel("Agentie / Societate"), "wrap");
      this.agentiiComboModel = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
      this.agentii = new AutoCompleteComboBox(this.agentiiComboModel, true);
      this.agentii.setPrototypeDisplayValue("111111111111111111111111111111111");
      this.agentii.addFocusListener(new AgentsFocusListener(this));
      tariffPanel.add(this.agentii, "growx");
      this.tarife = new JButton("Tarife");
      this.tarife.setMargin(this.buttonMargins);
      this.tarife.addActionListener(new NoOpActionListener());
      this.modificaAgentie = new JButton();
      this.modificaAgentie.setIcon(tariffEditIcon);
      this.modificaAgentie.setToolTipText(InterfaceStrings.modifica);
      this.modificaAgentie.setMargin(this.buttonMargins);
      this.modificaAgentie.addActionListener(new EditAgentListener(this, agentForms));
      this.addAgentieButton = new JButton();
      this.addAgentieButton.setIcon(tariffAddIcon);
      this.addAgentieButton.setMargin(this.buttonMargins);
      this.addAgentieButton.addActionListener(new NewAgentListener(this, agentForms));
      tariffPanel.add(this.addAgentieButton, "");
      tariffPanel.add(this.modificaAgentie, "wrap");
      tariffPanel.add(new JLabel(InterfaceStrings.promotie), "wrap");
      this.promotie = new JComboBox();
      tariffPanel.add(this.promotie, "growx");
      this.promoNou = new JButton();
      this.promoNou.setIcon(tariffAddIcon);
      this.promoNou.setMargin(this.buttonMargins);
      this.promoNou.addActionListener(new NoOpHotelPromoListener());
      tariffPanel.add(this.promoNou, "wrap 10");
      tariffPanel.add(new JLabel("Tarif actual"), "wrap");
      this.tarifActual = new JTextField(10);
      tariffPanel.add(this.tarifActual, "grow");
      this.modificaTarifActual = new JButton(InterfaceStrings.modifica + " (*)");
      this.modificaTarifActual.setMargin(this.buttonMargins);
      this.blocheazaTarif = new JButton();
      this.blocheazaTarif.setIcon(keyIcon);
      this.blocheazaTarif.setMargin(this.buttonMargins);
      this.blocheazaTarif.addActionListener(new CalendarRefreshListener(this));
      tariffPanel.add(this.blocheazaTarif, "span 2,wrap");
      tariffPanel.setBorder(new TitledBorder("Tarif"));
      this.tarifActual.addFocusListener(new ComponentFocusListener(this, this));
      rightPanel.add(tariffPanel, "spany 2, grow");
      JPanel detailsPanel = new JPanel(new MigLayout(""));
      this.detaliiRezervareTA = new JTextArea(9, 20);
      this.detaliiRezervareTA.setLineWrap(true);
      this.detaliiRezervareTA.setWrapStyleWord(false);
      JPanel detailsWrapper = SwingUtils.wrapInMigPanel(this.detaliiRezervareTA);
      detailsPanel.add(new JScrollPane(detailsWrapper), "growx,growy");
      detailsPanel.setBorder(new TitledBorder("Detalii"));
      rightPanel.add(detailsPanel, "wrap");
      // createActionsPanel2 calls initActionButtons, which creates checkin, factura,
      // desfasuratButton and imparte. The listener on imparte further down therefore has to stay
      // after this line.
      rightPanel.add(this.createActionsPanel2(), "skip 1, wrap");
      JPanel historyPanel = new JPanel(new MigLayout());
      this.comentarii = new JTextArea();
      this.comentarii.setText("");
      this.comentarii.setEditable(false);
      historyPanel.add(new JScrollPane(this.comentarii, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS), "wrap");
      JButton addCommentButton;
      (addCommentButton = new JButton("Adauga comentarii")).addActionListener(new ClientCommentListener(this));
      historyPanel.add(addCommentButton);
      historyPanel.setBorder(new TitledBorder("Istoric"));
      rightPanel.add(this.createMainSelector(), "grow");
      // The calculator created here is the source of the quantity that addProduct reads.
      this.kp = new CalculatorPanel(AppConfig3.getInstance().calculatorFontSize);
      rightPanel.add(this.kp, "wrap");
      JSplitPane splitPane;
      (splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, orderTabs, rightPanel)).setDividerLocation(0.5D);
      this.add(splitPane, "grow, growx, growy");
      ClientManager clients;
      (clients = ClientManager.getInstance()).addListener(new ClientsRefreshListener(this), 41);
      clients.addListener(new AgentComboRefresher(this), 42);
      this.clientsComboModel.setItems(ClientManager.getInstance().getFizeClients());
      this.agentiiComboModel.setItems(ClientManager.getInstance().getJuridiceClients());
      JComboBox sexCombo = this.sex;
      CalendarService.getInstance();
      LoggerFactory$1.replaceItemsForCombo(sexCombo, CalendarService.sexOptions(), false);
      LoggerFactory$1.replaceItemsForCombo(this.promotie, PromotionService.getInstance()
            .getPromotions(PromotionApplyMode.MANUAL), true);
      // Tariff products are loaded only when the configured category exists. Otherwise produse
      // stays empty, and saveReservation refuses to save.
      String tariffCategory = AppConfig3.getInstance().hotelCategorieTarife;
      Categorie categorie;
      if((categorie = ProductCatalog.getInstance().findCategoryByCode(tariffCategory)) != null) {
         LoggerFactory$1.replaceItemsForCombo(this.produse, ProductCatalog.getInstance()
               .findProductsInCategory(categorie), false);
      }

      this.meseTm.setRows(CalendarService.getInstance().getMealEntries(-1));
      LoggerFactory$1.replaceItemsForCombo(this.grup, CalendarService.getInstance().listActiveGroups());
      this.imparte.addActionListener(new SplitProductsListener(this));
      // Setting the maximum width of the first column to 0 hides it in both tables while keeping
      // its data in the model.
      this.preorderJTable.getColumnModel().getColumn(0).setMaxWidth(0);
      this.orderJTable.getColumnModel().getColumn(0).setMaxWidth(0);
   }

   @Override
   public final void reloadOrderTable() {
      Vector rows = new Vector();
      if(this.camereMultiple.size() <= 0) {
         rows = this.logic.querySortedSales(this.order.id, this.cumulat, -1, new LooseItemFinder(),
               this.clientFilter1);
         for(PromoItem item : (Vector<PromoItem>)rows) {
            if(this.cumulat) {
               // In the aggregated view, descriptions are dropped so that equal products group
               // under one label.
               item.description = null;
            }

            if(this.currentRezervareBean != null) {
               // Each row is tagged with the booking id in quantityLimit, matching the tag
               // buildItemsForRooms puts on rows from linked rooms.
               item.quantityLimit = this.currentRezervareBean.id;
            }
         }
      } else {
         rows = this.buildItemsForRooms(this.camereMultiple);
      }

      this.orderTm.setSales(rows);
      this.clearFixedPaymentValues();
   }

   /**
    * Each item is labelled with its room and, in detailed view, with its own description, and is
    * tagged with the room's booking id in quantityLimit. The merged list is sorted with
    * PromoItemDescriptionComparator.
    */
   private Vector<PromoItem> buildItemsForRooms(Vector<BookingRow> rooms) {
      Vector items = new Vector();
      for(BookingRow room : rooms) {
         // Linked rooms are queried with client filter -1, while the single-order path uses
         // clientFilter1.
         Vector roomItems = this.logic.querySortedSales(room.orderId, this.cumulat, -1,
               new LooseItemFinder(), -1);
         for(PromoItem item : (Vector<PromoItem>)roomItems) {
            String label = room.roomName;
            String description;
            // For example, in detailed view a line described "extra bed" in room "12" becomes "12
            // - extra bed". In aggregated view, or when the description is empty, it is just "12".
            if(!this.cumulat && Validators.correctString(description = item.description)) {
               label = room.roomName + " - " + description;
            }

            item.description = label;
            item.quantityLimit = room.id;
         }

         items.addAll(roomItems);
      }

      Collections.sort(items, new PromoItemDescriptionComparator());
      return items;
   }

   @Override
   public final JPanel createInfoPanel() {
      JPanel panel = new JPanel(new MigLayout(""));
      Font font = new Font((String)null, Font.BOLD, AppConfig3.getInstance().touch2ClientFontSize);
      panel.add(new JLabel(InterfaceStrings.operator + ": "));
      this.ospatarText = new JLabel();
      this.add(this.ospatarText, "");
      this.ospatarText.setForeground(Color.RED);
      this.ospatarText.setFont(font);
      panel.add(this.ospatarText, "");
      panel.add(new JLabel("Camera: "));
      this.tableText = new JLabel();
      this.add(this.tableText, "");
      this.tableText.setForeground(Color.RED);
      this.tableText.setFont(font);
      panel.add(this.tableText, "");
      panel.add(new JLabel(InterfaceStrings.client + ": "));
      this.clientText = new JLabel();
      this.add(this.clientText, "");
      this.clientText.setForeground(Color.RED);
      this.clientText.setFont(font);
      panel.add(this.clientText, "");
      panel.add(new JLabel(InterfaceStrings.promotie + ": "));
      this.promoText = new JLabel();
      this.add(this.promoText, "");
      this.promoText.setForeground(Color.RED);
      this.promoText.setFont(font);
      panel.add(this.promoText, "");
      return panel;
   }

   @Override
   public final void initActionButtons() {
      super.initActionButtons();
      this.desfasuratButton = new JButton("Desfasurat");
      this.desfasuratButton.addActionListener(new CumulatToggleListener(this));
      this.checkin = new JButton("Checkin");
      this.checkin.addActionListener(new ServiceRemoveListener(this, this));
      this.factura = new JButton(InterfaceStrings.factura);
      this.factura.addActionListener(new InvoiceListener(this, this));
      this.proforma = new JButton(InterfaceStrings.proforma);
      this.nota.setText("Incasat");
      this.incasat.setText("Checkout");
      this.marcaj.setText(InterfaceStrings.salveaza);
      this.plan.setText(InterfaceStrings.inapoi);
      this.optiuni.setText(InterfaceStrings.optiuni);
      this.logout.setText(InterfaceStrings.logout);
      this.imparte = new JButton(InterfaceStrings.imparteNota);
   }

   /**
    * Lays the action buttons out two per row: Checkin beside Save, Invoice beside Options,
    * Detailed beside Proforma, and Back beside Checkout.
    */
   private JPanel createActionsPanel2() {
      this.initActionButtons();
      JPanel panel;
      (panel = new JPanel(new MigLayout("ins 0, gap 1px 3px"))).setBorder(new TitledBorder(InterfaceStrings.actiuni));
      panel.add(this.checkin, "grow");
      panel.add(this.marcaj, "wrap");
      panel.add(this.factura, "grow");
      panel.add(this.optiuni, "wrap");
      panel.add(this.desfasuratButton, "grow");
      panel.add(this.proforma, "wrap");
      panel.add(this.plan, "grow");
      panel.add(this.incasat, "wrap");
      return panel;
   }

   @Override
   public final JButton createServireButton() {
      JButton button;
      (button = new JButton(InterfaceStrings.grupare))
            .addActionListener(new ServiceSelectListener(this));
      return button;
   }

   @Override
   public final JPopupMenu createContextMenu() {
      Font font = new Font((String)null, Font.BOLD, this.config.touchKeypadFontSize + 6);
      JPopupMenu menu = new JPopupMenu();

      try {
         JMenuItem payRoomsItem;
         (payRoomsItem = new JMenuItem("Plateste si alte camere")).setFont(font);
         menu.add(payRoomsItem);
         payRoomsItem.addActionListener(new AddRoomsListener(this, this));
         Vector accounts = ClientManager.getInstance().getAccounts();

         // A first pass adds the load items for all accounts, and a second pass adds the settle
         // items, so the two kinds appear as separate blocks.
         for(int index = 0; index < accounts.size(); ++index) {
            IdentifiedItem account = (IdentifiedItem)accounts.elementAt(index);
            JMenuItem item;
            (item = new JMenuItem(InterfaceStrings.incarca + " " + account.label)).setFont(font);
            menu.add(item);
            item.addActionListener(new AccountPaymentListener(this, this, account));
            item.setFocusable(false);
         }

         for(int index = 0; index < accounts.size(); ++index) {
            IdentifiedItem account = (IdentifiedItem)accounts.elementAt(index);
            JMenuItem item;
            (item = new JMenuItem("Incaseaza diferenta " + account.label)).setFont(font);
            menu.add(item);
            item.addActionListener(new SettleDebtListener(this, this, account));
         }

         if(AppConfig3.getInstance().showProtocolButton) {
            JMenuItem protocolItem;
            (protocolItem = new JMenuItem(InterfaceStrings.protocol)).setFont(font);
            menu.add(protocolItem);
            protocolItem.addActionListener(new ToggleProtocolAction(this));
         }

         if(this.logic.ecrPrinter.isEnabled()) {
            JMenuItem cashItem = new JMenuItem(InterfaceStrings.incarcaCasa);
            menu.add(cashItem);
            cashItem.setFont(font);
            cashItem.addActionListener(new CashMovementAction(this, this));
         }

         // The transfer label depends on whether a transfer source is already set.
         JMenuItem transferItem;
         (transferItem = new JMenuItem(
               this.transferSource == null ? this.transferString : this.transferStringStop))
               .setFont(font);
         menu.add(transferItem);
         transferItem.addActionListener(new TransferTableListener(this, this));
         this.logic.findLocation(this.table.locationId);
         JMenuItem cardItem;
         (cardItem = new JMenuItem(InterfaceStrings.asociereCard)).setFont(font);
         menu.add(cardItem);
         cardItem.addActionListener(new AuthorizationListener(this, this));
         JMenuItem roomCodesItem;
         (roomCodesItem = new JMenuItem(InterfaceStrings.printCoduriCamere)).setFont(font);
         menu.add(roomCodesItem);
         roomCodesItem.addActionListener(new SyncActionListener(this));
         JMenuItem commentItem;
         (commentItem = new JMenuItem("Adauga comentariu")).addActionListener(new ClientCommentListener(this));
         commentItem.setFont(font);
         menu.add(commentItem);
         JMenuItem detailsItem;
         (detailsItem = this.createDetaliiItem(this)).setFont(font);
         menu.add(detailsItem);
         int discountMode;
         // The value discount item is offered only when showReducereValoricaButton is 1 or 2, and
         // that mode is passed on to its listener.
         if((discountMode = AppConfig3.getInstance().showReducereValoricaButton) == 1 || discountMode == 2) {
            JMenuItem discountItem;
            (discountItem = new JMenuItem(AppUtils.identity(InterfaceStrings.reducereValorica)))
                  .addActionListener(new ItemRemoveListener(this, this, discountMode));
            discountItem.setFont(font);
            menu.add(discountItem);
         }

         JMenuItem extraStayItem;
         (extraStayItem = new JMenuItem("Adauga cazare suplimentara"))
               .addActionListener(new CheckinWarningListener(this));
         extraStayItem.setFont(font);
         menu.add(extraStayItem);
      } catch (Exception e) {
         AppLogger.logException(this, e);
      }

      return menu;
   }

   @Override
   public final void returnToMain() {
      this.idServire = -1;
      this.main.setOrder(this.order);
   }

   @Override
   public final JPanel wrapOrderPanel(JScrollPane scrollPane, JLabel label, JPanel buttons) {
      JPanel panel;
      (panel = new JPanel(new MigLayout("", "", "[grow] [shrink 0] [shrink 0]"))).add(scrollPane,
            "span 2,growx,growy,wrap");
      panel.add(label, "");
      panel.add(this.totalOrder, "wrap,growx");
      panel.add(buttons, "span 2,growx, wrap");
      return panel;
   }

   @Override
   public final JPanel wrapPreorderPanel(JLabel label, JScrollPane scrollPane) {
      JPanel panel;
      (panel = new JPanel(new MigLayout("", "", "[grow] [shrink 0]")))
            .add(scrollPane, "span 2, growx, growy, wrap");
      panel.add(label, "");
      panel.add(this.totalPreorder, "wrap");
      return panel;
   }

   /**
    * Collects the order lines for every linked booking's order, or for the current order alone
    * when there are no linked bookings. Returns an empty vector when no order is open.
    */
   final Vector<PaymentEntry2> collectRoomItems() {
      Vector items = new Vector();
      if(this.camereMultiple != null && this.camereMultiple.size() > 0) {
         for(BookingRow room : this.camereMultiple) {
            items.addAll(OrderManager.findOrderLines(room.orderId, this.clientFilter1));
         }
      } else {
         Vector orderLines = new Vector();
         if(this.order != null) {
            orderLines = OrderManager.findOrderLines(this.order.id, this.clientFilter1);
         }

         items.addAll(orderLines);
      }

      return items;
   }

   @Override
   public final void closeTableBill(boolean flag) {
      boolean authorized = false;
      if(this.config.requireCheckoutAuth) {
         if(AuthService.getInstance().authenticate(SwingUtils.mainFrame,
               AppConfig3.getInstance().authRoleName) != null) {
            authorized = true;
         }
      } else {
         authorized = true;
      }

      if(!authorized) {
         return;
      }

      // The sales query counts every line on the booking's order. Only when there are none is the
      // booking row removed, inside its own commit, rollback and release sequence.
      if(this.currentRezervareBean != null && this.logic
            .querySales(this.currentRezervareBean.orderId, true, -1, new EmptyCallback()).size() == 0) {
         // nothing was sold on this booking, so the reservation is removed
         CalendarService service = CalendarService.getInstance();
         int reservationId = this.currentRezervareBean.id;
         try {
            service.getDao().deleteBooking(reservationId);
            service.dbManager.commit();
         } catch (SQLException e) {
            AppLogger.logException(service, e);
            try {
               service.dbManager.rollback();
            } catch (SQLException e1) {
               AppLogger.logException(service, e1);
            }
         } finally {
            service.dbManager.release();
         }
      }

      // Payment and the reset go ahead even if the booking deletion above failed and was rolled
      // back.
      this.logic.payOrderNow(this.order);
      this.marcaj.setEnabled(true);
      this.incasat.setEnabled(false);
      this.order = null;
      this.idServire = -1;
      this.platiPanel.resetLabels();
      OrderManager.getInstance().updateCurrentOrder(-1);
      this.refreshQuickTable();
      this.resetReturnState();
   }

   @Override
   public final boolean checkPaymentTypes(Component component) {
      boolean allPaid = true;
      for(PromoItem item : (Vector<PromoItem>)this.orderTm.getSales()) {
         allPaid = allPaid && item.required;
      }

      if(!allPaid) {
         LoggerFactory$1.errorDialog(component, "Exista produse neachitate", InterfaceStrings.nuPotContinua);
      } else {
         allPaid = LoggerFactory$1.confirmDialog(component,
               "Operatia de Checkout NU se poate anula. Sunteti sigur ca doriti CHECKOUT ", InterfaceStrings.confirmare);
      }

      return allPaid;
   }

   @Override
   public final DefaultTableCellRenderer createOrderRenderer() {
      return new HotelOrderRowRenderer(this);
   }

   @Override
   public final MouseAdapter createOrderMouseListener(Component component) {
      return new OrderTableClickListener(this, component);
   }

   @Override
   public final MouseAdapter createPreorderMouseListener() {
      return new PreorderTableClickListener(this);
   }

   @Override
   public final void refreshTotals() {
      double total = 0.0D;
      double paid = 0.0D;
      double unpaid = 0.0D;
      double selected = 0.0D;
      boolean allPaid = true;
      Product accommodation;
      // The accommodation product from hotelCodProdusCazare is needed only for its category id.
      // When it isn't configured, nothing is recomputed.
      if((accommodation = ProductCatalog.getInstance()
            .findProduct(AppConfig3.getInstance().hotelCodProdusCazare)) == null) {
         LoggerFactory$1.errorDialog(this, "Produs Cazare neconfigurat", InterfaceStrings.nuPotContinua);
         return;
      }

      int categoryId = accommodation.getIdCategorie();
      int accommodationDays = 0;
      for(PromoItem item : (Vector<PromoItem>)this.orderTm.getSales()) {
         total += item.totalDiscount();
         if(item.required) {
            paid += item.totalDiscount();
         } else {
            unpaid += item.totalDiscount();
            allPaid = false;
         }

         if(item.enabled) {
            selected += item.totalDiscount();
         }

         if(item.rank == categoryId) {
            // Nights are counted from the discount field of rows whose rank equals the
            // accommodation category, truncated to int after each add. For example, two rows of
            // 0.5 each give 0, not 1.
            accommodationDays = (int)((double)accommodationDays + item.discount);
         }
      }

      int clientId;
      // Any non-zero sum of account balances for the client, whether owed or in credit, blocks
      // checkout.
      if(this.order != null && (clientId = this.order.idClient) > 0) {
         Vector balances = ClientManager.getInstance().getAccountBalances(clientId, -1);
         double balance = 0.0D;
         for(AccountRow row : (Vector<AccountRow>)balances) {
            balance += row.amount;
         }

         if(balance != 0.0D) {
            allPaid = false;
         }
      }

      String totalText = ": " + AppUtils.formatFixed(total);
      String text = totalText + " / Incasat: " + AppUtils.formatFixed(paid) + " / Neincasat: "
            + AppUtils.formatFixed(unpaid) + " / Selectat: " + AppUtils.formatFixed(selected);
      this.totalOrder.setText(text);
      if(this.currentRezervareBean != null) {
         Map groupSales = null;
         // Group bookings get a status map for the group. When it has any entries, Checkout stays
         // disabled and the day count below is skipped.
         if(this.currentRezervareBean.groupId > 0) {
            groupSales = CalendarService.getInstance()
                  .statusesForGroup(this.currentRezervareBean.groupId, this);
         }

         if(groupSales != null && groupSales.size() != 0) {
            this.incasat.setEnabled(false);
            return;
         }
      }

      try {
         int bookedDays = this.countBookedDays();
         // For example, a 3-day stay with 3 accommodation nights sold enables Checkout when
         // everything is paid, while 2 nights keep it disabled and print the mismatch to the
         // console.
         boolean allDaysBooked = accommodationDays == bookedDays;
         if(!allDaysBooked) {
            System.out.println("nu toate zilele au cazare " + accommodationDays + " nrDays : " + bookedDays + " !!");
         }

         this.incasat.setEnabled(allPaid && allDaysBooked);
      } catch (ParseException e) {
         AppLogger.logException(this, e);
      }
   }

   /**
    * Exposes refreshTotals to callers outside the protected interface.
    */
   protected final void refreshTotals2() {
      this.refreshTotals();
   }

   /**
    * Shows the client's entries from listCardNumbers in the read-only history area, each followed
    * by a separator line.
    */
   final void loadComments(int clientId) {
      StringBuffer buffer = new StringBuffer();
      Vector comments = SubscriptionManager.getInstance().listCardNumbers(clientId);

      for(int index = 0; index < comments.size(); ++index) {
         buffer.append((String)comments.elementAt(index));
         buffer.append("\n\n----\n\n");
      }

      this.comentarii.setText(buffer.toString());
   }

   /**
    * Returns an empty string when checkin may go on, or the reason it may not. With an order open,
    * that order must be among the room's open orders. Without one, an occupied room needs a
    * confirmation and, if configured, an authorization, which is logged.
    */
   private String checkRoomOccupancy(Component component) {
      String message = "";
      Vector orders = OrderManager.getInstance().getOrdersForTable(this.table);
      if(this.order != null) {
         boolean found = false;
         for(Order2 openOrder : (Vector<Order2>)orders) {
            if(openOrder.id == this.order.id) {
               found = true;
               break;
            }
         }

         if(!found) {
            message = message + " Camera " + this.table.name + " ocupata; si idOrder " + this.order.id
                  + " negasit !";
         }

         return message;
      }

      if(orders.size() > 0) {
         if(!LoggerFactory$1.confirmDialog(component,
               " Camera " + this.table.name + " ocupata; Sunteti sigur ca doriti checkin suplimentar ",
               InterfaceStrings.nuPotContinua)) {
            message = message + " Camera " + this.table.name + " ocupata; ";
         } else if(AppConfig3.getInstance().hotelPasswordForCheckinSuplimentar) {
            UserRecord authorizer;
            if((authorizer = AuthService.getInstance().authenticate(SwingUtils.mainFrame,
                  AppConfig3.getInstance().authRoleName)) == null) {
               LoggerFactory$1.errorDialog(component, "Operatia necesita autorizare",
                     InterfaceStrings.nuPotContinua);
               message = message + " Camera " + this.table.name
                     + " ocupata SI LIPSA AUTORIZARE CHECKIN SUPLIMENTAR; ";
            } else {
               AuthService.getInstance()
                     .logAction(authorizer.id,
                           "Autorizat Checkout suplimentar  la camera " + this.table.name);
            }
         } else {
            // Without the extra-password setting, the extra checkin is still logged under the
            // current waiter's id.
            AuthService.getInstance().logAction(((UserRecord)this.waiter).id,
                  "Checkout suplimentar la camera " + this.table.name + " fara autentificare suplimentara");
         }
      }

      return message;
   }

   /**
    * Validates the form and adds or updates the booking. When checkin is true it also checks
    * occupancy, checks the start date, creates the order and may print the guest forms. It ends by
    * reloading the form from storage.
    */
   private void saveReservation(Component component, boolean checkin) {
      if(checkin) {
         // Statuses 4, 5 and 6 refuse a new checkin. In edit mode only status 6 is refused.
         switch(this.previousStatus) {
         case 4:
         case 5:
         case 6:
            LoggerFactory$1.errorDialog(component, "Nu pot efectua Checkin.",
                  InterfaceStrings.nuPotContinua);
            return;
         default:
            String occupancy;
            if(Validators.correctString(occupancy = this.checkRoomOccupancy(component))) {
               LoggerFactory$1.errorDialog(component, occupancy, InterfaceStrings.nuPotContinua);
               return;
            }
            break;
         }
      } else if(this.previousStatus == 6) {
         LoggerFactory$1.errorDialog(component, "Nu puteti modifica in istoric",
               InterfaceStrings.nuPotContinua);
         return;
      }

      // A real guest must be picked, so the cast of the selected client further down always has an
      // item to work on.
      if(!LoggerFactory$1.anythingButAllSelected(this.clienti)) {
         LoggerFactory$1.errorDialog(component, InterfaceStrings.alegetiUnClient,
               InterfaceStrings.nuPotContinua);
         return;
      }

      Date arrival;
      try {
         arrival = this._startDayTextField.getValue();
      } catch (ParseException e) {
         LoggerFactory$1.errorDialog(component, "Format data incorect", InterfaceStrings.nuPotContinua);
         this._startDayTextField.setText("");
         this._startDayTextField.requestFocus();
         return;
      }

      Date departure;
      try {
         departure = this._stopDayTextField.getValue();
      } catch (ParseException e) {
         LoggerFactory$1.errorDialog(component, "Format data incorect", InterfaceStrings.nuPotContinua);
         this._stopDayTextField.setText("");
         this._stopDayTextField.requestFocus();
         return;
      }

      // stays run from noon on arrival to just before noon on departure
      Date start = DateUtils.setTimeOfDay(arrival, 12, 0, 0, 0);
      Date stop = DateUtils.setTimeOfDay(departure, 11, 59, 59, 999);
      // For example, arrival and departure both on the 10th give a start of the 10th at 12:00 and
      // a stop of the 10th at 11:59:59.999. Start is after stop but sameDay is true, so the stay
      // passes only when the room allows same-day stays.
      boolean sameDay = DateUtils.setTimeOfDay(stop, 12, 0, 0, 0).equals(start);
      Timestamp startTime = new Timestamp(start.getTime());
      Timestamp stopTime = new Timestamp(stop.getTime());
      if(start.after(stop) && (!this.table.sameDayAllowed || !sameDay)) {
         LoggerFactory$1.errorDialog(component,
               "Data de stop trebuie sa fie mai mare decat data de start",
               InterfaceStrings.nuPotContinua);
         return;
      }

      // The overlap check covers only this room and leaves out the booking being edited, through
      // idCalendar, so a booking doesn't clash with itself.
      Vector tables;
      (tables = new Vector()).add(this.table);
      String busyTables = CalendarService.getInstance()
            .describeBusyTables(tables, startTime, stopTime, this.idCalendar, "<br><li>");
      // An overlap is shown and goes ahead only when confirmed, as an extra checkin or a double booking may.
      if(Validators.correctString(busyTables)
            && !LoggerFactory$1.confirmDialog(component, "<html>" + busyTables + "<br><br>Doriti sa efectuati rezervare DUBLA</html>",
                  InterfaceStrings.confirmare)) {
         return;
      }
      Product tariff;
      if((tariff = (Product)this.produse.getSelectedItem()) == null) {
         LoggerFactory$1.errorDialog(component, "Configurati cel putin un tarif hotelier!",
               InterfaceStrings.nuPotContinua);
         return;
      }

      int tariffId = tariff.getId();
      Client client;
      int clientId = (client = (Client)this.clienti.getSelectedItem()).getId();
      int agentId = -1;
      if(LoggerFactory$1.anythingButAllSelected(this.agentii)) {
         agentId = ((Client)this.agentii.getSelectedItem()).getId();
      }

      // A person count that isn't a valid integer is stored as 0.
      int persons = 0;
      if(Validators.correctInteger(this.numarPersoane.getText())) {
         persons = Integer.parseInt(this.numarPersoane.getText());
      }

      double price = 0.0D;
      if(Validators.correctDouble(this.tarifActual.getText())) {
         price = AppUtils.parseNumber(this.tarifActual.getText());
      }

      int groupId = 0;
      IdNameItem group = null;
      if(LoggerFactory$1.anythingButAllSelected(this.grup)) {
         groupId = (group = (IdNameItem)this.grup.getSelectedItem()).number;
      }

      if(checkin) {
         // The start is compared with today's stay start. A different day needs a confirmation
         // and, when configured, an authorization that is logged.
         Date today = CalendarService.stayDayStart(new Date());
         if(startTime.getTime() != today.getTime()) {
            if(!LoggerFactory$1.confirmDialog(component,
                  "Data de start checkin este diferita de data curenta. Continuam",
                  InterfaceStrings.confirmare)) {
               LoggerFactory$1.errorDialog(component, "Operatie anulata",
                     InterfaceStrings.nuPotContinua);
               return;
            }

            if(AppConfig3.getInstance().hotelPasswordForCheckInNotToday) {
               UserRecord authorizer;
               if((authorizer = AuthService.getInstance().authenticate(SwingUtils.mainFrame,
                     AppConfig3.getInstance().authRoleName)) == null) {
                  LoggerFactory$1.errorDialog(component, "Operatia necesita autorizare",
                        InterfaceStrings.nuPotContinua);
                  return;
               }

               AuthService.getInstance().logAction(authorizer.id,
                     "Data checkin diferita de data curenta");
            }
         }

         // ensureOrder is called just before the order is used for the client assignment and the
         // booking save below.
         this.ensureOrder();
      } else if(this.previousStatus == 4 || this.previousStatus == 5) {
         if(this.toEditStopT != null && stopTime.before(this.toEditStopT)) {
            if(!LoggerFactory$1.confirmDialog(component, "Micsoram data de checkout",
                  InterfaceStrings.confirmare)) {
               LoggerFactory$1.errorDialog(component, "Operatie anulata",
                     InterfaceStrings.nuPotContinua);
               return;
            }

            if(AppConfig3.getInstance().hotelPasswordForCheckoutModifyInMinus) {
               UserRecord authorizer;
               if((authorizer = AuthService.getInstance().authenticate(SwingUtils.mainFrame,
                     AppConfig3.getInstance().authRoleName)) == null) {
                  LoggerFactory$1.errorDialog(component, "Operatia necesita autorizare",
                        InterfaceStrings.nuPotContinua);
                  return;
               }

               AuthService.getInstance().logAction(authorizer.id,
                     "Modificare cazare checkout in minus");
            }
         }

         if(this.toEditClient != null && !this.toEditClient.equals(client)
               || this.toEditStartT != null && !startTime.equals(this.toEditStartT)) {
            if(!LoggerFactory$1.confirmDialog(component, "Modificam detalii checkin",
                  InterfaceStrings.confirmare)) {
               LoggerFactory$1.errorDialog(component, "Operatie anulata", InterfaceStrings.nuPotContinua);
               return;
            }

            if(AppConfig3.getInstance().hotelPasswordForCheckinModifyDetails) {
               UserRecord authorizer;
               if((authorizer = AuthService.getInstance().authenticate(SwingUtils.mainFrame,
                     AppConfig3.getInstance().authRoleName)) == null) {
                  LoggerFactory$1.errorDialog(component, "Operatia necesita autorizare",
                        InterfaceStrings.nuPotContinua);
                  return;
               }

               AuthService.getInstance().logAction(authorizer.id, "Modificare detalii checkin");
            }
         }
      }

      int promotionId = -1;
      if(LoggerFactory$1.anythingButAllSelected(this.promotie)) {
         promotionId = ((Promotion)this.promotie.getSelectedItem()).id;
      }

      // The order's client and promotion are updated before the booking is stored, so both hold
      // the same guest.
      OrderManager.getInstance().assignClientSafely(this.order, clientId, promotionId);
      String sexOption = (String)this.sex.getSelectedItem();
      CalendarService.getInstance();
      int sexCode = CalendarService.sexFromLabel(sexOption);
      Vector meals = this.meseTm.data;
      String details = this.detaliiRezervareTA.getText();
      if(this.idCalendar != -1) {
         BookingRow booking;
         if((booking = CalendarService.getInstance().getBooking(this.idCalendar)) == null) {
            LoggerFactory$1.errorDialog(component,
                  "Nu am gasit rezervarea cu id-ul " + this.idCalendar,
                  InterfaceStrings.nuPotContinua);
            return;
         }

         int oldGroupId;
         // Moving a booking out of an existing group needs authorization when
         // hotelPasswordForGroupModifyDetails is set, and both the old and the new group are
         // logged. Adding a group to a booking that had none needs no authorization.
         if((oldGroupId = booking.groupId) != groupId && oldGroupId > 0
               && AppConfig3.getInstance().hotelPasswordForGroupModifyDetails) {
            UserRecord authorizer;
            if((authorizer = AuthService.getInstance().authenticate(SwingUtils.mainFrame,
                  AppConfig3.getInstance().authRoleName)) == null) {
               LoggerFactory$1.errorDialog(component, "Operatia necesita autorizare",
                     InterfaceStrings.nuPotContinua);
               return;
            }

            IdNameItem oldGroup = CalendarService.getInstance().getGroup(oldGroupId);
            AuthService.getInstance()
                  .logAction(authorizer.id,
                        "Modificare grup : GRUP VECHI : " + oldGroup + " GRUP NOU :" + group);
         }

         // The update keeps the stored advance from the booking, and its checked-in flag is true
         // when the previous status was 4 or 5.
         CalendarService.getInstance()
               .updateBooking(this.idCalendar, startTime, stopTime, clientId, tariffId, promotionId,
                     meals, checkin, this.table.id.intValue(),
                     this.previousStatus == 5 || this.previousStatus == 4, sexCode, this.order.id, agentId,
                     persons, price, groupId, details, booking.advance);
      } else {
         // A new booking starts with an advance of 0.
         CalendarService.getInstance()
               .addBooking(this.table.id.intValue(), details, clientId, startTime, stopTime, tariffId,
                     promotionId, meals, checkin, sexCode, price, agentId, persons, groupId, this.order.id, 0.0D);
      }

      // Each form is asked for separately. The identifier is taken from the guest's identity card
      // for a person and from getCui otherwise, and is left empty when no card is found.
      if(checkin && AppConfig3.getInstance().hotelPrintFisaClientAtCheckIn) {
         boolean printTreatment = LoggerFactory$1.confirmDialog(component, "Tiparim fisa tratament",
               InterfaceStrings.confirmare);
         boolean printMealCard = LoggerFactory$1.confirmDialog(component, "Tiparim legitimatie masa",
               InterfaceStrings.confirmare);
         if(printTreatment || printMealCard) {
            String roomName = this.table.name;

            try {
               Date stayStart = this._startDayTextField.getValue();
               Date stayStop = this._stopDayTextField.getValue();
               String identifier = "";
               if(client instanceof ClientPersFizica) {
                  int idBuletin = ((ClientPersFizica)client).getIdBuletin();
                  BiCi buletin;
                  if((buletin = ClientManager.getInstance().findBuletin(idBuletin)) != null) {
                     identifier = buletin.getCnp();
                  }
               } else {
                  identifier = ((ClientPersJuridica)client).getCui();
               }

               int bookingNumber = CalendarService.getInstance().ensureFisaNumber(this.idCalendar);
               if(printTreatment) {
                  CalendarService.getInstance();
                  // Forms are filled from templates under the user directory's conf folder and
                  // written to the data directory, one output file per form kind, so each print
                  // overwrites the previous one.
                  CalendarService.printGuestForm(bookingNumber, new Date(), roomName, client.toString(), identifier,
                        stayStart, stayStop, client.getId(),
                        FileHelper.getUserDir() + File.separator + "conf"
                              + File.separator + "template_fisa_tratament.odt",
                        FileHelper.getDataDir() + File.separator + "fisa_tratament.odt");
               }

               if(printMealCard) {
                  CalendarService.getInstance();
                  CalendarService.printGuestForm(bookingNumber, new Date(), roomName, client.toString(), identifier,
                        stayStart, stayStop, client.getId(),
                        FileHelper.getUserDir() + File.separator + "conf"
                              + File.separator + "template_legitimatie_masa.odt",
                        FileHelper.getDataDir() + File.separator + "legitimatie_masa.odt");
               }
            } catch (ParseException e) {
               AppLogger.logException(this, e);
            }
         }
      }

      // Reloading through setTableWaiter picks up the saved booking's id, status and snapshots, so
      // the next save is treated as an edit.
      this.setTableWaiter(this.table, this.waiter);
   }

   @Override
   public final PaymentCallbacks createPaymentHandler() {
      return new PaymentHandler(this);
   }

   @Override
   public final JComponent createActionsPanel() {
      return this.createActionsPanel2();
   }

   /**
    * Fills the three outputs with the rows the invoice rule still counts as pending. Selected rows
    * are used when there are any; otherwise every row is used. Declining an unpaid warning returns
    * at once, leaving whatever was already appended.
    */
   void collectItems(Vector saleLines, Vector items, AmountHolder total, InvoiceRule filter) {
      boolean anySelected = false;
      for(int index = 0; index < this.orderTm.getSales().size(); ++index) {
         PromoItem item;
         if((item = (PromoItem)this.orderTm.getSales().elementAt(index)).enabled) {
            anySelected = true;
            if(filter.isPending(item)) {
               String warning;
               if((warning = filter.getUnpaidMessage(item)) != null
                     && !LoggerFactory$1.confirmDialog(this, warning, InterfaceStrings.confirmare)) {
                  return;
               }

               saleLines.addAll(item.ids);
               items.add(item);
               total.amount += item.totalDiscount();
            }
         }
      }

      // When rows were selected but none were pending, the rule's already-invoiced message is
      // shown and nothing is collected.
      if(anySelected && items.size() <= 0) {
         LoggerFactory$1.errorDialog(this, filter.getAlreadyInvoicedMessage(), InterfaceStrings.nuPotContinua);
         return;
      }

      // without a selection every accepted item is taken
      if(saleLines.size() == 0) {
         for(int index = 0; index < this.orderTm.getSales().size(); ++index) {
            PromoItem item = (PromoItem)this.orderTm.getSales().elementAt(index);
            if(filter.isPending(item)) {
               String warning;
               if((warning = filter.getUnpaidMessage(item)) != null
                     && !LoggerFactory$1.confirmDialog(this, warning, InterfaceStrings.confirmare)) {
                  return;
               }

               saleLines.addAll(item.ids);
               items.add(item);
               total.amount += item.totalDiscount();
            }
         }
      }
   }

   /**
    * Static entry point for helper classes that need collectItems.
    */
   static void collectSelection(HotelOrderPanel panel, Vector saleLines, Vector items, AmountHolder total, InvoiceRule filter) {
      panel.collectItems(saleLines, items, total, filter);
   }

   /**
    * Builds the stay period from the raw text of the date fields, for example "(10.05 - 12.05)"
    * for those two inputs.
    */
   String getPeriodText() {
      String start = this._startDayTextField.getText();
      String stop = this._stopDayTextField.getText();
      return "(" + start + " - " + stop + ")";
   }

   /**
    * Replaces this booking's linked guest bookings: all associations for idCalendar are deleted,
    * then one row is inserted per room, all inside one commit. The in-memory list changes even
    * when the database write fails.
    */
   void saveLinkedRooms(Vector rooms) {
      this.camereMultiple = rooms;
      CalendarService service = CalendarService.getInstance();
      int calendarId = this.idCalendar;
      try {
         RezervariDao dao;
         (dao = service.getDao()).deleteHostAssociations.setInt(1, calendarId);
         dao.deleteHostAssociations.execute();
         for(BookingRow room : (Vector<BookingRow>)rooms) {
            RezervariDao roomDao = service.getDao();
            roomDao.insertHostAssociation.setInt(1, calendarId);
            roomDao.insertHostAssociation.setInt(2, room.id);
            roomDao.insertHostAssociation.execute();
         }

         service.dbManager.commit();
      } catch (SQLException e) {
         AppLogger.logException(service, e);
         try {
            service.dbManager.rollback();
         } catch (SQLException e1) {
            AppLogger.logException(service, e);
         }
      } finally {
         service.dbManager.release();
      }
   }

   /**
    * Only warns and moves focus to the guest picker; callers decide whether to go on.
    */
   void checkClientSelected(Component component) {
      if((Client)this.clienti.getSelectedItem() == null) {
         LoggerFactory$1.errorDialog(component, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
         this.clienti.requestFocus();
      }
   }

   /**
    * Clamps at zero, so -3 gives 0 and 5 gives 5.
    */
   static int nonNegative(int value) {
      if(value > 0) {
         return value;
      }

      return 0;
   }

   /**
    * The tariff field got the focus: its text is selected, so typing replaces it.
    */
   static void focusComponent(HotelOrderPanel panel, Component parent) {
      AppUtils.selectAllText(panel.tarifActual);
   }

   /**
    * The Checkin button: saves the reservation as checked in.
    */
   static void removeService(HotelOrderPanel panel, Component component) {
      panel.saveReservation(component, true);
   }

   /**
    * Same clamp as nonNegative: values of zero or less become 0.
    */
   static int atLeastZero(int value) {
      if(value > 0) {
         return value;
      }

      return 0;
   }

   /** The address typed for the guest, shown after the room on the invoiced party's name. */
   static String getTableLabel(HotelOrderPanel panel) {
      return panel.adresa.getText();
   }
}
