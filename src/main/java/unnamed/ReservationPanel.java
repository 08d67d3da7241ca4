/*
 * Builds and drives the reservation form: buildUi creates the sections for selected rooms, client
 * and group, stay period and services, tariff and agency, details, actions and comment history,
 * fills their combos from ClientManager, CalendarService, PromotionService and ProductCatalog, and
 * wires the buttons to small listener classes. Those listeners share state through this panel's
 * fields, such as camereSelectate, idCalendar, tarifFieldsEnabled and avansFacturat. buildUi must
 * run after construction and before showComments, refreshSelectedRooms or setTariffFieldsEnabled,
 * because it creates the components they touch. issueAdvanceInvoice completes the advance-invoice
 * path that AdvanceInvoiceListener starts.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Insets;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.promo.PromotionApplyMode;

public final class ReservationPanel extends JPanel {
	private JTextArea comentarii;
	public AutoCompleteComboBox clienti;
	FilterableListModel clientsComboModel;
	public AutoCompleteComboBox agentii;
	FilterableListModel agentiiComboModel;
	JComboBox sex;
	public JComboBox group;
	private JTextField adresa;
	public JTextField  tarifActual1;
	public MDateEntryField _startDayTextField;
	public MDateEntryField _stopDayTextField;

	public JTextField numarPersoane;

	/**
	 * Starts at -1, and BlockTariffListener calls CalendarService only when this is above zero, so
	 * a positive calendar id must be set before blocking has any effect.
	 */
	public int  idCalendar = -1;
	/**
	 * Read by BlockTariffListener and applied by buildUi through setTariffFieldsEnabled.
	 * setTariffFieldsEnabled never writes it back, so any code that changes the controls' state
	 * should keep this flag in step.
	 */
	public boolean tarifFieldsEnabled = true;
	private Insets buttonMargins = new Insets(1, 1, 1, 1);
	public JComboBox  produse;
	public JComboBox  promotie;
	private JButton tarife;
	private JButton modificaAgentie;
	private JButton addAgentieButton;
	private JButton promoNou;
	private JButton modificaTarifActual;
	private JButton blocheazaTarif;
	private JButton salveaza;
	private JButton renunta;
	private JButton factura;
	private WrappedTextComponent camereSelectateLabel = new WrappedTextComponent();
	public ReportTableModel2 meseTm;
	private JTable meseTable;
	public JDialog parent;
	public JTextArea detaliiRezervareTA;
	/**
	 * Rooms included in this reservation. AdvanceInvoiceListener refuses to invoice when it holds
	 * more than one, and refreshSelectedRooms writes their names into the label at the top.
	 */
	public Vector<ReservationRow> camereSelectate = new Vector<ReservationRow>();
	/**
	 * May be null, and in that case issueAdvanceInvoice asks AuthService to authenticate a user
	 * before invoicing.
	 */
	UserRecord receptioner;
	/**
	 * Running total of advances invoiced from this panel. issueAdvanceInvoice adds each confirmed
	 * amount, and a positive total makes AdvanceInvoiceListener ask before invoicing again.
	 */
	public double avansFacturat;
	public BookingRow rezervareBeanToEdit = null;

	public ReservationPanel(UserRecord receptioner) {
		this.receptioner = receptioner;
	}

	/**
	 * Joins the entries from SubscriptionManager.listCardNumbers into the history area, each
	 * followed by a blank line, a ---- separator and another blank line; an empty list clears the
	 * area. Needs buildUi first, since comentarii is created there.
	 */
	public final void showComments(int clientId) {
		StringBuffer buf = new StringBuffer();
		Vector<String > rezult = SubscriptionManager.getInstance().listCardNumbers(clientId);
		for (int i = 0; i < rezult.size(); i++) {
			buf.append(rezult.elementAt(i));
			buf.append("\n\n");
			buf.append("----");
			buf.append("\n\n");
		}
		this.comentarii.setText(buf.toString());

	}

	/**
	 * Joins the room names of camereSelectate with commas. For example, rooms 101 and 102 build
	 * "101, 102, " and cutting the last two characters leaves "101, 102"; with no rooms the label
	 * becomes empty.
	 */
	public final void refreshSelectedRooms() {
		String rez = "";
		for (ReservationRow rr : this.camereSelectate) {
			rez += rr.roomName + ", ";
		}
		if (rez.length() > 0) {
			rez = rez.substring(0, rez.length() - 2);
		}
		this.camereSelectateLabel.setText(rez);
	}

	public final void buildUi() {
		ReservationPanel self = this;
		// Two columns: the first grows and the second never shrinks, and sections added with span
		// 2 cover both.
		self.setLayout(new MigLayout("", "[grow] [shrink 0]"));
		JPanel rooms = new JPanel(new MigLayout(""));
		rooms.add(self.camereSelectateLabel);
		self.camereSelectateLabel.setMaxWidth(800);
		rooms.setBorder(new TitledBorder("Camere selectate"));
		self.add(rooms, "span 2, growx, wrap");
		ReservationPanel self1 = self;
		ClientFormPanelFactory cfpf = new ClientFormPanelFactory();
		JPanel clientPanel = new JPanel(new MigLayout(""));
		clientPanel.add(new JLabel(InterfaceStrings.grup));
		self1.group = new JComboBox();
		clientPanel.add(self1.group, "grow");
		JButton editGroup = new JButton(InterfaceStrings.modifica);
		editGroup.setMargin(buttonMargins);
		editGroup.addActionListener(new EditGroupListener(this));
		clientPanel.add(editGroup, "");
		JButton add = new JButton("+");
		add.setMargin(buttonMargins);
		add.addActionListener(new CreateGroupListener(this));
		clientPanel.add(add, "wrap");
		clientPanel.add(new JLabel(InterfaceStrings.client), "");
		// The client combo lists getFizeClientsRefreshed and the agency combo further down lists
		// getJuridiceClients; both models are loaded again near the end of this method.
		self1.clientsComboModel = new FilterableListModel(ClientManager.getInstance().getFizeClientsRefreshed());
		self1.clienti = new AutoCompleteComboBox(self1.clientsComboModel, true);
		self1.clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
		self1.clienti.addFocusListener(new ClientsFocusListener(this));
		clientPanel.add(self1.clienti, "grow");
		JButton edit = new JButton(InterfaceStrings.modifica);
		edit.setMargin(buttonMargins);
		edit.addActionListener(new ClientComboListener(this, cfpf));
		clientPanel.add(edit, "");
		JButton addNou = new JButton("+");
		addNou.setMargin(buttonMargins);
		addNou.addActionListener(new NewClientListener(this, cfpf));
		clientPanel.add(addNou, "wrap");
		self1.sex = new JComboBox();
		clientPanel.add(new JLabel("Adresa"), "");
		self1.adresa = new JTextField(10);
		self1.adresa.setEditable(false);
		clientPanel.add(self1.adresa, "grow, span 3");

		self1.clienti.addActionListener(new ReservationClientListener(this));
		self1.clienti.requestFocus();
		clientPanel.setBorder(new TitledBorder(InterfaceStrings.client));
		// The group combo is filled here and once more at the end of buildUi.
		LoggerFactory$1.replaceItemsForCombo(self1.group, CalendarService.getInstance().listActiveGroups(), true);


		self.add(clientPanel, "");
		JTabbedPane tbp = new JTabbedPane();
		ReservationPanel self3 = this;
		JPanel det = new JPanel(new MigLayout(""));
		JLabel arrivalLabel = new JLabel("Sosire: ");
		// Arrival and departure both start at today and cannot be set earlier than
		// DateUtils.earliestDate().
		self3._startDayTextField = new MDateEntryField(DateFormats3.dotShortDateFormat);
		self3._startDayTextField.setValue(new Date());
		self3._startDayTextField.setEditable(true);
		MDefaultPullDownConstraints pc1 = new MDefaultPullDownConstraints();
		pc1.firstDay = 2;
		pc1.changerStyle = 2;
		self3._startDayTextField.setConstraints(pc1);
		self3._startDayTextField.setToolTipText("Alege data sosire");
		self3._startDayTextField.setMinimum(DateUtils.earliestDate());
		self3._startDayTextField.setShowTodayButton(true);
		JLabel departureLabel = new JLabel("Plecare: ");
		self3._stopDayTextField = new MDateEntryField(DateFormats3.dotShortDateFormat);
		self3._stopDayTextField.setValue(new Date());
		self3._stopDayTextField.setEditable(true);
		MDefaultPullDownConstraints pc2 = new MDefaultPullDownConstraints();
		pc2.firstDay = 2;
		pc2.changerStyle = 2;
		self3._stopDayTextField.setConstraints(pc2);
		self3._stopDayTextField.setToolTipText("Alege data plecare");
		self3._stopDayTextField.setMinimum(DateUtils.earliestDate());
		self3._stopDayTextField.setShowTodayButton(true);
		numarPersoane = new JTextField(5);
		det.add(arrivalLabel);
		det.add(_startDayTextField, "wrap");
		det.add(departureLabel);
		det.add(_stopDayTextField, "wrap");
		det.add(new JLabel("Numar persoane:"));
		det.add(numarPersoane, "growx,wrap");
		det.setBorder(new TitledBorder("Sejur"));
		
		tbp.addTab("Perioada", det);
		ReservationPanel self4 = this;
		JPanel mese = new JPanel(new MigLayout());
		String columns[] = {"Serviciu", "Nr persoane"};
		// The services table starts with an empty row vector, and the rows from getMealEntries(-1)
		// replace it once every section is built; ServicesTableAdapter leaves only the
		// person-count column editable.
		self4.meseTm = new ReportTableModel2(columns, AppUtils.newStringClassArray(2), new ServicesTableAdapter());
		self4.meseTable = new JTable(self4.meseTm);
		self4.meseTm.setRows(new Vector<Object>());
		// w 200! and h 100! fix the scroll pane at 200 by 100 pixels, whatever the table holds.
		mese.add(new JScrollPane(self4.meseTable), "w 200!, h 100!");
		tbp.addTab("Servicii", mese);
		self.add(tbp, "wrap");
		ReservationPanel self5 = this;
		PanelFactory2 pf = new PanelFactory2();
		JPanel pret = new JPanel(new MigLayout(""));
		pret.add(new JLabel("Tip Tarif"), "");
		self5.produse = new JComboBox();
		pret.add(self5.produse, "span 3, growx, wrap 10");
		pret.add(new JLabel("Agentie / Societate"), "");
		self5.agentiiComboModel = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
		self5.agentii = new AutoCompleteComboBox(self5.agentiiComboModel, true);
		self5.agentii.setPrototypeDisplayValue("111111111111111111111111111111111");
		self5.agentii.addFocusListener(new AgencyFocusListener(this));
		pret.add(self5.agentii, "span 3,growx,wrap 1");
		pret.add(new JLabel());
		tarife = new JButton("Tarife");
		tarife.setMargin(buttonMargins);
		tarife.addActionListener(new NoOpTariffListener());
		pret.add(tarife, "");
		modificaAgentie = new JButton(InterfaceStrings.modifica);
		modificaAgentie.setMargin(buttonMargins);
		modificaAgentie.addActionListener(new EditAgencyListener(this, pf));
		pret.add(modificaAgentie, "");
		addAgentieButton = new JButton("+");
		addAgentieButton.setMargin(buttonMargins);
		addAgentieButton.addActionListener(new NewAgencyListener(this, pf));
		pret.add(addAgentieButton, "wmax pref, wrap 10");
		pret.add(new JLabel(InterfaceStrings.promotie), "");
		self5.promotie = new JComboBox();
		pret.add(self5.promotie, "span 2,growx");
		promoNou = new JButton("+ (*)");
		promoNou.setMargin(buttonMargins);
		promoNou.addActionListener(new NoOpPromoListener());
		pret.add(promoNou, "wrap 10");
		pret.add(new JLabel("Tarif actual"), "");
		tarifActual1 = new JTextField(10);
		pret.add(tarifActual1, "");
		modificaTarifActual = new JButton(InterfaceStrings.modifica + " (*)");
		modificaTarifActual.setMargin(buttonMargins);
		// Created without text; setTariffFieldsEnabled, called at the end of buildUi, gives it its
		// label.
		blocheazaTarif = new JButton();
		blocheazaTarif.setMargin(buttonMargins);
		blocheazaTarif.addActionListener(new BlockTariffListener(this));
		pret.add(blocheazaTarif, "wrap");
		pret.setBorder(new TitledBorder("Tarif"));


		self.add(pret, "growx");
		ReservationPanel self6 = this;
		JPanel mesaj = new JPanel(new MigLayout(""));
		self6.detaliiRezervareTA = new JTextArea(9, 20);
		self6.detaliiRezervareTA.setLineWrap(true);
		self6.detaliiRezervareTA.setWrapStyleWord(false);
		JPanel wrap = SwingUtils.wrapInMigPanel(self6.detaliiRezervareTA);
		mesaj.add(new JScrollPane(wrap), "growx,growy");
		mesaj.setBorder(new TitledBorder("Detalii"));
		self.add(mesaj, "growx,growy,wrap");
		ReservationPanel self7 = this;
		ReservationPanel self8 = this;
		JPanel butoane = new JPanel(new MigLayout());
		butoane.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		self7.factura = new JButton("Factura avans");
		// self8 is this panel and serves as the parent component for the listeners' dialogs.
		factura.addActionListener(new AdvanceInvoiceListener(this, self8));
		self7.salveaza = new JButton(InterfaceStrings.salveaza);
		salveaza.addActionListener(new ReservationOkListener(this, self8));
		self7.renunta = new JButton(InterfaceStrings.renunta);
		renunta.addActionListener(new CloseReservationListener(this));
		butoane.add(factura);
		butoane.add(salveaza);
		butoane.add(renunta, "wrap");
		self.add(butoane, "span 2,growx, wrap");
		ReservationPanel self9 = this;
		JPanel istoric = new JPanel(new MigLayout());
		self9.comentarii = new JTextArea();
		self9.comentarii.setText("");
		self9.comentarii.setEditable(false);
		istoric.add(new JScrollPane(self9.comentarii, 22, 32), "wrap");
		JButton addCommentButton = new JButton("Adauga comentarii");
		addCommentButton.addActionListener(new AddCommentListener(this));
		istoric.add(addCommentButton);
		istoric.setBorder(new TitledBorder("Istoric"));
		self.add(istoric, "span 2, growx, wrap");

		ClientManager cmx = ClientManager.getInstance();
		// Registers refreshers with ClientManager so later client changes can reach both combos,
		// and the setItems calls that follow load the current data at once.
		cmx.addListener(new ClientsComboRefresher(this), 41);
		cmx.addListener(new AgentsComboRefresher(this), 42);
		this.clientsComboModel.setItems(ClientManager.getInstance().getFizeClientsRefreshed());
		this.agentiiComboModel.setItems(ClientManager.getInstance().getJuridiceClients());

		LoggerFactory$1.replaceItemsForCombo(this.sex, CalendarService.sexOptions(), false);

		LoggerFactory$1.replaceItemsForCombo(promotie, PromotionService.getInstance().getPromotions(PromotionApplyMode.MANUAL), true);
		// The tariff combo is filled only when the configured category code resolves to a
		// Categorie; otherwise it stays empty.
		String rootCatName1 = AppConfig3.getInstance().hotelCategorieTarife;
		Categorie p1 = ProductCatalog.getInstance().findCategoryByCode(rootCatName1);
		if (p1 != null) {
			LoggerFactory$1.replaceItemsForCombo(this.produse, ProductCatalog.getInstance().findProductsInCategory(p1), false);
		}
		this.meseTm.setRows(CalendarService.getInstance().getMealEntries(-1));
		LoggerFactory$1.replaceItemsForCombo(this.group, CalendarService.getInstance().listActiveGroups(), true);
		// Applies the initial flag so that the pricing controls and the blocheazaTarif label match
		// tarifFieldsEnabled from the start.
		this.setTariffFieldsEnabled(this.tarifFieldsEnabled);
	}

	/**
	 * Enables or disables every pricing control together and relabels blocheazaTarif to Blocheaza
	 * Tarif while they are enabled or Deblocheaza Tarif while they are disabled.
	 */
	public final void setTariffFieldsEnabled(boolean state) {
		this.numarPersoane.setEnabled(state);
		this.agentii.setEnabled(state);
		this.promotie.setEnabled(state);
		this.produse.setEnabled(state);
		this.modificaAgentie.setEnabled(state);
		this.tarife.setEnabled(state);
		this.addAgentieButton.setEnabled(state);
		this.promoNou.setEnabled(state);
		this.modificaTarifActual.setEnabled(state);
		this.tarifActual1.setEnabled(state);
		this.meseTable.setEnabled(state);
		if (state) {
			this.blocheazaTarif.setText("Blocheaza Tarif");
		} else {
			this.blocheazaTarif.setText("Deblocheaza Tarif");
		}

	}

	/**
	 * Builds a one-line invoice for the advance and opens InvoiceDialog for the given client; if
	 * the user then confirms the invoice went through, the advance is recorded in the details text
	 * and in avansFacturat. A missing user, an unset product code or a product that cannot be
	 * found each shows an error dialog and returns without changes.
	 */
	void issueAdvanceInvoice(double avans, int clientId) {
		Vector<Product3> prods = new Vector<Product3>();
		// Uses the panel's receptionist when set, and otherwise asks AuthService to authenticate;
		// a null result stops here.
		UserRecord dummy = this.receptioner != null ? this.receptioner : AuthService.getInstance().authenticate(SwingUtils.mainFrame);
		if (dummy == null) {
			LoggerFactory$1.errorDialog(this.parent,
			                                  "Receptioner neautentificat ! ", InterfaceStrings.confirmare);
			return;
		}
		int codProdusAvans = AppConfig3.getInstance().hotelCodProdusAvans;
		// A configured code of zero or below is treated as not set.
		if (codProdusAvans > 0) {
			Product item = ProductCatalog.getInstance().findProduct(codProdusAvans);
			if (item != null) {
				// The advance goes in as a single Product3 with the catalog product's name and id,
				// price 1, cost equal to the advance and quantity -1, and InvoiceDialog receives
				// this vector.
				Product3 sellable1 = new Product3();
				sellable1.price = 1D;
				sellable1.code = item.getName();
				sellable1.maxStock = item.getId();
				sellable1.cost = avans;
				sellable1.quantity = -1;
				prods.add(sellable1);
				new InvoiceDialog(parent, prods, clientId, AppUser.of(dummy));
				// The outcome comes from this confirmation, not from the invoice dialog; answering
				// no leaves the details text and avansFacturat unchanged.
				if (LoggerFactory$1.confirmDialog(parent, "Ati facturat ok?", InterfaceStrings.confirmare)) {
					this.detaliiRezervareTA.setText(this.detaliiRezervareTA.getText() + "\nAvans " + AppUtils.formatFixed(avans) + " - " + DateFormats3.isoDateTimeFormat.format(new Date()));
					// For example, advances of 100 and then 50 leave avansFacturat at 150 and add
					// two Avans lines to the details. The total stays only in this panel until the
					// reservation is saved, which the next message reminds the user to do.
					this.avansFacturat += avans;
					LoggerFactory$1.okDialog(this.parent, "Nu uitati sa salvati, altfel avansul nu se va regasi in rezervare !! ", InterfaceStrings.atentie);

				}

				return;
			} else {
				LoggerFactory$1.errorDialog(parent,
				                                  "Produsul cu codul intern " + codProdusAvans + " nu a fost gasit ! ", InterfaceStrings.confirmare);
				return;
			}
		} else {
			LoggerFactory$1.errorDialog(parent,
			                                  "Configurati codul de produs pentru avans ! ", InterfaceStrings.confirmare);
			return;
		}

	}
}
