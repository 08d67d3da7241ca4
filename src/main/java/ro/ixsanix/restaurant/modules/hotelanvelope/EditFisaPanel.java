/*
 * Builds a Swing form for one tyre-storage record and drives its buttons through the record's
 * workflow states. The form has a client section, a tyre-details section, a table of tyre rows, a
 * totals box and a grid of action buttons, stacked in one outer grid. doStuff must run first: it
 * registers listeners with ClientManager and HotelAnvelopeService, fills the position, tariff and
 * promotion combos, then calls loadFisa(null). loadFisa stores the record in fisaToEdit, fills the
 * fields and table rows, and calls applyState, which turns every button and section off and then
 * on again for that state; updateTotals then sums the rows into three labels. Listener classes
 * reach the private widgets through the static accessors, and changeState writes a new state to
 * the database and applies the matching button set.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import ro.ixsanix.utils.Client;

import unnamed.Action;
import unnamed.AddClientAction;
import unnamed.AddModelListener;
import unnamed.AddTyreRowListener;
import unnamed.HotelAnvelopeService;
import unnamed.ClientManager;
import unnamed.ReportTableModel2;
import unnamed.ContractPrintAction;
import unnamed.DateFormats;
import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.DetailsToggleListener;
import unnamed.EnterKeyLookupListener;
import unnamed.AppLogger;
import unnamed.FisaRecord;
import unnamed.FisaRefreshAction;
import unnamed.FisaRefreshSecondAction;
import unnamed.FisaState;
import unnamed.FisaSyncAction;
import unnamed.FisaTableModel;
import unnamed.FocusRefreshListener;
import unnamed.IdleActionListener;
import unnamed.InvoiceAdvanceAction;
import unnamed.MarkDepozitataActionListener;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.NewFisaListener;
import unnamed.AppUtils;
import unnamed.PaidInFullByInvoiceListener;
import unnamed.PaidInFullListener;
import unnamed.PayAdvanceAction;
import unnamed.PozitieRoata;
import unnamed.PrintLabelListener;
import unnamed.PrintedRestitutionListener;
import unnamed.ProductCatalog;
import unnamed.AutoCompleteComboBox;
import unnamed.FilterableListModel;
import unnamed.Promotion;
import unnamed.PromotionService;
import unnamed.RefreshOnFocusListener;
import unnamed.RowPopupMouseListener;
import unnamed.SaveFisaAction;
import unnamed.ShowSelectedFisaListener;
import unnamed.SilentActionListener;
import unnamed.HotelAnvelopeRecord;
import unnamed.TyreRecord;
import unnamed.VoidActionListener;

/**
 * Form panel that also implements Action, so the host can call doStuff to finish setup after
 * construction; execute has an empty body.
 */
public class EditFisaPanel extends ModulePanel implements Action {
	private JTextField codBare;
	private JTextField inaltime;
	private JTextField latime;
	private JTextField diametru;
	private JTextField uzura;
	private JTextField dot;
	private JTextField observatii;
	private JCheckBox janta;
	private JTextField detaliiJanta;
	private JButton adaugaLaLista;
	private JButton printEticheta;
	private JTextField nrAuto;
	/**
	 * Filled in doStuff with every PozitieRoata constant, so it is empty until then.
	 */
	private JComboBox<PozitieRoata> pozitiaPeMasina;
	private JTextField pozitiaInDepozit;
	/**
	 * Holds the products returned by getSectieProducts; fillFormFromAnvelopa selects an entry by
	 * looking up the row's stock value as a product id.
	 */
	private JComboBox tarif;
	private JComboBox promotie;
	private AutoCompleteComboBox clienti;
	private AutoCompleteComboBox model;
	private JLabel totalDePlataPerLuna;
	private JLabel totalDiscountPerLuna;
	private JLabel totalValoarePerLuna;
	private FilterableListModel clientsComboModel;
	private FilterableListModel modelsComboModel;
	private JTextField time;
	private MDateEntryField data;
	private MDateEntryField termen;
	private JTextField nrKm;
	private JTable anvelopeTable;
	/**
	 * Table model whose data vector holds TyreRecord rows; updateTotals casts each element to
	 * TyreRecord, so any other element type would throw ClassCastException.
	 */
	private ReportTableModel2 anvelopeTm;
	private JButton clientNou;
	private JButton codBareNou;
	private JButton modelNou;
	private HotelAnvelopePanel parent;
	/**
	 * Record being edited, or null for a new one; set only by loadFisa, and changeState does
	 * nothing while it is null.
	 */
	private FisaRecord fisaToEdit;
	private JButton temporar;
	private JButton tiparesteContract;
	private JButton ataseazaContract;
	private JButton veziContract;
	private JButton avansCuBonFiscal;
	private JButton avansCuFactura;
	private JButton depozitare;
	private JButton tiparesteRestituire;
	private JButton ataseazaRestituire;
	private JButton veziRestituire;
	private JButton intermediaraCuFactura;
	private JButton intermediaraCuBonFiscal;
	private JButton finalizareCuFactura;
	private JButton finalizareCuBonFiscal;
	private JButton renunta;
	/**
	 * Sum of subtotal over rows whose stock is above zero, written only by updateTotals.
	 */
	private double totalDePlata;
	/**
	 * Sum of lineTotal over the same rows, written only by updateTotals.
	 */
	private double totalDiscount;
	/**
	 * Always totalDePlata plus totalDiscount after updateTotals runs.
	 */
	private double totalValoare;

	/**
	 * Lays out five sub-panels in the outer grid: the client panel in row 0, tyre details in row
	 * 1, the table in row 2, then totals in column 0 and actions in column 1 of row 3. Each
	 * listener gets this panel so it can read and change the form through the static accessors; no
	 * button states are set here, applyState decides them once loadFisa runs.
	 */
	public EditFisaPanel(final HotelAnvelopePanel parent) {
		this.fisaToEdit = null;
		this.parent = parent;
		this.setLayout(new GridBagLayout());
		final GridBagConstraints config = new GridBagConstraints();
		config.fill = GridBagConstraints.BOTH;
		config.anchor = GridBagConstraints.CENTER;
		config.weightx = 1.0;
		config.weighty = 0.0;
		// The first three sections span both outer columns; gridwidth drops to 1 later so totals
		// and actions share the last row.
		config.gridwidth = 2;
		config.insets = new Insets(2, 2, 2, 2);
		config.gridx = 0;
		config.gridy = 0;
		final JPanel clientPanel = new JPanel(new GridBagLayout());
		final GridBagConstraints clientConstraints = new GridBagConstraints();
		clientConstraints.fill = GridBagConstraints.BOTH;
		clientConstraints.anchor = GridBagConstraints.CENTER;
		clientConstraints.insets = new Insets(2, 2, 2, 2);
		clientConstraints.gridx = 0;
		clientConstraints.gridy = 0;
		clientConstraints.weightx = 0.0;
		clientPanel.add(new JLabel(InterfaceStrings.client), clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 1.0;
		clientConstraints.gridwidth = 7;
		// Loaded once here; doStuff reloads the same list with setItems, so clients added between
		// construction and setup still appear.
		this.clientsComboModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
		this.clienti = new AutoCompleteComboBox(this.clientsComboModel, true);
		// A prototype value makes Swing size the combo from this string rather than from the
		// items, so the width stays fixed however long client names are.
		this.clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.clienti.addFocusListener(new FocusRefreshListener(this));
		clientPanel.add(this.clienti, clientConstraints);
		// The combo occupied 7 cells, so the cursor moves past all of them before the "+" button
		// is placed.
		clientConstraints.gridx += 7;
		clientConstraints.weightx = 0.0;
		clientConstraints.gridwidth = 1;
		this.clientNou = new JButton("+");
		this.clientNou.addActionListener(new AddClientAction(this));
		clientPanel.add(this.clientNou, clientConstraints);
		++clientConstraints.gridy;
		clientConstraints.gridx = 0;
		clientPanel.add(new JLabel("Nr auto"), clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 1.0;
		this.nrAuto = new JTextField(12);
		clientPanel.add(this.nrAuto, clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 0.0;
		clientPanel.add(new JLabel("Nr km"), clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 1.0;
		this.nrKm = new JTextField(8);
		clientPanel.add(this.nrKm, clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 0.0;
		clientPanel.add(new JLabel("Termen depozitare"), clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 1.0;
		this.termen = new MDateEntryField(DateFormats3.dotShortDateFormat);
		this.termen.setValue(new Date());
		this.termen.setEditable(true);
		final MDefaultPullDownConstraints pullDownConstraints5 = new MDefaultPullDownConstraints();
		pullDownConstraints5.firstDay = 2;
		pullDownConstraints5.changerStyle = 2;
		this.termen.setConstraints(pullDownConstraints5);
		this.termen.setToolTipText("Termen depozitare");
		// Both date fields refuse dates before DateUtils.earliestDate().
		this.termen.setMinimum(DateUtils.earliestDate());
		this.termen.setShowTodayButton(true);
		clientPanel.add(this.termen, clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 0.0;
		clientPanel.add(new JLabel(InterfaceStrings.data), clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 1.0;
		this.data = new MDateEntryField(DateFormats3.dotShortDateFormat);
		this.data.setValue(new Date());
		this.data.setEditable(true);
		final MDefaultPullDownConstraints pullDownConstraints6 = new MDefaultPullDownConstraints();
		pullDownConstraints6.firstDay = 2;
		pullDownConstraints6.changerStyle = 2;
		this.data.setConstraints(pullDownConstraints6);
		this.data.setToolTipText(InterfaceStrings.data);
		this.data.setMinimum(DateUtils.earliestDate());
		this.data.setShowTodayButton(true);
		clientPanel.add(this.data, clientConstraints);
		++clientConstraints.gridx;
		clientConstraints.weightx = 0.0;
		this.time = new JTextField(6);
		// Placeholder until loadFisa writes the current time or the record's creation time in
		// hourMinuteFormat.
		this.time.setText("00:00");
		clientPanel.add(this.time, clientConstraints);
		clientPanel.setBorder(new TitledBorder("Detaliii fisa"));
		this.add(clientPanel, config);
		++config.gridy;
		config.gridx = 0;
		final JPanel tyreDetailsPanel = new JPanel(new GridBagLayout());
		final GridBagConstraints tyreConstraints = new GridBagConstraints();
		tyreConstraints.fill = GridBagConstraints.BOTH;
		tyreConstraints.anchor = GridBagConstraints.CENTER;
		tyreConstraints.insets = new Insets(2, 2, 2, 2);
		tyreConstraints.gridx = 0;
		tyreConstraints.gridy = 0;
		tyreConstraints.weightx = 0.0;
		tyreDetailsPanel.add(new JLabel(InterfaceStrings.codBare), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.gridwidth = 5;
		this.codBare = new JTextField(20);
		this.codBare.addKeyListener(new EnterKeyLookupListener(this));
		tyreDetailsPanel.add(this.codBare, tyreConstraints);
		tyreConstraints.gridx += 5;
		tyreConstraints.weightx = 0.0;
		tyreConstraints.gridwidth = 1;
		this.codBareNou = new JButton("+");
		this.codBareNou.addActionListener(new NewFisaListener(this));
		tyreDetailsPanel.add(this.codBareNou, tyreConstraints);
		tyreConstraints.gridwidth = 1;
		tyreConstraints.weightx = 0.0;
		++tyreConstraints.gridx;
		tyreDetailsPanel.add(new JLabel("Model"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 1.0;
		tyreConstraints.gridwidth = 4;
		// Model choices come from getAllFise; this class does not reload them, but outside code
		// can reach the list through getModelsComboModel.
		this.modelsComboModel = new FilterableListModel(HotelAnvelopeService.getInstance().getAllFise());
		this.model = new AutoCompleteComboBox(this.modelsComboModel, true);
		this.model.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.model.addFocusListener(new RefreshOnFocusListener(this));
		tyreDetailsPanel.add(this.model, tyreConstraints);
		tyreConstraints.gridwidth = 1;
		tyreConstraints.gridx += 4;
		tyreConstraints.weightx = 0.0;
		this.modelNou = new JButton("+");
		this.modelNou.addActionListener(new AddModelListener(this));
		tyreDetailsPanel.add(this.modelNou, tyreConstraints);
		++tyreConstraints.gridy;
		tyreConstraints.gridx = 0;
		tyreConstraints.weightx = 0.0;
		tyreDetailsPanel.add(new JLabel("Dimensiunea"), tyreConstraints);
		++tyreConstraints.gridx;
		// The small weight lets the three size fields share spare width while the labels between
		// them keep their natural size.
		tyreConstraints.weightx = 0.1;
		this.latime = new JTextField(3);
		tyreDetailsPanel.add(this.latime, tyreConstraints);
		tyreConstraints.weightx = 0.0;
		++tyreConstraints.gridx;
		tyreDetailsPanel.add(new JLabel("/"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.1;
		tyreConstraints.gridwidth = 2;
		this.inaltime = new JTextField(3);
		tyreDetailsPanel.add(this.inaltime, tyreConstraints);
		tyreConstraints.weightx = 0.0;
		tyreConstraints.gridx += 2;
		tyreConstraints.gridwidth = 1;
		tyreDetailsPanel.add(new JLabel("/"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.1;
		this.diametru = new JTextField(3);
		tyreDetailsPanel.add(this.diametru, tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.0;
		tyreDetailsPanel.add(new JLabel("Uzura"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.1;
		this.uzura = new JTextField(3);
		tyreDetailsPanel.add(this.uzura, tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.0;
		tyreDetailsPanel.add(new JLabel("DOT"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.1;
		this.dot = new JTextField(8);
		tyreDetailsPanel.add(this.dot, tyreConstraints);
		tyreConstraints.gridwidth = 1;
		++tyreConstraints.gridx;
		tyreDetailsPanel.add(new JLabel("Poz depozit"), tyreConstraints);
		++tyreConstraints.gridx;
		this.pozitiaInDepozit = new JTextField(10);
		tyreDetailsPanel.add(this.pozitiaInDepozit, tyreConstraints);
		++tyreConstraints.gridy;
		tyreConstraints.gridx = 0;
		tyreDetailsPanel.add(new JLabel("Poz masina"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.gridwidth = 6;
		this.pozitiaPeMasina = new JComboBox<>();
		tyreDetailsPanel.add(this.pozitiaPeMasina, tyreConstraints);
		// The position combo spans 6 cells, so the cursor jumps past them before the "Obs" label.
		tyreConstraints.gridx += 6;
		tyreDetailsPanel.add(new JLabel("Obs"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.gridwidth = 5;
		tyreConstraints.weightx = 1.0;
		this.observatii = new JTextField(30);
		tyreDetailsPanel.add(this.observatii, tyreConstraints);
		++tyreConstraints.gridy;
		tyreConstraints.gridx = 0;
		tyreConstraints.weightx = 0.0;
		tyreDetailsPanel.add(new JLabel("Tarif"), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 1.0;
		tyreConstraints.gridwidth = 3;
		this.tarif = new JComboBox<Object>();
		tyreDetailsPanel.add(this.tarif, tyreConstraints);
		tyreConstraints.gridx += 3;
		tyreConstraints.gridwidth = 1;
		tyreConstraints.weightx = 0.0;
		tyreDetailsPanel.add(new JLabel(InterfaceStrings.promotie), tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.weightx = 0.0;
		tyreConstraints.gridwidth = 2;
		this.promotie = new JComboBox<Object>();
		tyreDetailsPanel.add(this.promotie, tyreConstraints);
		tyreConstraints.gridx += 2;
		tyreConstraints.gridwidth = 1;
		tyreConstraints.weightx = 0.0;
		this.janta = new JCheckBox("Janta");
		// The rim-details field starts disabled below; fillFormFromAnvelopa keeps its enabled
		// state and text in step with this checkbox.
		this.janta.addActionListener(new DetailsToggleListener(this));
		tyreDetailsPanel.add(this.janta, tyreConstraints);
		++tyreConstraints.gridx;
		tyreConstraints.gridwidth = 3;
		this.detaliiJanta = new JTextField(30);
		tyreConstraints.weightx = 1.0;
		tyreDetailsPanel.add(this.detaliiJanta, tyreConstraints);
		this.detaliiJanta.setEnabled(false);
		tyreConstraints.gridwidth = 1;
		tyreConstraints.weightx = 0.0;
		tyreConstraints.gridx += 3;
		this.printEticheta = new JButton("Eticheta");
		this.printEticheta.addActionListener(new PrintLabelListener(this));
		tyreDetailsPanel.add(this.printEticheta, tyreConstraints);
		++tyreConstraints.gridx;
		this.adaugaLaLista = new JButton(InterfaceStrings.adauga);
		// The listener receives this panel in both argument positions.
		this.adaugaLaLista.addActionListener(new AddTyreRowListener(this, this));
		tyreDetailsPanel.add(this.adaugaLaLista, tyreConstraints);
		tyreDetailsPanel.setBorder(new TitledBorder("Detalii anvelopa"));
		this.add(tyreDetailsPanel, config);
		++config.gridy;
		config.gridx = 0;
		config.weightx = 1.0;
		// Only the table row gets vertical weight, so it takes all extra height when the window
		// grows.
		config.weighty = 1.0;
		final EditFisaPanel dataPanel = this;
		final JPanel pnl2 = new JPanel(new GridBagLayout());
		final GridBagConstraints pnl2Config = new GridBagConstraints();
		pnl2Config.fill = GridBagConstraints.BOTH;
		pnl2Config.anchor = GridBagConstraints.CENTER;
		pnl2Config.insets = new Insets(2, 2, 2, 2);
		pnl2Config.gridx = 0;
		pnl2Config.gridy = 0;
		// The FisaTableModel gets this panel so it can read form state when rendering or editing
		// rows.
		dataPanel.anvelopeTm = new ReportTableModel2(new String[] { "Model", "Poz depozit", "Poz pe masina", "Uzura", "Obs"}, AppUtils.newStringClassArray(6), new FisaTableModel(dataPanel));
		dataPanel.anvelopeTable = new JTable(dataPanel.anvelopeTm);
		dataPanel.anvelopeTable.addMouseListener(new RowPopupMouseListener(dataPanel));
		final JScrollPane jsp = new JScrollPane(dataPanel.anvelopeTable);
		pnl2Config.weighty = 1.0;
		pnl2Config.weightx = 1.0;
		pnl2.add(jsp, pnl2Config);
		this.add(pnl2, config);
		++config.gridy;
		config.gridx = 0;
		config.weighty = 0.0;
		config.weightx = 0.0;
		// From here each outer cell is one column wide, so totals sit in column 0 and actions in
		// column 1.
		config.gridwidth = 1;
		final EditFisaPanel totalPnl = this;
		final JPanel pnl3 = new JPanel(new GridBagLayout());
		final GridBagConstraints pnl3Config = new GridBagConstraints();
		pnl3Config.fill = GridBagConstraints.BOTH;
		pnl3Config.anchor = GridBagConstraints.CENTER;
		pnl3Config.insets = new Insets(2, 2, 2, 2);
		pnl3Config.weightx = 0.0;
		pnl3Config.weighty = 0.0;
		pnl3Config.gridx = 0;
		pnl3Config.gridy = 0;
		pnl3.add(new JLabel("Valoare pe luna"), pnl3Config);
		++pnl3Config.gridx;
		// The three labels are created empty; updateTotals fills them with amounts followed by "
		// LEI".
		pnl3.add((totalPnl.totalValoarePerLuna = new JLabel()), pnl3Config);
		++pnl3Config.gridy;
		pnl3Config.gridx = 0;
		pnl3.add(new JLabel("Discount pe luna"), pnl3Config);
		++pnl3Config.gridx;
		pnl3.add((totalPnl.totalDiscountPerLuna = new JLabel()), pnl3Config);
		++pnl3Config.gridy;
		pnl3Config.gridx = 0;
		pnl3.add(new JLabel("De plata pe luna"), pnl3Config);
		++pnl3Config.gridx;
		pnl3.add((totalPnl.totalDePlataPerLuna = new JLabel()), pnl3Config);
		pnl3.setBorder(new TitledBorder(InterfaceStrings.total));
		this.add(pnl3, config);
		++config.gridx;
		// The actions panel gets all horizontal weight in its row, while the totals panel keeps
		// its natural width.
		config.weightx = 1.0;
		config.gridwidth = 1;
		final EditFisaPanel present = this;
		final EditFisaPanel parent2 = this;
		final JPanel actionsPanel = new JPanel(new GridBagLayout());
		final GridBagConstraints toolbarConstraints = new GridBagConstraints();
		toolbarConstraints.fill = GridBagConstraints.BOTH;
		toolbarConstraints.anchor = GridBagConstraints.CENTER;
		toolbarConstraints.insets = new Insets(2, 2, 2, 2);
		toolbarConstraints.weightx = 1.0;
		toolbarConstraints.gridx = 0;
		toolbarConstraints.gridy = 0;
		// Enabled state for every workflow button is set in applyState, not here; "Temporar" and
		// the advance buttons share the SaveFisaAction-style pattern of receiving the panel twice.
		present.temporar = new JButton("Temporar");
		present.temporar.addActionListener(new SaveFisaAction(present, parent2));
		actionsPanel.add(present.temporar, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.avansCuBonFiscal = new JButton("Avans cu bon fiscal");
		present.avansCuBonFiscal.addActionListener(new PayAdvanceAction(present, parent2));
		actionsPanel.add(present.avansCuBonFiscal, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.avansCuFactura = new JButton("Avans cu factura");
		present.avansCuFactura.addActionListener(new InvoiceAdvanceAction(present, parent2));
		actionsPanel.add(present.avansCuFactura, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.tiparesteContract = new JButton("Tipareste contract");
		present.tiparesteContract.addActionListener(new ContractPrintAction(present));
		actionsPanel.add(present.tiparesteContract, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.ataseazaContract = new JButton("Ataseaza contract");
		present.ataseazaContract.addActionListener(new IdleActionListener());
		actionsPanel.add(present.ataseazaContract, toolbarConstraints);
		++toolbarConstraints.gridy;
		toolbarConstraints.gridx = 0;
		present.veziContract = new JButton("Vezi contract");
		present.veziContract.addActionListener(new SilentActionListener());
		actionsPanel.add(present.veziContract, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.depozitare = new JButton("Depozitare");
		present.depozitare.addActionListener(new MarkDepozitataActionListener(present));
		actionsPanel.add(present.depozitare, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.intermediaraCuBonFiscal = new JButton("Plata cu bon fiscal");
		present.intermediaraCuBonFiscal.addActionListener(new VoidActionListener());
		actionsPanel.add(present.intermediaraCuBonFiscal, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.intermediaraCuFactura = new JButton("Plata cu factura");
		actionsPanel.add(present.intermediaraCuFactura, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.finalizareCuBonFiscal = new JButton("Finalizare cu bon fiscal");
		present.finalizareCuBonFiscal.addActionListener(new PaidInFullListener(present));
		actionsPanel.add(present.finalizareCuBonFiscal, toolbarConstraints);
		++toolbarConstraints.gridy;
		toolbarConstraints.gridx = 0;
		present.finalizareCuFactura = new JButton("Finalizare cu factura");
		present.finalizareCuFactura.addActionListener(new PaidInFullByInvoiceListener(present));
		actionsPanel.add(present.finalizareCuFactura, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.tiparesteRestituire = new JButton("Tipareste restituire");
		present.tiparesteRestituire.addActionListener(new PrintedRestitutionListener(present));
		actionsPanel.add(present.tiparesteRestituire, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.ataseazaRestituire = new JButton("Ataseaza restituire");
		actionsPanel.add(present.ataseazaRestituire, toolbarConstraints);
		++toolbarConstraints.gridx;
		present.veziRestituire = new JButton("Vezi restituire");
		actionsPanel.add(present.veziRestituire, toolbarConstraints);
		++toolbarConstraints.gridx;
		// applyState never touches this button, so cancel stays available in every state.
		present.renunta = new JButton(InterfaceStrings.renunta);
		present.renunta.addActionListener(new ShowSelectedFisaListener(present));
		actionsPanel.add(present.renunta, toolbarConstraints);
		actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		this.add(actionsPanel, config);
	}

	/**
	 * Shows a record, or clears the form for a new one when record is null. A null record starts
	 * in the TEMPORAR state with an empty tyre table and the current date and time. An existing
	 * record takes its car number, km, client, creation time, deadline, tyre rows and state from
	 * the stored data. Totals are always recomputed at the end, so the labels match the rows just
	 * loaded.
	 */
	public final void loadFisa(final FisaRecord record) {
		this.fisaToEdit = record;
		if (record == null) {
			final Date date = new Date();
			this.data.setValue(date);
			this.time.setText(DateFormats3.hourMinuteFormat.format(date));
			this.clienti.setSelectedItem(null);
			this.nrAuto.setText("");
			this.nrKm.setText("");
		} else {
			// The car number and km are written through StringBuilder.append, which turns any
			// value type into text.
			this.nrAuto.setText(new StringBuilder().append(record.identifier).toString());
			this.nrKm.setText(new StringBuilder().append(record.quantity).toString());
			// The record's count field holds the client id; the looked-up client is selected in
			// the combo.
			final int contactId = record.count;
			final Client client = ClientManager.getInstance().getClientQuietly(contactId);
			this.clienti.setSelectedItem(client);
			final Timestamp timestamp = record.createdAt;
			this.data.setValue(timestamp);
			this.time.setText(DateFormats3.hourMinuteFormat.format(timestamp));
			// Only existing records set the deadline; for a new record the field keeps its
			// previous value, which on the first load is the date set in the constructor.
			this.termen.setValue(record.updatedAt);
		}
		if (record == null) {
			// A fresh empty vector replaces the rows, and fireTableDataChanged makes the JTable
			// redraw from it.
			this.anvelopeTm.setRows(new Vector<Object>());
			this.anvelopeTm.fireTableDataChanged();
			this.applyState(FisaState.TEMPORAR);
		} else {
			// Rows are fetched by the record's index, the same key changeState uses for its
			// database update.
			final Vector items = HotelAnvelopeService.getInstance().getFisaItems(record.index);
			this.anvelopeTm.setRows(items);
			this.anvelopeTm.fireTableDataChanged();
			// The stored integer code is mapped back to a FisaState before the buttons are set.
			final FisaState state = FisaState.fromState(record.code);
			this.applyState(state);
		}
		this.updateTotals();
	}

	/**
	 * Covers client, new-client button, car number, km, date and time; the deadline field is left
	 * out, so applyState never locks it.
	 */
	private void setClientSectionEnabled(final boolean enabled) {
		this.clienti.setEnabled(enabled);
		this.clientNou.setEnabled(enabled);
		this.nrAuto.setEnabled(enabled);
		this.nrKm.setEnabled(enabled);
		this.data.setEnabled(enabled);
		this.time.setEnabled(enabled);
	}

	/**
	 * Covers the tyre entry widgets; promotie and detaliiJanta are not included, and the add
	 * button is handled separately in applyState.
	 */
	private void setAnvelopeSectionEnabled(final boolean enabled) {
		this.codBare.setEnabled(enabled);
		this.codBareNou.setEnabled(enabled);
		this.model.setEnabled(enabled);
		this.modelNou.setEnabled(enabled);
		this.latime.setEnabled(enabled);
		this.inaltime.setEnabled(enabled);
		this.diametru.setEnabled(enabled);
		this.uzura.setEnabled(enabled);
		this.dot.setEnabled(enabled);
		this.pozitiaInDepozit.setEnabled(enabled);
		this.pozitiaPeMasina.setEnabled(enabled);
		this.observatii.setEnabled(enabled);
		this.tarif.setEnabled(enabled);
		this.janta.setEnabled(enabled);
		this.printEticheta.setEnabled(enabled);
	}

	/**
	 * Turns every workflow button, the add button and both sections off first, so each case only
	 * lists what it turns back on. For example, PLATIT_AVANS leaves just "Temporar" and "Tipareste
	 * contract" enabled with both sections locked, while TEMPORAR unlocks both sections plus save,
	 * the two advance buttons and add. Any state without a case keeps everything off.
	 */
	private void applyState(final FisaState state) {
		this.temporar.setEnabled(false);
		this.tiparesteContract.setEnabled(false);
		this.ataseazaContract.setEnabled(false);
		this.veziContract.setEnabled(false);
		this.avansCuBonFiscal.setEnabled(false);
		this.avansCuFactura.setEnabled(false);
		this.depozitare.setEnabled(false);
		this.tiparesteRestituire.setEnabled(false);
		this.ataseazaRestituire.setEnabled(false);
		this.veziRestituire.setEnabled(false);
		this.finalizareCuBonFiscal.setEnabled(false);
		this.finalizareCuFactura.setEnabled(false);
		this.intermediaraCuBonFiscal.setEnabled(false);
		this.intermediaraCuFactura.setEnabled(false);
		this.adaugaLaLista.setEnabled(false);
		this.setClientSectionEnabled(false);
		this.setAnvelopeSectionEnabled(false);
		// Only TEMPORAR makes the client and tyre fields editable; every later state keeps them
		// read-only.
		switch (state) {
		case TEMPORAR: {
			this.temporar.setEnabled(true);
			this.avansCuBonFiscal.setEnabled(true);
			this.avansCuFactura.setEnabled(true);
			this.adaugaLaLista.setEnabled(true);
			this.setClientSectionEnabled(true);
			this.setAnvelopeSectionEnabled(true);
			break;
		}
		case PLATIT_AVANS: {
			this.temporar.setEnabled(true);
			this.tiparesteContract.setEnabled(true);
			break;
		}
		case CONTRACT_PRINTED: {
			this.ataseazaContract.setEnabled(true);
			this.veziContract.setEnabled(true);
			this.depozitare.setEnabled(true);
			this.temporar.setEnabled(true);
			break;
		}
		case DEPOZITATA: {
			this.veziContract.setEnabled(true);
			this.ataseazaContract.setEnabled(true);
			this.intermediaraCuBonFiscal.setEnabled(true);
			this.intermediaraCuFactura.setEnabled(true);
			this.finalizareCuBonFiscal.setEnabled(true);
			this.finalizareCuFactura.setEnabled(true);
			break;
		}
		case PLATITA_INTEGRAL: {
			this.tiparesteRestituire.setEnabled(true);
			this.veziContract.setEnabled(true);
			this.ataseazaContract.setEnabled(true);
			break;
		}
		case RESTITUIRE_PRINTED: {
			this.veziContract.setEnabled(true);
			this.veziRestituire.setEnabled(true);
			this.ataseazaContract.setEnabled(true);
			this.ataseazaRestituire.setEnabled(true);
			break;
		}
		default: {}
		}
	}

	/**
	 * Recomputes all three totals from scratch on each call, so removing or adding rows only needs
	 * another call. Rows with stock zero or below are skipped. Example: rows (stock 7, subtotal
	 * 50, lineTotal 10) and (stock 0, subtotal 30, lineTotal 5) give totalDePlata 50,
	 * totalDiscount 10, totalValoare 60.
	 */
	private void updateTotals() {
		this.totalDePlata = 0.0;
		this.totalDiscount = 0.0;
		for (int i = 0; i < this.anvelopeTm.data.size(); ++i) {
			final TyreRecord tyre = (TyreRecord) this.anvelopeTm.data.elementAt(i);
			if (tyre.stock > 0) {
				final EditFisaPanel editFisaPanel = this;
				final double price = tyre.subtotal;
				editFisaPanel.totalDePlata += price;
				final EditFisaPanel editFisaPanel2 = this;
				final double price2 = tyre.lineTotal;
				editFisaPanel2.totalDiscount += price2;
			}
		}
		final EditFisaPanel editFisaPanel3 = this;
		final double totalDePlata = this.totalDePlata;
		// The value shown before discount is rebuilt as amount to pay plus discount, not summed
		// separately from the rows.
		editFisaPanel3.totalValoare = totalDePlata + this.totalDiscount;
		this.totalValoarePerLuna.setText(AppUtils.formatFixed(this.totalValoare) + " LEI");
		this.totalDiscountPerLuna.setText(AppUtils.formatFixed(this.totalDiscount) + " LEI");
		this.totalDePlataPerLuna.setText(AppUtils.formatFixed(this.totalDePlata) + " LEI");
	}

	@Override
	public void doStuff() {
		final ClientManager registry = ClientManager.getInstance();
		registry.addListener(new FisaRefreshAction(this), 42);
		registry.addListener(new FisaRefreshSecondAction(this), 41);
		// Replaces the client list loaded in the constructor with a fresh one from ClientManager.
		this.clientsComboModel.setItems(ClientManager.getInstance().getAllClients());
		HotelAnvelopeService.getInstance().addListener(new FisaSyncAction(this), 901);
		final PozitieRoata[] values = PozitieRoata.values();
		for (final PozitieRoata pozitie : values) {
			this.pozitiaPeMasina.addItem(pozitie);
		}
		for (final Object p : HotelAnvelopeService.getInstance().getSectieProducts()) {
			this.tarif.addItem(p);
		}
		LoggerFactory$1.replaceItemsForCombo(this.promotie, PromotionService.getInstance().getAllPromotions(), true);
		// Loading a null record last puts the form into the TEMPORAR button set and fills date and
		// time with the current moment.
		this.loadFisa(null);
	}

	@Override
	public final void execute() {
	}

	/**
	 * The static accessors below give the listener classes access to this panel's private state;
	 * each takes the panel as its argument.
	 */
	public static FisaRecord getFisaToEdit(final EditFisaPanel panel) {
		return panel.fisaToEdit;
	}

	/**
	 * Callers that change this model's data must fire a table change and call refreshTotals
	 * themselves, as removeAnvelopaAt shows for the first part.
	 */
	public static ReportTableModel2 getAnvelopeTm(final EditFisaPanel panel) {
		return panel.anvelopeTm;
	}

	/**
	 * Copies one tyre row into the entry fields, or clears them when row is null. Field mapping:
	 * vat goes to height, discount to width, price to diameter, total to wear, code to DOT, name
	 * to the barcode field and to the model lookup, notes to observations. The null branch selects
	 * index 0 in the position and promotion combos, which needs at least one item in each, so
	 * doStuff must have run first; JComboBox throws IllegalArgumentException for index 0 on an
	 * empty combo.
	 */
	public static void fillFormFromAnvelopa(final EditFisaPanel panel, final TyreRecord row) {
		if (row == null) {
			panel.codBare.setText("");
			panel.latime.setText("");
			panel.inaltime.setText("");
			panel.diametru.setText("");
			panel.model.setSelectedItem(null);
			panel.uzura.setText("");
			panel.dot.setText("");
			panel.observatii.setText("");
		} else {
			// Numeric fields are written through AppUtils.formatFixed, so the text shows the
			// fixed-format number rather than the raw double.
			panel.inaltime.setText(AppUtils.formatFixed(row.vat));
			panel.latime.setText(AppUtils.formatFixed(row.discount));
			panel.diametru.setText(AppUtils.formatFixed(row.price));
			panel.uzura.setText(AppUtils.formatFixed(row.total));
			panel.dot.setText(row.code);
			final String name = row.name;
			// The row name is used both as the barcode text and as the key to find the model entry
			// to select.
			final HotelAnvelopeRecord defn = HotelAnvelopeService.getInstance().getFisaByNumber(name);
			panel.model.setSelectedItem(defn);
			panel.codBare.setText(row.name);
			panel.observatii.setText(row.notes);
		}
		if (row == null) {
			panel.janta.setSelected(false);
			panel.detaliiJanta.setText("");
			panel.detaliiJanta.setEnabled(false);
			panel.pozitiaInDepozit.setText("");
			panel.pozitiaPeMasina.setSelectedIndex(0);
			panel.promotie.setSelectedIndex(0);
		} else {
			// The active flag decides the rim checkbox; when it is off the details text is cleared
			// and disabled so stale text from a previous row does not remain.
			if (row.active) {
				panel.detaliiJanta.setText(row.unit);
				panel.janta.setSelected(true);
				panel.detaliiJanta.setEnabled(true);
			} else {
				panel.janta.setSelected(false);
				panel.detaliiJanta.setEnabled(false);
				panel.detaliiJanta.setText("");
			}
			final ProductCatalog lookup = ProductCatalog.getInstance();
			// The row's stock value is used as the product id; the same field gates which rows
			// updateTotals counts.
			final int productId = row.stock;
			final Product pdt = lookup.findCachedProduct(productId);
			panel.tarif.setSelectedItem(pdt);
			panel.pozitiaInDepozit.setText(row.supplier);
			final String ref = row.reference;
			// The stored position text is mapped back to a PozitieRoata constant before selecting
			// it.
			final PozitieRoata poz = PozitieRoata.fromText(ref);
			panel.pozitiaPeMasina.setSelectedItem(poz);
			final int promoId = row.sortOrder;
			// Only a positive id is looked up as a promotion; zero or a negative id falls back to
			// the first entry in the combo.
			if (promoId > 0) {
				final PromotionService promoMgr = PromotionService.getInstance();
				final Promotion promo = promoMgr.findPromotion(promoId);
				panel.promotie.setSelectedItem(promo);
			} else {
				panel.promotie.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Removes the row at the given index from the data vector; an index outside the vector makes
	 * Vector.removeElementAt throw ArrayIndexOutOfBoundsException. Totals are not recomputed here;
	 * refreshTotals does that.
	 */
	public static void removeAnvelopaAt(final EditFisaPanel panel, final int row) {
		panel.anvelopeTm.data.removeElementAt(row);
		panel.anvelopeTm.fireTableDataChanged();
	}

	/**
	 * Entry point for listeners to rerun updateTotals after they change the table rows.
	 */
	public static void refreshTotals(final EditFisaPanel panel) {
		panel.updateTotals();
	}

	public static HotelAnvelopePanel getHotelPanel(final EditFisaPanel panel) {
		return panel.parent;
	}

	public static JTable getAnvelopeTable(final EditFisaPanel panel) {
		return panel.anvelopeTable;
	}

	public static JTextField getCodBare(final EditFisaPanel panel) {
		return panel.codBare;
	}

	public static AutoCompleteComboBox getModel(final EditFisaPanel panel) {
		return panel.model;
	}

	public static JTextField getInaltime(final EditFisaPanel panel) {
		return panel.inaltime;
	}

	public static JTextField getLatime(final EditFisaPanel panel) {
		return panel.latime;
	}

	public static JTextField getDiametru(final EditFisaPanel panel) {
		return panel.diametru;
	}

	public static JTextField getDot(final EditFisaPanel panel) {
		return panel.dot;
	}

	public static JTextField getUzura(final EditFisaPanel panel) {
		return panel.uzura;
	}

	public static AutoCompleteComboBox getClienti(final EditFisaPanel panel) {
		return panel.clienti;
	}

	public static JCheckBox getJanta(final EditFisaPanel panel) {
		return panel.janta;
	}

	public static JTextField getDetaliiJanta(final EditFisaPanel panel) {
		return panel.detaliiJanta;
	}

	public static JTextField getNrAuto(final EditFisaPanel panel) {
		return panel.nrAuto;
	}

	public static JComboBox getPozitiaPeMasina(final EditFisaPanel panel) {
		return panel.pozitiaPeMasina;
	}

	public static JTextField getPozitiaInDepozit(final EditFisaPanel panel) {
		return panel.pozitiaInDepozit;
	}

	public static JTextField getObservatii(final EditFisaPanel panel) {
		return panel.observatii;
	}

	public static JComboBox getTarif(final EditFisaPanel panel) {
		return panel.tarif;
	}

	public static JComboBox getPromotie(final EditFisaPanel panel) {
		return panel.promotie;
	}

	public static FilterableListModel getClientsComboModel(final EditFisaPanel panel) {
		return panel.clientsComboModel;
	}

	public static FilterableListModel getModelsComboModel(final EditFisaPanel panel) {
		return panel.modelsComboModel;
	}

	public static MDateEntryField getData(final EditFisaPanel panel) {
		return panel.data;
	}

	public static JTextField getTime(final EditFisaPanel panel) {
		return panel.time;
	}

	public static MDateEntryField getTermen(final EditFisaPanel panel) {
		return panel.termen;
	}

	public static JTextField getNrKm(final EditFisaPanel panel) {
		return panel.nrKm;
	}

	public static double getTotalDePlata(final EditFisaPanel panel) {
		return panel.totalDePlata;
	}

	/**
	 * Does nothing while fisaToEdit is null, so a new record has to be saved and loaded before its
	 * state can change. Otherwise it writes the state integer as parameter 1 and the record index
	 * as parameter 2 of the shared update statement, commits, and releases the transaction manager
	 * in finally whatever happened.
	 */
	public static void changeState(final EditFisaPanel panel, final FisaState newState) {
		if (panel.fisaToEdit != null) {
			final HotelAnvelopeService controller = HotelAnvelopeService.getInstance();
			final int fisaIndex = panel.fisaToEdit.index;
			// store the new state in the database inside a transaction
			try {
				final HaDao dao = controller.getDao();
				dao.updateStateStatement.setInt(1, newState.state);
				dao.updateStateStatement.setInt(2, fisaIndex);
				dao.updateStateStatement.execute();
				controller.transactionManager.commit();
			} catch (final SQLException e) {
				// A failed update is logged against the service and then rolled back; a failing
				// rollback is only logged.
				AppLogger.logException(controller, e);
				try {
					if (false) {
						throw (SQLException) null;
					}
					// Rolling back leaves no half-finished transaction behind before release runs
					// in finally.
					controller.transactionManager.rollback();
				} catch (final SQLException e1) {
					AppLogger.logException(controller, e1);
				}
			} finally {
				controller.transactionManager.release();
			}
			// These run after the try block whether or not the update succeeded, so the in-memory
			// code and the enabled buttons show the new state either way.
			panel.fisaToEdit.code = newState.state;
			panel.applyState(newState);
		}
	}

	/**
	 * Returns the value computed by the last updateTotals call, pay plus discount; it is not
	 * refreshed here.
	 */
	public static double getTotalValoare(final EditFisaPanel panel) {
		return panel.totalValoare;
	}

	/**
	 * Returns the discount sum from the last updateTotals call, counting only rows with stock
	 * above zero.
	 */
	public static double getTotalDiscount(final EditFisaPanel panel) {
		return panel.totalDiscount;
	}
}
