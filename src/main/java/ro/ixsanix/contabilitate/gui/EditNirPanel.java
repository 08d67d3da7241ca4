/*
 * Swing panel for entering a new NIR tied to a supplier invoice, or editing a saved one. The left
 * form holds the invoice header, the right form builds one product line at a time, the table lists
 * the lines, and the bottom labels show totals and differences. Lines reach itemsTm.data through
 * addProductLine, addNirLine, addEntry or the import methods, and each of these ends in
 * refreshTotals, which recomputes the sums and then refreshDifferences. The static helpers expose
 * private fields and operations to the listener and handler classes built with this panel. saveNir
 * validates the header, then creates a NIR or updates the one given to loadInvoice, passing along
 * stockDiffQuantities and idLoturiToRemove, which collect the stock and lot changes made since the
 * last reset.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jxl.read.biff.BiffException;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

import unnamed.Unit;
import unnamed.PriceManager;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.StockAllocation;
import unnamed.StockLot;
import unnamed.Warehouse;
import unnamed.AmountHolder;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ExportMapping;
import unnamed.ModulePanel;
import unnamed.TimestampRangeCheck;
import unnamed.CodeResolver;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.SharedListenerRegistry;
import unnamed.DoubleValues;
import unnamed.Callback;
import unnamed.DatabaseManager;
import unnamed.AppConfig;
import unnamed.SwingUtils;
import unnamed.ReportTableModel2;
import unnamed.EditDoneCallback;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.TvaManager;
import unnamed.UnitsManager;
import unnamed.RoundingUtils;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.InvoiceType;
import unnamed.NirManager;
import unnamed.NirLineSink;
import unnamed.NirPanelRefresher;
import unnamed.NirAmountFocusAdapter;
import unnamed.NirPanelRecalcAction;
import unnamed.NirPanelFocusListener;
import unnamed.NirPanelInfoFocusListener;
import unnamed.NirPanelFocusRequestAction;
import unnamed.NirStockFocusListener;
import unnamed.EditNirRefreshAction;
import unnamed.VContExcelRowHandler;
import unnamed.NirFocusTraversalPolicy;
import unnamed.NirNoteFiller;
import unnamed.NirVectorLoader;
import unnamed.NirImportLineHandler;
import unnamed.NirImportLineValidator;
import unnamed.NirEnterKeyListener;
import unnamed.NirTotals;
import unnamed.NirFocusAmountAction;
import unnamed.NirFieldFocusListener;
import unnamed.NirFocusSecondFieldAction;
import unnamed.NirSecondFieldFocusListener;
import unnamed.NirStockRefreshListener;
import unnamed.FocusGainedSelectListener;
import unnamed.RecalculateOnFocusLostListener;
import unnamed.DoubleValidationFocusListener;
import unnamed.FocusLostRefreshListener;
import unnamed.ComputeTotalActionListener;
import unnamed.FocusLostRefreshAdapter;
import unnamed.FocusLostReloadAdapter;
import unnamed.NirTableModel;
import unnamed.NirTableMouseListener;
import unnamed.ClearFormActionListener;
import unnamed.NirMagaziiReloadCallback;
import unnamed.ImportMenuMouseAdapter;
import unnamed.StatementParseHandler;
import unnamed.StockContext;
import unnamed.LineImportHandler;
import unnamed.InvoiceLogic;
import unnamed.ProductRowHelper;
import unnamed.ProductCatalog;
import unnamed.AppConfig3;

public class EditNirPanel extends ModulePanel implements Action, NirLineSink {
	/**
	 * Stock deltas collected since the last reset: addProductLine appends a positive
	 * StockAllocation for each line it adds and removeLine appends a negative one. saveNir hands
	 * the vector to the NirManager save or update call, and loadInvoice and resetForm start a new
	 * empty one.
	 */
	private Vector stockDiffQuantities = new Vector();
	/**
	 * Only whether this is null matters here: saveNir runs the static
	 * TimestampRangeCheck.isInRange test on the invoice time only when this field is non-null.
	 */
	public TimestampRangeCheck timePermission;
	private NirManager contaLogic;
	private Component parent;
	private CodeResolver unitsProvider;
	private StockLogic stockLogic;
	private JComboBox tipDocument;
	private JComboBox tva;
	private JComboBox magazii;
	private JComboBox societati;
	private JComboBox tipComanda;
	private AutoCompleteComboBox produse;
	private AutoCompleteComboBox furnizori;
	private JTextField serieFactura;
	private JTextField produsFacturaText;
	private JTextField umText;
	private JTextField adaosText;
	private JTextField pretCuTvaText;
	private JTextField pretFaraTvaText;
	private JTextField nrPachete;
	private JTextField valoareAchizitieText;
	private JTextField numarNir;
	private JTextField reducereText;
	private JTextField cantitateNeta;
	private JTextField time;
	private JTextField codBareTF;
	private JTextField valoareFactura;
	private JTextField valoareTvaTotal;
	private JTextField valoareTvaProdus;
	private JTextField cheltuieliAsociate;
	private JTextField cheltuieliPeProdus;
	private JTextField tvaCheltuieli;
	private JTextField cursValutar;
	private JTextField lotNumar;
	private JButton adauga;
	private JButton salveaza;
	private JButton inapoi;
	private JRadioButton adaosRadio;
	private JRadioButton pretCuTvaRadio;
	private JRadioButton pretFaraTvaRadio;
	private JRadioButton faraPretRadio;
	private ButtonGroup pretGroup;
	private MDateEntryField data;
	private MDateEntryField lotDataExpirare;
	private MDateEntryField scadenta;
	private JPanel dateProdus;
	/**
	 * Selling price the current product had before this entry. fillPricesFromStock sets it (0 when
	 * no selling price applies) and editLine sets it from the edited line; addProductLine compares
	 * the newly computed price with it to decide whether to offer a price update.
	 */
	private double oldPrice;
	private JLabel totalFactura;
	private JLabel totalTvaFurnizorLabel;
	private JLabel totalFacturaCuTva;
	private JLabel totalAmanuntCuTvaLabel;
	private JLabel totalAdaosLabel;
	private JLabel totalTvaLabel;
	private JLabel diferenteValoareLabel;
	private JLabel diferenteTvaLabel;
	private JLabel diferenteTotaleLabel;
	private ReportTableModel2 itemsTm;
	/**
	 * Sums over the table lines, all recomputed by refreshTotals; saveNir reads them directly, so
	 * refreshTotals must have run after the last change to the lines for the saved totals to match
	 * the table.
	 */
	private double valoareFurnizor;
	private double tvaFurnizor;
	private double totalFurnizor;
	private double totalAmanuntCuTva;
	private double totalAmanuntFaraTva;
	private double totalTvaAmanunt;
	private double cotaTva1;
	private double totalAdaos;
	/**
	 * Callback whose refresh() saveNir calls after an existing invoice has been updated; the owner
	 * of the panel must set it before editing a saved invoice.
	 */
	public EditDoneCallback action;
	private Factura factura;
	private Nir nir;
	private JRadioButton cuIncarcare;
	private JRadioButton faraIncarcare;
	private FocusTraversalPolicy focus;
	/**
	 * Set by saveNir from whatToPrint just before storing: false when whatToPrint is 3, true
	 * otherwise. It is then passed to the NirManager save and update calls.
	 */
	private boolean fiscal = true;
	/**
	 * Changed from outside through setCheltuieliExists. When true, refreshTotals leaves the typed
	 * header totals alone, addProductLine adds the per-product charges to the line value, and
	 * saveNir takes the invoice value from the totalFactura label instead of the text field.
	 */
	private boolean cheltuieliExists = false;
	private FilterableListModel comboModel;
	private FilterableListModel furnizoriComboModel;
	private Callback addEntriesObjectListener;
	private Callback addNotaEntriesVectorListener;
	/**
	 * Line currently loaded into the product form by editLine; addProductLine then offers to
	 * replace it or add a copy. clearProductFields sets it back to null, so adding any line or
	 * importing ends a pending edit.
	 */
	private NirEntryFull lineToEdit = null;
	/**
	 * Ids of saved lots whose lines were removed with removeLine. Only updateNirInvoice receives
	 * them, and resetForm clears them.
	 */
	private Vector<Integer> idLoturiToRemove = new Vector();
	/**
	 * Nineteen headers, matching the 19 String column classes passed to ReportTableModel2 in the
	 * constructor; adding a column means changing both places.
	 */
	public static final String[] columnHeaders = new String[]{
		"N.c",
		InterfaceStrings.denumire, "UM", "Cant",
		"Magazie", "Ppu f TVA", "Val f TVA", "TVA/UM", "TVA Total", "Total factura",
		"Adaos %", InterfaceStrings.suma,
		"Ppu amanunt f TVA", "TVA adaos com", "Ppu amanunt c TVA",
		"Val la ppu amanunt f TVA", "Val la ppu amanunt c TVA", "TVA/UM amanunt", "TVA Total"
	};

	@Override
	public void doStuff() {
	}

	public EditNirPanel(NirManager contaLogic, Component parent) {
		this.contaLogic = contaLogic;
		this.parent = parent;
		stockLogic = StockLogic.getInstance();
		unitsProvider = contaLogic.codeResolver;
		// Suppliers come from NirManager.clientsSortedByName(1); reloadSuppliers later refills
		// this same model, so the combo keeps its model instance.
		this.furnizoriComboModel = new FilterableListModel(NirManager.clientsSortedByName(1));
		this.furnizori = new AutoCompleteComboBox(this.furnizoriComboModel, true);
		this.furnizori.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.tipDocument = new JComboBox();
		reloadDocumentTypes();
		this.tipComanda = new JComboBox();
		reloadComandaTypes();
		this.societati = new JComboBox();
		// The own-companies combo is filled before numarNir gets its first number, because
		// getSocietateId reads the selection of societati when multi-company mode is on.
		LoggerFactory$1.
				replaceItemsForCombo(this.societati,
															ClientManager.getInstance().
															getSocietatiProprii(), false);
		// The XComboSearchInProduct setting is passed as the second AutoCompleteComboBox argument
		// for the product combo, while the supplier combo always gets true.
		boolean composing = AppConfig.getInstance().getBooleanSafe("XComboSearchInProduct");
		this.comboModel = new FilterableListModel(StockLogic.getInstance().getStocks());
		this.produse = new AutoCompleteComboBox(this.comboModel, composing);
		this.produse.setPrototypeDisplayValue("111111111111111111111111111111111");

		// Refresh objects are registered with the shared ClientManager and StockLogic singletons,
		// so client, stock and warehouse changes elsewhere call back into this panel.
		ClientManager.getInstance().
				addListener(new NirPanelRefresher(this), 42);

		this.stockLogic.addListener(new NirStockRefreshListener(this), StockLogic.STOCKS_CHANGED);

		this.magazii = new JComboBox();
		this.stockLogic.addListener(new NirMagaziiReloadCallback(this), StockLogic.WAREHOUSES_CHANGED);

		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = GridBagConstraints.CENTER;
		gridBagConstraints3.insets = new Insets(1, 1, 1, 1);
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 2;
		JPanel jPanel1 = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.CENTER;
		gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
		gridBagConstraints1.weightx = 0.0;
		gridBagConstraints1.weighty = 0.0;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new GridBagLayout());
		jPanel.setBorder(new TitledBorder("Date factura"));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.anchor = GridBagConstraints.CENTER;
		gridBagConstraints4.insets = new Insets(1, 1, 1, 1);
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridx = 0;
		this.numarNir = new JTextField(10);
		// The first proposed number is taken for the selected own company, or for -1 in
		// single-company mode; saveNir compares the typed number with a fresh proposal again at
		// save time.
		this.numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), false, -1));

		// The company row appears only in multi-company mode, and a change of company is reported
		// to ComputeTotalActionListener.
		if (InvoiceLogic.getInstance().isMultiSocietate()) {
			gridBagConstraints4.weightx = 0.0;
			jPanel.add(new JLabel("Societatea"), gridBagConstraints4);
			gridBagConstraints4.gridx++;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridwidth = 2;
			jPanel.add(this.societati, gridBagConstraints4);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy++;
			this.societati.addActionListener(new ComputeTotalActionListener(this));
		}
		gridBagConstraints4.gridwidth = 1;
		jPanel.add(new JLabel("Furnizor"), gridBagConstraints4);
		reloadSuppliers();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridwidth = 2;
		jPanel.add(this.furnizori, gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		// The order type row is shown only when future stocks are enabled; without it, saveNir
		// ignores tipComanda and stores EFECTUAT.
		if (AppConfig3.getInstance().futureStocksEnabled) {
			gridBagConstraints4.gridy++;
			gridBagConstraints4.gridx = 0;
			jPanel.add(new JLabel("TIP COMANDA"), gridBagConstraints4);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridwidth = 2;
			jPanel.add(this.tipComanda, gridBagConstraints4);
			gridBagConstraints4.gridwidth = 1;
		}
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel("Tip Document"), gridBagConstraints4);
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridwidth = 2;
		jPanel.add(this.tipDocument, gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel("Serie factura"), gridBagConstraints4);
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridwidth = 2;
		this.serieFactura = new JTextField(10);
		jPanel.add(this.serieFactura, gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel(InterfaceStrings.data), gridBagConstraints4);
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridwidth = 1;
		this.data = new MDateEntryField(DateFormats3.dateEntryFormat);
		this.data.setValue(new Date());
		this.data.setEditable(true);
		MDefaultPullDownConstraints mDefaultPullDownConstraints = new MDefaultPullDownConstraints();
		mDefaultPullDownConstraints.firstDay = 2;
		mDefaultPullDownConstraints.changerStyle = 2;
		this.data.setConstraints(mDefaultPullDownConstraints);
		this.data.setToolTipText("Alege data");
		// Both date fields share one constraints object, with weeks starting on day 2, and their
		// minimum is DateUtils.earliestDate().
		this.data.setMinimum(DateUtils.earliestDate());
		this.data.setShowTodayButton(true);

		jPanel.add(this.data, gridBagConstraints4);
		gridBagConstraints4.gridx++;
		this.time = new JTextField();
		// Default time of day for the invoice. saveNir combines it with the date through
		// DateUtils.readDateWithTimeField, and loadInvoice replaces it with the saved time.
		this.time.setText("07:00");
		jPanel.add(this.time, gridBagConstraints4);
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy++;
		jPanel.add(new JLabel(InterfaceStrings.scadenta), gridBagConstraints4);
		gridBagConstraints4.gridx++;

		this.scadenta = new MDateEntryField(DateFormats3.dateEntryFormat);
		this.scadenta.setValue(new Date());
		this.scadenta.setEditable(true);
		this.scadenta.setConstraints(mDefaultPullDownConstraints);
		this.scadenta.setToolTipText("Data scadenta");
		this.scadenta.setMinimum(DateUtils.earliestDate());
		this.scadenta.setShowTodayButton(true);

		jPanel.add(this.scadenta, gridBagConstraints4);

		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel("Numar nir"), gridBagConstraints4);
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridwidth = 2;
		jPanel.add(this.numarNir, gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel("Incarca stoc"), gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridx++;
		this.cuIncarcare = new JRadioButton("Da");
		jPanel.add(this.cuIncarcare, gridBagConstraints4);
		gridBagConstraints4.gridx++;
		this.faraIncarcare = new JRadioButton("Nu");
		jPanel.add(this.faraIncarcare, gridBagConstraints4);
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel("TOTAL Val/tva"), gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridx++;
		this.valoareFactura = new JTextField(3);
		jPanel.add(this.valoareFactura, gridBagConstraints4);
		gridBagConstraints4.gridx++;
		this.valoareTvaTotal = new JTextField(3);
		jPanel.add(this.valoareTvaTotal, gridBagConstraints4);
		this.valoareFactura.addFocusListener(new FocusLostRefreshAdapter(this));
		this.valoareTvaTotal.addFocusListener(new FocusLostReloadAdapter(this));
		gridBagConstraints4.gridy++;
		gridBagConstraints4.gridx = 0;
		jPanel.add(new JLabel("Cheltuieli Val/tva"), gridBagConstraints4);
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridx++;
		this.cheltuieliAsociate = new JTextField(3);
		jPanel.add(this.cheltuieliAsociate, gridBagConstraints4);
		gridBagConstraints4.gridx++;
		this.tvaCheltuieli = new JTextField(3);
		jPanel.add(this.tvaCheltuieli, gridBagConstraints4);

		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy++;
		jPanel.add(new JLabel("Curs Valutar"), gridBagConstraints4);
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.gridx++;
		this.cursValutar = new JTextField(3);
		jPanel.add(this.cursValutar, gridBagConstraints4);

		// doClick selects Da before the two buttons are grouped, so loading stock is the default;
		// resetForm and loadInvoice click one of the two again later.
		this.cuIncarcare.doClick();
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(this.cuIncarcare);
		buttonGroup.add(this.faraIncarcare);

		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		jPanel1.add(jPanel, gridBagConstraints1);
		gridBagConstraints1.weightx = 1.0;
		// createProductPanel must run here, before the closing updateUnitText and
		// updateTvaForProduct calls, because it creates umText, produsFacturaText and the tva
		// combo that those methods write to.
		this.dateProdus = createProductPanel();
		gridBagConstraints1.gridx++;

		jPanel1.add(dateProdus, gridBagConstraints1);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy++;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.weighty = 1.0;
		JPanel itemsPanel = new JPanel();
		itemsPanel.setLayout(new GridBagLayout());
		itemsPanel.setBorder(new TitledBorder("Date factura"));
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.anchor = GridBagConstraints.CENTER;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new Insets(1, 1, 1, 1);
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		// The model's backing vector, itemsTm.data, is the only list of lines: every add, edit,
		// removal, total and save in this class reads or changes it directly.
		this.itemsTm = new ReportTableModel2(columnHeaders,
																					AppUtils.newStringClassArray(19),
																					new NirTableModel());

		JTable itemsTable = new JTable(this.itemsTm);
		itemsTable.addMouseListener(new NirTableMouseListener(this, this, itemsTable));
		// With auto resize off, columns keep the widths applied from nirColumnSettings instead of
		// being squeezed to the panel width, and the scroll pane scrolls sideways.
		itemsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		itemsPanel.add(new JScrollPane(itemsTable), gridBagConstraints5);

		SwingUtils.applyColumnSettings(itemsTable, AppConfig3.getInstance().nirColumnSettings);

		jPanel1.add(itemsPanel, gridBagConstraints1);
		add(jPanel1, gridBagConstraints3);
		gridBagConstraints3.gridy++;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.gridwidth = 1;

		JPanel totalsPanel = new JPanel();
		totalsPanel.setLayout(new GridBagLayout());
		totalsPanel.setBorder(new TitledBorder(InterfaceStrings.total));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = GridBagConstraints.CENTER;
		gridBagConstraints6.insets = new Insets(1, 3, 1, 3);
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridx = 0;
		totalsPanel.add(new JLabel("Valoare la furnizor"), gridBagConstraints6);
		gridBagConstraints6.gridx = 1;

		this.totalFactura = new JLabel("0");
		totalsPanel.add(this.totalFactura, gridBagConstraints6);

		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.gridx = 0;
		totalsPanel.add(new JLabel("TVA furnizor"), gridBagConstraints6);
		gridBagConstraints6.gridx = 1;
		this.totalTvaFurnizorLabel = new JLabel("0");
		totalsPanel.add(this.totalTvaFurnizorLabel, gridBagConstraints6);

		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.gridx = 0;
		totalsPanel.add(new JLabel("Total furnizor"), gridBagConstraints6);
		gridBagConstraints6.gridx = 1;
		this.totalFacturaCuTva = new JLabel("0");
		totalsPanel.add(this.totalFacturaCuTva, gridBagConstraints6);
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridx = 2;
		totalsPanel.add(new JLabel("Total adaos"), gridBagConstraints6);
		gridBagConstraints6.gridx = 3;
		this.totalAdaosLabel = new JLabel("0");
		totalsPanel.add(this.totalAdaosLabel, gridBagConstraints6);
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.gridx = 2;
		totalsPanel.add(new JLabel("Total amanunt cu tva"), gridBagConstraints6);
		gridBagConstraints6.gridx = 3;
		this.totalAmanuntCuTvaLabel = new JLabel("0");
		totalsPanel.add(this.totalAmanuntCuTvaLabel, gridBagConstraints6);
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.gridx = 2;
		totalsPanel.add(new JLabel("Total tva"), gridBagConstraints6);
		gridBagConstraints6.gridx = 3;
		this.totalTvaLabel = new JLabel("0");
		totalsPanel.add(this.totalTvaLabel, gridBagConstraints6);
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridx = 4;

		totalsPanel.add(new JLabel("Diferente valoare"), gridBagConstraints6);
		gridBagConstraints6.gridx = 5;
		this.diferenteValoareLabel = new JLabel("0");

		totalsPanel.add(this.diferenteValoareLabel, gridBagConstraints6);

		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.gridx = 4;

		totalsPanel.add(new JLabel("Diferente TVA"), gridBagConstraints6);
		gridBagConstraints6.gridx = 5;
		this.diferenteTvaLabel = new JLabel("0");
		totalsPanel.add(this.diferenteTvaLabel, gridBagConstraints6);
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.gridx = 4;
		totalsPanel.add(new JLabel("Diferente Total"), gridBagConstraints6);

		gridBagConstraints6.gridx = 5;
		this.diferenteTotaleLabel = new JLabel("0");
		totalsPanel.add(this.diferenteTotaleLabel, gridBagConstraints6);

		add(totalsPanel, gridBagConstraints3);

		gridBagConstraints3.gridx++;
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new GridBagLayout());
		actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.anchor = GridBagConstraints.CENTER;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.insets = new Insets(1, 1, 1, 1);
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		this.salveaza = new JButton(InterfaceStrings.salveaza);

		// Save goes through ClearFormActionListener. Inapoi stays disabled until loadInvoice puts
		// the panel into edit mode.
		this.salveaza.addActionListener(new ClearFormActionListener(this));

		actionsPanel.add(this.salveaza, gridBagConstraints7);
		JButton importButton = new JButton("Import");
		importButton.addMouseListener(new ImportMenuMouseAdapter(this, this));
		gridBagConstraints7.gridx++;
		actionsPanel.add(importButton, gridBagConstraints7);

		gridBagConstraints7.gridx++;
		this.inapoi = new JButton(InterfaceStrings.inapoi);
		this.inapoi.addActionListener(new EditNirRefreshAction(this));
		this.inapoi.setEnabled(false);

		actionsPanel.add(this.inapoi, gridBagConstraints7);

		add(actionsPanel, gridBagConstraints3);
		// The panel is its own focus cycle root, so Tab order follows NirFocusTraversalPolicy
		// rather than the order in which components were added.
		this.focus = new NirFocusTraversalPolicy(this);
		setFocusCycleRoot(true);

		setFocusTraversalPolicy(this.focus);
		// These two listeners are registered under the addEntries and addNotaEntries labels.
		// execute removes them again and also empties the document type and warehouse combos.
		this.addEntriesObjectListener = new NirNoteFiller(this);

		SharedListenerRegistry.getInstance().addObjectListener(this.addEntriesObjectListener,
				LabelConstants.addEntries);
		this.addNotaEntriesVectorListener = new NirVectorLoader(this);

		SharedListenerRegistry.getInstance().addObjectListener(this.addNotaEntriesVectorListener,
				LabelConstants.addNotaEntries);

		// With at least one stock, the first product is preselected and its unit and TVA are
		// filled in, so the form starts with a usable product.
		if (this.produse.getItemCount() > 0) {
			this.produse.setSelectedIndex(0);
			updateUnitText();
			updateTvaForProduct();
		}
	}

	/**
	 * Metoda de adaugare a unei facturi existente
	 */
	public final void loadInvoice(Factura factura, Nir nir) {
		LoggerFactory$1.
				okDialog(this.parent,
				"ATENTIE ! Modificarile pe care le faceti afecteaza o factura deja salvata",
				InterfaceStrings.confirmare);
		LoggerFactory$1.okDialog(this.parent, "DACA NU DORITI SA SALVATI FOLOSITI BUTONUL INAPOI ",
				InterfaceStrings.atentie);
		this.factura = factura;
		this.nir = nir;
		NirManager contaManager = this.contaLogic;
		// Lines are loaded by NIR id, given their barcode text by fillIdentifiers, and put in the
		// table before any totals are computed.
		Vector v = contaManager.loadEntriesSafely(nir.getId());
		fillIdentifiers(v);
		this.itemsTm.setRows(v);
		this.valoareFactura.setText(AppUtils.formatCurrency(factura.getTotal()));
		this.valoareTvaTotal.setText(AppUtils.formatCurrency(factura.getTotalTva()));

		// refreshTotals runs after the saved totals have been written. When cheltuieliExists is
		// false, it replaces both fields with the line sums divided by the exchange rate, so the
		// stored header values remain only while charges are flagged.
		refreshTotals();
		// Enabling Inapoi and keeping factura and nir non-null make saveNir take the update path
		// and ask for confirmation first.
		this.inapoi.setEnabled(true);
		this.numarNir.setText("" + nir.getNumarNir());
		this.serieFactura.setText(this.factura.getSerieFactura());
		this.furnizori.setSelectedItem(ClientManager.getInstance().getClientQuietly(this.
				factura.
				getIdFurnizor()));
		this.tipDocument.
				setSelectedItem(NirManager.invoiceTypeOf(this.factura.getTipFactura()));
		this.data.setValue(this.factura.getDateadd());
		this.scadenta.setValue(this.factura.getDataScadenta());
		this.time.setText(DateFormats3.timeFormat.format(this.factura.getDateadd()));
		// Transfer-based invoices were saved without loading stock, so Nu is selected for them and
		// Da for all others.
		if (factura.isTransferBased()) {
			this.faraIncarcare.doClick();
		} else {
			this.cuIncarcare.doClick();
		}
		tipComanda.setSelectedItem(this.factura.getComandaType());
		// Stock deltas restart empty, so only changes made during this edit reach
		// updateNirInvoice.
		this.stockDiffQuantities = new Vector();
	}

	/**
	 * Shows the label of the selected stock's unit, resolved through the CodeResolver taken from
	 * NirManager. With no selection, the field keeps its current text.
	 */
	private void updateUnitText() {
		Stock s = (Stock)this.produse.getSelectedItem();
		if (s != null) {
			Integer idUnit = s.getIdUnit();
			Unit o = this.unitsProvider.resolve(idUnit);
			this.umText.setText(o.label);
		}
	}

	/**
	 * Copies the selected stock's label into the invoice-name field, then chooses the TVA rate
	 * from the document type, the supplier and the product.
	 */
	private void updateTvaForProduct() {
		Stock s = (Stock)this.produse.getSelectedItem();
		if (s != null) {
			String text = s.getLabel();
			this.produsFacturaText.setText(text);
		}

		// Acquisition borderou documents always use the 0 rate, whatever the supplier or product.
		if ((this.tipDocument.getSelectedItem()).equals(InvoiceType.BorderouAchizitii)) {
			Tva t = TvaManager.getInstance().findTvaByCota(0.0);
			this.tva.setSelectedItem(t);
			return;
		}
		// With a non-zero global tvaProcent and a supplier that NirManager.isTvaPayer accepts, the
		// rate comes from the product's category. With no supplier selected, or a paying supplier
		// whose stock has no product id above 0, the current selection is left as it was.
		if (!NumberParser.isZero(AppConfig.getInstance().getDoubleSafe("tvaProcent"))) {

			Client selectedFurnizor = (Client)furnizori.getSelectedItem();
			if (selectedFurnizor == null) {
				return;
			}
			boolean taxable = NirManager.isTvaPayer(selectedFurnizor.
												getId());
			if (taxable) {
				if (s != null) {
					int idProductFinit = this.stockLogic.getProductId(s.getId());
					if (idProductFinit > 0) {
						Product p = ProductCatalog.getInstance().findCachedProduct(idProductFinit);
						Integer idCategorie = p.getIdCategorie();
						idCategorie = ProductCatalog.getInstance().findCategoryByIdSafe(idCategorie).getIdTva();
						Tva t = TvaManager.getInstance().findTvaById(idCategorie);
						this.tva.setSelectedItem(t);
					}
				}
				return;
			}
		}
		// furnizor neplatitor sau fara cota globala: TVA zero
		Tva t = TvaManager.getInstance().findTvaByCota(0.0);
		this.tva.setSelectedItem(t);
	}

	/**
	 * True only when the selected warehouse exists and is a goods (Marfa) warehouse.
	 */
	private boolean isRawMaterialStore() {
		Warehouse m = (Warehouse)this.magazii.getSelectedItem();
		if (m != null && m.marfa) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the line's barcode to the product's EAN-13 code. When nirShowCodProdus is on, it also
	 * puts every barcode joined by commas on the second line: codes A, B and C give "A, B, C".
	 * With the flag off or no codes, the second line is empty.
	 */
	private static void fillLineDetails(NirEntryFull ner, int idProd) {
		String text = "";
		if (AppConfig3.getInstance().nirShowCodProdus) {
			Vector codes = ProductCatalog.getInstance().findBarcodes(idProd);
			switch (codes.size()) {
				case 0 :
					break;
				case 1 :
					text += (String)codes.get(0);
					break;
				default :
					text += (String)codes.get(0);
					for (int i = 1; i < codes.size(); i++) {
						text += ", " + (String)codes.get(i);
					}
					break;
			}
		}
		ner.setCodBare(ProductCatalog.getInstance().getEan13Barcode(idProd));
		ner.setSecondLine(text);
	}

	/**
	 * Runs fillLineDetails for each line whose ingredient id maps to a product; lines without a
	 * product only print NULL and keep their previous barcode data.
	 */
	private void fillIdentifiers(Vector<NirEntryFull> vector) {
		for (NirEntryFull ner : vector) {
			Product p = this.stockLogic.findProduct(ner.getIngredientId());
			if (p == null) {
				System.out.println("NULL");
				continue;
			}
			fillLineDetails(ner, p.getId());
		}
	}

	/**
	 * Builds an unsaved line (ids -1) from raw values; the text and CSV imports call it with adaos
	 * -1 or a parsed value and no charges.
	 */
	@Override
	public final void addNirLine(int idProdus, String denumire, String um,
															 double cantitate, double ppu,
															 double adaos, int idUnitateMasura,
															 int idmagazie, String magazie,
															 int tvaId, double cheltuiala, double tvaSuplimentar) {
		// cota is the product category's rate, falling back to the global tvaPercent when the id
		// has no product. The line's TVA amount instead uses the rate of tvaId.
		double cota = TvaManager.getInstance().tvaPercent;
		Product p = this.stockLogic.findProduct(idProdus);
		if (p != null) {
			Categorie c = ProductCatalog.getInstance().findCategoryByIdSafe(p.getIdCategorie());
			cota = TvaManager.getInstance().findTvaById(c.getIdTva()).getCota();
		}
		// Example: rate 0.19, ppu 10, cantitate 3 and tvaSuplimentar 0 give 5.7, which is then
		// rounded to two decimals.
		double totalTva = TvaManager.getInstance().findTvaById(tvaId).getCota() * ppu *
											cantitate + tvaSuplimentar;

		// Charges are spread over the quantity: ppu 10, cheltuiala 6 and cantitate 3 store a unit
		// price of 12.
		double ppuCuCheltuieli = ppu + cheltuiala / cantitate;
		totalTva = RoundingUtils.round(totalTva, 2);
		NirEntryFull ner = new NirEntryFull(-1, -1, idProdus, denumire, um, cantitate,
																				ppuCuCheltuieli, -1, -1, adaos, totalTva,
																				idUnitateMasura, cota,
																				idmagazie,
																				magazie, tvaId);
		// Numbering follows position, so the new line gets the current row count plus one. compute
		// fills the derived columns before the row is shown.
		ner.setNrCrt(itemsTm.data.size() + 1);
		ner.compute();
		itemsTm.data.add(ner);
		itemsTm.fireTableDataChanged();
		// Clearing the product form also drops any pending lineToEdit.
		clearProductFields();
		refreshTotals();
	}

	/**
	 * Builds an unsaved entry (ids -1) from the given values and appends it through addEntry;
	 * loadItems calls it with zero charges and the 0 TVA rate.
	 */
	public final void addNirLineSimple(int idProdus, String denumire, String um,
																		 double cantitate, double ppu,
																		 double adaos, int idUnitateMasura,
																		 int idmagazie, String magazie,
																		 double cheltuiala,
																		 int idTva) {
		NirEntryFull nirEntry = new NirEntryFull(
						-1,
						-1,
						idProdus,
						denumire,
						um,
						cantitate,
						ppu,
						-1,
						-1,
						adaos,
						cheltuiala,
						idUnitateMasura,
						cheltuiala,
						idmagazie,
						magazie,
						idTva);
		addEntry(nirEntry);
	}

	/**
	 * Appends each entry in order; totals are recomputed after every one, because addEntry ends
	 * with refreshTotals.
	 */
	public final void addEntries (Vector<NirEntryFull> nirEntries) {
		for (NirEntryFull nirEntry : nirEntries) {
			addEntry(nirEntry);
		}
	}

	/**
	 * adaugarea unei entries (linie factura)
	 */
	private void addEntry (NirEntryFull nirEntry) {
		// Same append steps as addNirLine: number the line, compute it, add it, repaint, clear the
		// product form and refresh the totals.
		nirEntry.setNrCrt(itemsTm.data.size() + 1);
		nirEntry.compute();
		itemsTm.data.add(nirEntry);
		itemsTm.fireTableDataChanged();
		clearProductFields();
		refreshTotals();
	}

	/**
	 * Reads the header totals for the Excel import handlers. Fields that fail
	 * Validators.correctDouble count as 0, except the exchange rate, which then counts as 1.
	 */
	private NirTotals readInvoiceValues() {
		String text;
		double valoareFactura = 0;
		if (Validators.correctDouble(text = this.valoareFactura.getText())) {
			valoareFactura = Double.parseDouble(text);
		}
		double valoareTva = 0;
		if (Validators.correctDouble(text = this.valoareTvaTotal.getText())) {
			valoareTva = Double.parseDouble(text);
		}
		double valoareCheltuieli = 0;
		if (Validators.correctDouble(text = this.cheltuieliAsociate.getText())) {
			valoareCheltuieli = Double.parseDouble(text);
		}
		double tvaCheltuieli = 0;
		if (Validators.correctDouble(text = this.tvaCheltuieli.getText())) {
			tvaCheltuieli = Double.parseDouble(text);
		}
		// A rate of 1 leaves amounts unchanged when the exchange rate field is empty.
		double cursValutar = 1;
		if (Validators.correctDouble(text = this.cursValutar.getText())) {
			cursValutar = Double.parseDouble(text);
		}
		return new NirTotals(valoareFactura, valoareTva,
												 valoareCheltuieli, tvaCheltuieli, cursValutar);
	}

	/**
	 * Parses an Excel file with a StatementParseHandler around NirImportLineValidator, which is
	 * given the AmountHolder that is returned. IO and format errors are logged, and the holder is
	 * returned with whatever it collected, possibly nothing.
	 */
	private AmountHolder readExcelItems(File file) {
		AmountHolder items = new AmountHolder();
		try {
			StringBuffer errors = new StringBuffer();
			NirTotals totals = readInvoiceValues();
			StatementParseHandler sph = new StatementParseHandler(
							new NirImportLineValidator(this, errors, items),
							totals.valoareFactura, totals.valoareTva, totals.valoareCheltuieli, totals.tvaCheltuieli);
			LoggerFactory$1.readExcel(file, sph);
		} catch (IOException e) {
			AppLogger.logError(this, e);
		} catch (BiffException e) {
			AppLogger.logError(this, e);
		}
		return items;
	}

	/**
	 * Recomputes every table sum through NirManager, shows the sums in the total labels, and
	 * finally updates the difference labels.
	 */
	private void refreshTotals () {
		valoareFurnizor = NirManager.sumValoareCumparare(itemsTm.data);
		tvaFurnizor = NirManager.sumTvaFurnizor(itemsTm.data);
		totalFurnizor = NirManager.sumTotalFactura((Collection)itemsTm.data);
		totalAmanuntCuTva = NirManager.sumValoareCuTva(itemsTm.data);
		totalAmanuntFaraTva = NirManager.sumValoareaFaraTva(itemsTm.data);
		totalTvaAmanunt = NirManager.sumTvaTotal(itemsTm.data);
		totalAdaos = NirManager.sumAdaos(itemsTm.data);
		double curs = 1;
		String text;
		if (Validators.correctDouble(text = this.cursValutar.getText())) {
			curs = Double.valueOf(text);
		}
		totalFactura.setText(AppUtils.formatCurrency(valoareFurnizor));
		totalTvaFurnizorLabel.setText(AppUtils.formatCurrency(tvaFurnizor));
		totalFacturaCuTva.setText(AppUtils.formatCurrency(totalFurnizor));
		totalAmanuntCuTvaLabel.setText(AppUtils.formatCurrency(totalAmanuntCuTva));
		totalAdaosLabel.setText(AppUtils.formatCurrency(totalAdaos));
		totalTvaLabel.setText(AppUtils.formatCurrency(totalTvaAmanunt));
		// Without flagged charges, the typed totals are overwritten with the line sums converted
		// back at the exchange rate. For example, a value of 500 at rate 5 shows 100, so only the
		// text formatting separates the two afterwards.
		if (!cheltuieliExists) {
			valoareFactura.setText(AppUtils.formatCurrency(valoareFurnizor / curs));
			valoareTvaTotal.setText(AppUtils.formatCurrency(tvaFurnizor / curs));
		}
		refreshDifferences();
	}

	/**
	 * Compares the line sums with the totals typed in the header, measuring the gap in the invoice
	 * currency and converting it back at the rate.
	 */
	private void refreshDifferences() {
		double totalRealFurnizor = 0;
		double totalRealTva = 0;
		double tvaCheltuieli = 0;
		double valoareCheltuieli = 0;
		double curs = 1;
		String text;
		if (Validators.correctDouble(text = this.valoareFactura.getText())) {
			totalRealFurnizor = NumberParser.parse(text);
		}
		if (Validators.correctDouble(text = this.valoareTvaTotal.getText())) {
			totalRealTva = NumberParser.parse(text);
		}
		if (Validators.correctDouble(text = this.tvaCheltuieli.getText())) {
			tvaCheltuieli = NumberParser.parse(text);
		}
		if (Validators.correctDouble(text = this.cheltuieliAsociate.getText())) {
			valoareCheltuieli = NumberParser.parse(text);
		}
		if (Validators.correctDouble(text = this.cursValutar.getText())) {
			curs = Double.valueOf(text);
		}
		// Example: line value 500, rate 5 and a typed total of 98 give (100 - 98) * 5 = 10. TVA
		// follows the same steps, and the total difference is the sum of the two.
		double diferent = valoareFurnizor / curs - totalRealFurnizor;
		diferent = diferent * curs;
		double tvaDiferent = tvaFurnizor / curs - totalRealTva;
		tvaDiferent = tvaDiferent * curs;
		double totalDiferent = diferent + tvaDiferent;
		diferenteValoareLabel.setText(AppUtils.formatCurrency(diferent));
		diferenteTvaLabel.setText(AppUtils.formatCurrency(tvaDiferent));
		diferenteTotaleLabel.setText(AppUtils.formatCurrency(totalDiferent));
	}

	/**
	 * Refills the model that furnizori already uses with the current supplier list from
	 * NirManager.
	 */
	private void reloadSuppliers() {
		Vector furnizoriVector = NirManager.clientsSortedByName(1);
		this.furnizoriComboModel.setItems(new ArrayList(furnizoriVector));
	}

	/**
	 * Rebuilds the warehouse combo from a copy of stockLogic.getWarehouses(). After
	 * removeAllItems, the first added warehouse becomes the selection.
	 */
	private void reloadMagazii() {
		this.magazii.removeAllItems();
		for (Warehouse m : new Vector<Warehouse>(this.stockLogic.getWarehouses())) {
			this.magazii.addItem(m);
		}
	}

	/**
	 * Lists every InvoiceType constant in declaration order. The first one added becomes selected,
	 * and updateTvaForProduct reads that selection.
	 */
	private void reloadDocumentTypes() {
		this.tipDocument.removeAllItems();
		for (InvoiceType c : InvoiceType.values()) {
			this.tipDocument.addItem(c);
		}
	}

	/**
	 * Lists every StockLogic.COMANDA_TYPE constant; saveNir reads the selection only when future
	 * stocks are enabled.
	 */
	private void reloadComandaTypes() {
		this.tipComanda.removeAllItems();
		for (StockLogic.COMANDA_TYPE c : StockLogic.COMANDA_TYPE.values()) {
			this.tipComanda.addItem(c);
		}
	}

	/**
	 * Builds the product form in a five-column MigLayout, where the second and fourth columns
	 * grow, and attaches listeners built with this panel to its fields and buttons.
	 */
	private JPanel createProductPanel() {
		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new MigLayout("",
																		"[] [grow] [shrink 0] [grow] [shrink 0] "));
		jPanel1.setBorder(new TitledBorder("Date produse"));
		jPanel1.add(new JLabel(InterfaceStrings.produs));
		jPanel1.add(this.produse, "growx, span 3");

		jPanel1.add(new JLabel("Cantitate neta"));
		this.cantitateNeta = new JTextField(6);
		jPanel1.add(this.cantitateNeta, "growx, wrap");

		jPanel1.add(new JLabel(InterfaceStrings.codBare));
		this.codBareTF = new JTextField(10);
		this.codBareTF.addKeyListener(new NirEnterKeyListener(this));
		this.codBareTF.addFocusListener(new NirAmountFocusAdapter(this));
		jPanel1.add(this.codBareTF, "growx, span 3");

		jPanel1.add(new JLabel("Numar pachete"));
		this.nrPachete = new JTextField(6);
		jPanel1.add(this.nrPachete, "growx,wrap");

		jPanel1.add(new JLabel("Pe factura"));
		this.produsFacturaText = new JTextField(10);
		jPanel1.add(this.produsFacturaText, "growx, span 3");


		this.adaosRadio = new JRadioButton("Adaos %");
		jPanel1.add(this.adaosRadio);
		this.adaosText = new JTextField(6);

		jPanel1.add(this.adaosText, "growx,wrap");

		jPanel1.add(new JLabel(InterfaceStrings.tva));
		this.tva = new JComboBox();
		// The tva combo is filled once with every rate from TvaManager.listTvas; other code then
		// selects among these with setSelectedItem.
		for (Tva t : TvaManager.getInstance().listTvas()) {
			tva.addItem(t);
		}
		jPanel1.add(this.tva, "growx");

		jPanel1.add(new JLabel("U.M."));
		this.umText = new JTextField(6);
		jPanel1.add(this.umText, "growx");

		this.pretCuTvaRadio = new JRadioButton("Pret vz cu tva");
		jPanel1.add(this.pretCuTvaRadio);
		this.pretCuTvaText = new JTextField(6);
		jPanel1.add(this.pretCuTvaText, "growx,wrap");

		jPanel1.add(new JLabel("Magazie"));
		jPanel1.add(this.magazii, "growx, span 3");

		this.pretFaraTvaRadio = new JRadioButton("Pret vz f tva");
		jPanel1.add(this.pretFaraTvaRadio);
		this.pretFaraTvaText = new JTextField(6);
		jPanel1.add(this.pretFaraTvaText, "growx,wrap");

		jPanel1.add(new JLabel("Valoare"));
		this.valoareAchizitieText = new JTextField(10);
		jPanel1.add(this.valoareAchizitieText, "growx");

		jPanel1.add(new JLabel("Cheltuieli"));
		this.cheltuieliPeProdus = new JTextField(6);
		jPanel1.add(this.cheltuieliPeProdus, "growx, span 1");

		this.faraPretRadio = new JRadioButton("Fara pret vz");
		jPanel1.add(this.faraPretRadio, "growx, wrap");

		jPanel1.add(new JLabel("Reducere %"));
		this.reducereText = new JTextField(6);
		jPanel1.add(this.reducereText, "growx, span 1");

		jPanel1.add(new JLabel("TVA"));
		this.valoareTvaProdus = new JTextField(10);
		jPanel1.add(this.valoareTvaProdus, "growx");

		this.adauga = new JButton(InterfaceStrings.adauga);
		this.adauga.addActionListener(new NirPanelRecalcAction(this));
		jPanel1.add(this.adauga, "span 2, wrap, growx");

		jPanel1.add(new JLabel("Nr LOT/PartNo"));
		this.lotNumar = new JTextField(10);
		jPanel1.add(this.lotNumar, "growx, span 1");

		jPanel1.add(new JLabel("Expira"));
		this.lotDataExpirare = new MDateEntryField(DateFormats3.dateEntryFormat);
		this.lotDataExpirare.setValue(new Date());
		this.lotDataExpirare.setEditable(true);
		MDefaultPullDownConstraints mDefaultPullDownConstraints = new MDefaultPullDownConstraints();
		mDefaultPullDownConstraints.firstDay = 2;
		mDefaultPullDownConstraints.changerStyle = 2;
		this.lotDataExpirare.setConstraints(mDefaultPullDownConstraints);
		this.lotDataExpirare.setToolTipText("Data expirare");
		this.lotDataExpirare.setMinimum(DateUtils.earliestDate());
		this.lotDataExpirare.setShowTodayButton(true);
		jPanel1.add(this.lotDataExpirare, "growx, span 1, wrap");

		// The four price modes are exclusive. addProductLine checks which one is selected to
		// decide whether the line carries an adaos, a price with TVA, a price without TVA, or
		// none.
		this.pretGroup = new ButtonGroup();
		this.pretGroup.add(this.adaosRadio);
		this.pretGroup.add(this.pretCuTvaRadio);
		this.pretGroup.add(this.pretFaraTvaRadio);
		this.pretGroup.add(this.faraPretRadio);

		// reloadMagazii and clearProductFields run only now, because the fields they touch exist
		// at this point; clearProductFields also selects Fara pret vz as the starting mode.
		reloadMagazii();
		clearProductFields();
		// the listeners

		this.valoareAchizitieText.addFocusListener(new NirPanelFocusListener(this));
		this.valoareTvaProdus.addFocusListener(new NirPanelInfoFocusListener(this));
		this.adaosRadio.addActionListener(new NirPanelFocusRequestAction(this));
		this.adaosText.addFocusListener(new NirStockFocusListener(this));
		this.pretCuTvaRadio.addActionListener(new NirFocusAmountAction(this));
		this.pretCuTvaText.addFocusListener(new NirFieldFocusListener(this));
		this.pretFaraTvaRadio.addActionListener(new NirFocusSecondFieldAction(this));
		this.pretFaraTvaText.addFocusListener(new NirSecondFieldFocusListener(this));
		this.cantitateNeta.addFocusListener(new FocusGainedSelectListener(this));
		this.nrPachete.addFocusListener(new RecalculateOnFocusLostListener(this));
		this.cheltuieliAsociate.addFocusListener(new DoubleValidationFocusListener(this));
		this.cursValutar.addFocusListener(new FocusLostRefreshListener(this));

		// The three price radio buttons are removed from keyboard focus; faraPretRadio stays
		// focusable.
		this.adaosRadio.setFocusable(false);
		this.pretCuTvaRadio.setFocusable(false);
		this.pretFaraTvaRadio.setFocusable(false);
		return jPanel1;
	}

	/**
	 * Imparte valoarea introdusa (cu TVA) in valoare fara TVA si TVA, dupa cota data.
	 */
	private void recalculateFromValue(double value) {
		// value is the rate as a fraction: 119 entered with rate 0.19 gives 100 net and 19 TVA,
		// while rate 0 keeps the whole value with 0 TVA. Both results are written back with
		// formatLong.
		double dp = value + 1;
		double pret = NumberParser.parse(this.valoareAchizitieText.getText());
		double pretSursa = pret / dp;
		double pretTva = pret - pretSursa;
		this.valoareAchizitieText.setText(AppUtils.formatLong(pretSursa));
		this.valoareTvaProdus.setText(AppUtils.formatLong(pretTva));
	}

	/**
	 * Resets the product form to its defaults: quantity per pack 1, discount 0, no lot expiry, and
	 * the Fara pret vz mode. It also drops lineToEdit, so every caller that adds a line ends any
	 * edit in progress.
	 */
	private void clearProductFields() {
		this.lineToEdit = null;
		this.adaosText.setText("");
		this.pretCuTvaText.setText("");
		this.pretFaraTvaText.setText("");
		this.produsFacturaText.setText("");
		this.umText.setText("");
		this.nrPachete.setText("");
		this.valoareAchizitieText.setText("");
		this.reducereText.setText("0");
		this.cantitateNeta.setText("1");
		this.faraPretRadio.doClick();
		this.codBareTF.setText("");
		this.valoareTvaProdus.setText("");
		this.cheltuieliPeProdus.setText("");
		this.lotNumar.setText("");
		this.lotDataExpirare.setValue(null);
	}

	/**
	 * Returns the panel to a new-NIR state: a new proposed number for the current company, no
	 * lines and no stock deltas, cleared lot removals and header totals, type Factura, and stock
	 * loading switched on.
	 */
	private void resetForm() {
		this.idLoturiToRemove.clear();
		this.numarNir.setText("" +
													this.contaLogic.nextNirNumber(getSocietateId(), false, -1));
		this.serieFactura.setText("");
		Date now = new Date();
		this.data.setValue(now);
		this.time.setText("07:00");
		this.itemsTm.setRows(new Vector());
		this.stockDiffQuantities = new Vector();
		this.cuIncarcare.doClick();
		this.valoareFactura.setText("");
		this.valoareTvaTotal.setText("");
		this.cheltuieliAsociate.setText("");
		this.tvaCheltuieli.setText("");
		this.cursValutar.setText("");
		this.tipDocument.setSelectedItem(InvoiceType.Factura);
		clearProductFields();
	}

	/**
	 * Returns -1 in single-company mode. In multi-company mode, it returns the selected company's
	 * legal person id, or shows an error and returns -1 when anythingButAllSelected does not
	 * accept the selection.
	 */
	public final int getSocietateId() {
		int socId = -1;
		if (InvoiceLogic.getInstance().isMultiSocietate()) {
			if (LoggerFactory$1.anythingButAllSelected(this.societati)) {
				socId = ( (ClientPersJuridica)this.societati.getSelectedItem()).
								getIdPersJuridica();
			} else {
				LoggerFactory$1.errorDialog(this.parent,
																	"Adaugati o societate proprie. Eroare de configurare !!",
																	InterfaceStrings.nuPotContinua);
				return socId;
			}
		}
		return socId;
	}

	/**
	 * Validates the header and lines, stores a new NIR or updates the loaded one, prints it and
	 * resets the panel. It returns false when a check or confirmation fails or the store call
	 * reports failure.
	 */
	private boolean saveNir() {
		// Editing a saved invoice needs an explicit confirmation; refusing shows a hint to start
		// over with Inapoi and stops before anything is read.
		if (this.factura != null &&
				!LoggerFactory$1.confirmDialog(this.parent,
																		 "ATENTIE ! Modificarile facute afecteaza o factura deja salvata. Continuati",
																		 InterfaceStrings.confirmare)) {
			LoggerFactory$1.okDialog(this.parent,
														 "FOLOSITI BUTONUL INAPOI si adaugati o factura noua de la inceput",
														 InterfaceStrings.atentie);
			return false;
		}
		int socId = getSocietateId();
		try {
			// citim furnizorul
			Client furnizor = (Client)this.furnizori.getSelectedItem();
			int idFurnizor = furnizor.getId();
			String nrFactura;
			if (!Validators.correctString(nrFactura = serieFactura.getText())) {
				LoggerFactory$1.
						errorDialog(this.parent,
																									   "Va rugam completati seria",
																									   InterfaceStrings.nuPotContinua);
				return false;
			}
			Date data;
			// The date field and the time text are combined into one timestamp, and the due date
			// uses a fixed 00:00. A null from either read stops the save.
			if ( (data = DateUtils.readDateWithTimeField(this, this.data, this.time)) == null) {
				return false;
			}
			Timestamp time = new Timestamp(data.getTime());
			Date date2;
			if ( (date2 = DateUtils.readDateWithTimeText(this, this.scadenta, "00:00")) == null) {
				return false;
			}
			Timestamp scadenta = new Timestamp(date2.getTime());
			if (this.timePermission != null) {
				if (!TimestampRangeCheck.isInRange(time)) {
					LoggerFactory$1.
							errorDialog(this.parent,
																										   "Data si ora nu se incadreaza in intervalul permis",
																										   InterfaceStrings.nuPotContinua);
					return false;
				}
			}
			String text;
			// nirNr stays -1 when the number field is empty; text that is not an integer stops the
			// save with a message.
			int nirNr = -1;
			if (Validators.correctString(text = this.numarNir.getText())) {
				try {
					nirNr = Integer.parseInt(text);
				} catch (NumberFormatException nfe) {
					LoggerFactory$1.
							errorDialog(this.parent,
																										   "Va rugam completati corect numarul nir-ului",
																										   InterfaceStrings.
																										   nuPotContinua);
					return false;
				}
			}

			double valoareFactura;
			String valoareFacturaText;
			if (!Validators.correctDouble(valoareFacturaText = this.valoareFactura.getText())) {
				LoggerFactory$1.
						errorDialog(this.parent,
																									   "Va rugam completati valoarea facturii",
																									   InterfaceStrings.nuPotContinua);
				this.valoareFactura.requestFocus();
				return false;
			}

			valoareFactura = NumberParser.parse(valoareFacturaText);

			// With flagged charges, the invoice value is taken from the totalFactura label, that
			// is the line sum, instead of the typed field.
			if (cheltuieliExists && Validators.correctDouble(valoareFacturaText = this.totalFactura.getText())) {
				valoareFactura = NumberParser.parse(valoareFacturaText);
			}
			double valoareTva;
			String valoareTvaText;

			if (!Validators.correctDouble(valoareTvaText = this.valoareTvaTotal.getText())) {
				LoggerFactory$1.
						errorDialog(this.parent, "Va rugam completati valoarea tva",
												InterfaceStrings.nuPotContinua);
				this.valoareTvaTotal.requestFocus();
				return false;
			}

			valoareTva = NumberParser.parse(valoareTvaText);
			// Charges are what the lines carry above the invoice: lines totalling 1100 against an
			// invoice value of 1000 give 100, and the TVA of the charges is found the same way.
			double valoareCheltuieli = valoareFurnizor - valoareFactura;
			double tvaCheltuieli = tvaFurnizor - valoareTva;

			Vector d;
			if ( (d = itemsTm.data).size() <= 0) {
				LoggerFactory$1.
						errorDialog(this.parent, "Va rugam adaugati cel putin un produs",
												InterfaceStrings.nuPotContinua);
				return false;
			}

			// whatToPrint is read from the panel: 3 marks the save as non-fiscal, and any other
			// value marks it as fiscal.
			if (whatToPrint == 3) {
				this.fiscal = false;
			} else {
				this.fiscal = true;
			}
			boolean transfer = false;
			// Saving without loading stock must be confirmed and marks the document as transfer
			// based.
			if (!this.cuIncarcare.isSelected()) {
				if (!LoggerFactory$1.
						confirmDialog(this.parent, "Ati ales sa nu incarcati stocul. Este corect",
													 InterfaceStrings.confirmare)) {
					return false;
				}
				transfer = true;
			}
			InvoiceType documentType = (InvoiceType)tipDocument.getSelectedItem();
			StockLogic.COMANDA_TYPE comandaType = StockLogic.COMANDA_TYPE.EFECTUAT;
			if (AppConfig3.getInstance().futureStocksEnabled) {
				comandaType = (StockLogic.COMANDA_TYPE)tipComanda.getSelectedItem();
			}
			// check for facturi cu acelasi numar
			Vector v = contaLogic.findSimilarFacturi(nrFactura);
			if (v.size() > 0) {
				String facturiSimilare = LoggerFactory$1.buildBulletedText(v);
				LoggerFactory$1.
						htmlOKDialog(this.parent, facturiSimilare,
												"Exista facturi cu numar foarte similar sau identic. Continuam ? ");

				if (!LoggerFactory$1.
						confirmDialog(this.parent, "Doriti sa continuati",
														 InterfaceStrings.confirmare)) {
					return false;
				}
			}

			int idNir;
			if (this.factura == null) { // este nir nou
				// A new NIR whose timestamp isClosedDay reports as closed is refused.
				if (this.contaLogic.isClosedDay(time)) {
					LoggerFactory$1.errorDialog(this,
																		"Data este mai mica decat ultima validare",
																		InterfaceStrings.nuPotContinua);
					return false;
				}
				// Number checks for a new NIR, for example with proposal 51 and last saved 50.
				// Typing 45 needs a confirmation because 50 > 45. Any number other than 51 that
				// already exists is refused unless contaAllowNumarNirRewrite is on, and then needs
				// confirming. Any number other than 51 needs one more confirmation. Each refusal
				// puts a fresh proposal back in the field.
				int proposedNirNr = this.contaLogic.nextNirNumber(getSocietateId(), false, -1);
				int li = this.contaLogic.getLastNumarNir(getSocietateId());
				if ((li > nirNr) && !LoggerFactory$1.
						confirmDialog(this.parent,
																							 "Ultimul numar de NIR din baza este " + li + " , insistati sa folositi numarul " +
																							 nirNr,
																							 InterfaceStrings.confirmare)) {
					LoggerFactory$1.okDialog(this.parent,
																 "Incercati din nou cu numarul " + (li + 1),
																 InterfaceStrings.atentie);
					numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), false, -1));
					return false;
				}
				if (nirNr != proposedNirNr) {
					if (this.contaLogic.numarNirExists(nirNr, getSocietateId())) {
						if (!AppConfig.getInstance().getBooleanSafe("contaAllowNumarNirRewrite")) {
							LoggerFactory$1.okDialog(this.parent,
																		 "Numar nir " + nirNr +
																		 " deja folosit. Incercati din nou cu numarul generat automat",
																		 InterfaceStrings.atentie);
							numarNir.
									setText("" +
													this.contaLogic.nextNirNumber(getSocietateId(), false, -1));
							return false;
						}

						if (!LoggerFactory$1.
								confirmDialog(this.parent,
																						 "Numar nir " + nirNr +
																						 " deja folosit. Insistati sa folositi acest numar",
																						 InterfaceStrings.confirmare)) {
							LoggerFactory$1.okDialog(this.parent,
																		 "Incercati din nou cu numarul generat automat",
																		 InterfaceStrings.atentie);
							numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), false, -1));
							return false;
						}
					}
					if (!LoggerFactory$1.
							confirmDialog(this.parent,
																					 "Numarul automat de NIR este " + proposedNirNr +
																					 " , insistati sa folositi numarul " +
																					 nirNr,
																					 InterfaceStrings.confirmare)) {
						LoggerFactory$1.okDialog(this.parent,
																	 "Incercati din nou cu numarul generat automat",
																	 InterfaceStrings.atentie);
						numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), false, -1));
						return false;
					}
				}

				// Stock loading, the fiscal flag, the retail and supplier totals, the charges and
				// the due date go to NirManager together with the lines and the collected stock
				// deltas.
				idNir = this.contaLogic.addInvoiceNirWithTotals(nrFactura, "", time, idFurnizor, nirNr,
																	d, transfer, stockDiffQuantities, fiscal,
																	totalAmanuntFaraTva, totalTvaAmanunt,
																	totalAmanuntCuTva, valoareFactura,
																	valoareTva, valoareFactura + valoareTva,
																	valoareCheltuieli,
																	tvaCheltuieli,
																	socId, documentType.tip, comandaType,
																	scadenta);
				// -1 from addInvoiceNirWithTotals means the save failed. The form is kept as it is.
				if (idNir == -1) {
					return false;
				}
				// After a chosen number is saved and the user agrees, nirNr is passed as the third
				// argument to nextNirNumber. When the proposal itself was used, nextNirNumber is
				// called with true instead.
				if (nirNr != proposedNirNr) {
					if (LoggerFactory$1.
							confirmDialog(this.parent,
														"Doriti ca urmatorul numar generat automat sa fie "
														+ ( (nirNr) + 1),
														InterfaceStrings.confirmare)) {
						numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), false, nirNr));
					}
				} else {
					numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), true, -1));
				}
			} else { // este un nir existent
				// An existing invoice has its transfer flag and company set on the object before
				// updateNirInvoice, which also receives the lot ids removed during the edit.
				this.factura.setTransferBased(transfer);
				this.factura.setIdSocietateProprie(socId);
				boolean res = this.contaLogic.updateNirInvoice(nrFactura, "", time, idFurnizor, nirNr,
																		d, factura, nir, this.parent,
																		stockDiffQuantities, fiscal,
																		totalAmanuntFaraTva, totalTvaAmanunt,
																		totalAmanuntCuTva, valoareFactura,
																		valoareTva, valoareFactura + valoareTva,
																		valoareCheltuieli,
																		tvaCheltuieli,
																		documentType.tip, comandaType,
																		idLoturiToRemove, scadenta);
				if (!res) {
					return false;
				}

				idNir = this.nir.getId();

			}
			// The printed company name is the configured societate, unless a specific own company
			// with an id above 0 was chosen.
			String societate = AppConfig.getInstance().getString("societate", null);
			if (socId > 0) {
				societate = ClientManager.getInstance().
																 getPersJuridicaQuietly(socId).getCompanyName();
			}
			this.contaLogic.saveAndPrintNir(this, idNir, d, societate);
			// Label printing is offered only when printEticheteAtNir is positive; a copy count
			// that fails correctInteger skips printing without a message.
			if (AppConfig.getInstance().getIntSafe("printEticheteAtNir") > 0) {
				String n = JOptionPane.showInputDialog(this,
						"Numar exemplare (RAFT) sau seturi (LOT)", "1");
				if (Validators.correctInteger(n)) {
					int nrCopii = Integer.parseInt(n);
					this.contaLogic.printNirLabels(this, d, nrCopii);
				}
			}
			// After success the table, product form and header are all reset, so the next document
			// starts empty.
			itemsTm.setRows(new Vector());
			numarNir.setText("" + this.contaLogic.nextNirNumber(getSocietateId(), false, -1));
			clearProductFields();
			refreshTotals();
			resetForm();

			// Leaving edit mode clears factura and nir and calls action.refresh(), so action must
			// be set before an existing invoice is saved.
			if (this.factura != null) {
				this.factura = null;
				this.nir = null;
				this.action.refresh();
			}
		} catch (NumberFormatException nfe) {
			LoggerFactory$1.
					errorDialog(this.parent, "Verificati corectitudinea datelor",
											InterfaceStrings.nuPotContinua);
			return false;
		}
		this.serieFactura.setText("");
		return true;
	}

	@Override
	public final void execute() {
		this.tipDocument.removeAllItems();
		this.magazii.removeAllItems();
		SharedListenerRegistry.getInstance().removeObjectListener(this.addEntriesObjectListener);
		SharedListenerRegistry.getInstance().removeObjectListener(this.addNotaEntriesVectorListener);
	}

	/**
	 * Appends the given entries as new lines with no adaos, no charges and the 0 TVA rate. Only
	 * product, name, unit, quantity, unit price and warehouse are kept, and barcode data is then
	 * filled for every line.
	 */
	public final void loadItems(Vector<NirEntryFull> vector) {
		for (NirEntryFull ner : vector) {
			Tva tva = TvaManager.getInstance().findTvaByCota(Double.valueOf(0.0).doubleValue());
			double cota = tva.getCota();
			double ppuc = ner.getPpuc();
			addNirLineSimple(ner.getIngredientId(), ner.getDenumireProdus(), ner.getUm(),
											 ner.getCant(), ner.getPpuc(), -1.0, ner.getIdUnit(), ner.getIdMagazie(), ner.getMagazie(),
											 Double.valueOf(0.0).doubleValue(), tva.getId());
		}
		Vector v = itemsTm.data;
		fillIdentifiers(v);
		itemsTm.setRows(v);
	}

	/**
	 * Static accessors and delegates from here on expose private state and operations to the
	 * listener and handler classes; the trivial ones do nothing beyond that.
	 */
	public static void reloadSuppliersFor(EditNirPanel panel) {
		panel.reloadSuppliers();
	}

	public static FilterableListModel getComboModel(EditNirPanel panel) {
		return panel.comboModel;
	}

	public static void reloadMagaziiFor(EditNirPanel panel) {
		panel.reloadMagazii();
	}

	public static void updateUnitTextFor(EditNirPanel panel) {
		panel.updateUnitText();
	}

	public static void updateTvaForProductFor(EditNirPanel panel) {
		panel.updateTvaForProduct();
	}

	/**
	 * Selects the warehouse that NirManager.getLotForNirEntry returns for the selected stock; with
	 * no stock or no result, the choice stays as it was.
	 */
	public static void selectMagazieForProduct(EditNirPanel panel) {
		Stock s = (Stock)panel.produse.getSelectedItem();
		if (s != null) {
			Warehouse m = panel.contaLogic.getLotForNirEntry(s.getId());
			if (m != null) {
				panel.magazii.setSelectedItem(m);
			}
		}
	}

	public static JTextField getValoareAchizitieText(EditNirPanel panel) {
		return panel.valoareAchizitieText;
	}

	public static AutoCompleteComboBox getProduse(EditNirPanel panel) {
		return panel.produse;
	}

	public static JComboBox getMagazii(EditNirPanel panel) {
		return panel.magazii;
	}

	/**
	 * Chooses where focus goes next: target when no product is selected, focusProject after an
	 * error when a goods warehouse is chosen for a stock that has no product, and next otherwise.
	 */
	public static Component checkFocusTarget(EditNirPanel panel,
																					 Component next,
																					 Component target,
																					 Component focusProject) {
		Stock s = (Stock)panel.produse.getSelectedItem();
		if (s == null) {
			System.out.println("Stock s is null: return focus to produse");
			return target;
		} else {
			if (panel.isRawMaterialStore()) {
				Product p = panel.stockLogic.findProduct(s.getId());
				if (p == null) {
					Warehouse m = (Warehouse)panel.magazii.getSelectedItem();
					LoggerFactory$1.errorDialog(panel.parent,
																		"Magazia " + m.name +
																		" nu accepta materii prime ! Alegeti alta magazie !",
																		InterfaceStrings.nuPotContinua);
					return focusProject;
				}
			}
			return next;
		}
	}

	/**
	 * Prefills prices for the selected stock and records oldPrice for the later price-change check
	 * in addProductLine.
	 */
	public static void fillPricesFromStock(EditNirPanel panel) {
		Stock s = (Stock)panel.produse.getSelectedItem();
		if (s != null) {
			Product p = panel.stockLogic.findProduct(s.getId());
			// Outside a goods warehouse, a stock with no product gets no selling price, the Fara
			// pret vz mode and an oldPrice of 0.
			if (!panel.isRawMaterialStore() && p == null) {
				panel.pretCuTvaText.setText("");
				panel.pretFaraTvaText.setText("");
				panel.faraPretRadio.setSelected(true);
				panel.oldPrice = 0;
			} else {
				double pretStoc = PriceManager.getInstance().getPrice(p);
				panel.pretCuTvaText.setText(AppUtils.formatCurrency(pretStoc));
				Categorie c = ProductCatalog.getInstance().findCategoryByIdSafe(p.getIdCategorie());
				double cota = TvaManager.getInstance().findTvaById(c.getIdTva()).getCota();
				TvaManager tvaManager = TvaManager.getInstance();
				// The net price is derived from the stored gross price and the category rate, and
				// the gross-price radio button receives focus.
				double pretFaraTva = TvaManager.computeNetPrice(pretStoc, cota);
				panel.pretFaraTvaText.setText(AppUtils.formatCurrency(pretFaraTva));
				panel.pretCuTvaRadio.requestFocus();
				panel.oldPrice = pretStoc;
			}
			// The purchase value is always prefilled from NirManager.computeStockValue, including
			// when no selling price applies.
			double pretMateriePrima = panel.contaLogic.computeStockValue(s.getId(), false);
			panel.valoareAchizitieText.setText(AppUtils.formatCurrency(pretMateriePrima));
		}
	}

	public static JTextField getCodBareTF(EditNirPanel panel) {
		return panel.codBareTF;
	}

	public static JTextField getProdusFacturaText(EditNirPanel panel) {
		return panel.produsFacturaText;
	}

	public static JComboBox getTva(EditNirPanel panel) {
		return panel.tva;
	}

	public static JTextField getUmText(EditNirPanel panel) {
		return panel.umText;
	}

	public static JTextField getCheltuieliPeProdus(EditNirPanel panel) {
		return panel.cheltuieliPeProdus;
	}

	public static JTextField getValoareTvaProdus(EditNirPanel panel) {
		return panel.valoareTvaProdus;
	}

	public static JTextField getCantitateNeta(EditNirPanel panel) {
		return panel.cantitateNeta;
	}

	public static JTextField getReducereText(EditNirPanel panel) {
		return panel.reducereText;
	}

	public static JTextField getNrPachete(EditNirPanel panel) {
		return panel.nrPachete;
	}

	public static JTextField getAdaosText(EditNirPanel panel) {
		return panel.adaosText;
	}

	public static JButton getAdauga(EditNirPanel panel) {
		return panel.adauga;
	}

	public static JTextField getPretCuTvaText(EditNirPanel panel) {
		return panel.pretCuTvaText;
	}

	public static JTextField getPretFaraTvaText(EditNirPanel panel) {
		return panel.pretFaraTvaText;
	}

	public static boolean isRawMaterialStoreFor(EditNirPanel panel) {
		return panel.isRawMaterialStore();
	}

	public static JTextField getValoareFactura(EditNirPanel panel) {
		return panel.valoareFactura;
	}

	public static JTextField getValoareTvaTotal(EditNirPanel panel) {
		return panel.valoareTvaTotal;
	}

	public static JTextField getCheltuieliAsociate(EditNirPanel panel) {
		return panel.cheltuieliAsociate;
	}

	public static JTextField getTvaCheltuieli(EditNirPanel panel) {
		return panel.tvaCheltuieli;
	}

	public static JTextField getCursValutar(EditNirPanel panel) {
		return panel.cursValutar;
	}

	public static JTextField getSerieFactura(EditNirPanel panel) {
		return panel.serieFactura;
	}

	public static ReportTableModel2 getItemsTm(EditNirPanel panel) {
		return panel.itemsTm;
	}

	public static AutoCompleteComboBox getFurnizori(EditNirPanel panel) {
		return panel.furnizori;
	}

	public static JComboBox getTipComanda(EditNirPanel panel) {
		return panel.tipComanda;
	}

	public static StockLogic getStockLogic(EditNirPanel panel) {
		return panel.stockLogic;
	}

	public static NirManager getContaLogic(EditNirPanel panel) {
		return panel.contaLogic;
	}

	/**
	 * Looks up the typed text, trimmed and without newlines, with findProductByName, then goes
	 * from product to cached product to stock id to stock. It selects the stock and returns true
	 * only when a stock is found.
	 */
	public static boolean findProductByCodeBare(EditNirPanel panel) {
		Stock s = null;
		final String barcode = panel.codBareTF.getText().trim().replaceAll("\n",
					"");
		Product p = ProductCatalog.getInstance().findProductByName(barcode);
		if (p != null) {
			ProductRowHelper helper = panel.contaLogic.productRowHelper;
			int idProdus = p.getId();
			Product cached = helper.productSource.findCachedProduct(idProdus);
			int idIngredient = panel.stockLogic.getStockIdByProduct(cached.getId());
			s = panel.stockLogic.findStock(idIngredient);
		}
		if (s != null) {
			panel.produse.setSelectedItem(s);
			return true;
		}
		return false;
	}

	public static void clearProductFieldsFor(EditNirPanel panel) {
		panel.clearProductFields();
	}

	/**
	 * Turns the product form into a table line. It validates the fields, derives the unit purchase
	 * price and TVA, may update the selling price at the invoice date, records a stock delta, and
	 * either appends the line or replaces the one being edited.
	 */
	public static void addProductLine(EditNirPanel panel) {

		// Requires a selected stock; its id and unit id identify the line, while the name and unit
		// text come from the editable fields.
		Stock s = (Stock)panel.produse.getSelectedItem();
		int idProdus = s.getId();
		int idUnitateMasura = s.getIdUnit();
		String denumire = panel.produsFacturaText.getText();
		String um = panel.umText.getText();

		if (!Validators.correctString(denumire)) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Va rugam completati produsul",
											InterfaceStrings.nuPotContinua);
			return;
		}

		if (!Validators.correctString(um)) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Va rugam completati unitatea de masura",
											InterfaceStrings.nuPotContinua);
			return;
		}
		String text;

		if (!Validators.correctDouble(text = panel.cantitateNeta.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Cantitatea pe pachet trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.cantitateNeta.requestFocus();
			return;
		}
		String pacheteText;

		if (!Validators.correctDouble(pacheteText = panel.nrPachete.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Numar pachete trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.nrPachete.requestFocus();
			return;
		}

		String procentReducereText;
		if (!Validators.correctDouble(procentReducereText = panel.reducereText.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Reducerea trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.reducereText.requestFocus();
			return;
		}

		String valoareText;
		if (!Validators.correctDouble(valoareText = panel.valoareAchizitieText.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Valoarea de achizitie trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.valoareAchizitieText.requestFocus();
			return;
		}

		double reducereValue = NumberParser.parse(procentReducereText);
		double cantitatePePachet = NumberParser.parse(text);
		double pretAchizitie = 0;
		double nrPachete = 0;
		// Zero packages is refused here, before the quantity is formed from packages times
		// quantity per package.
		if ( (nrPachete = NumberParser.parse(pacheteText)) == 0) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Numar pachete trebuie sa fie diferit de 0",
											InterfaceStrings.nuPotContinua);
			panel.nrPachete.requestFocus();
			return;
		}

		// An unreadable expiry date counts as no date. It blocks the line only when
		// lotExpirareRequired is on, just as an empty lot number blocks it only with
		// lotNrRequired.
		Date expiraLot = null;
		try {
			expiraLot = panel.lotDataExpirare.getValue();
		} catch (ParseException ex) {
		}
		String nrLot = panel.lotNumar.getText();
		if (AppConfig3.getInstance().lotExpirareRequired) {
			if (expiraLot == null) {
				LoggerFactory$1.
						errorDialog(panel.parent,
												"Completati corect data expirarii",
												InterfaceStrings.nuPotContinua);
				return;
			}
		}
		if (AppConfig3.getInstance().lotNrRequired) {
			if (!Validators.correctString(nrLot)) {
				LoggerFactory$1.
						errorDialog(panel.parent,
												"Completati corect numarul lotului",
												InterfaceStrings.nuPotContinua);
				return;
			}
		}

		// Charges typed for the product count in the line value only while cheltuieliExists is
		// true.
		double valoareLinie =
						AppUtils.parseNumber(valoareText);
		String textCheltuieli;
		if (Validators.correctDouble(textCheltuieli = panel.cheltuieliPeProdus.getText())) {
			if (panel.cheltuieliExists) {
				valoareLinie += Double.valueOf(textCheltuieli);
			}
		}

		// -1 marks the price values that were not chosen. With Fara pret vz in a goods warehouse
		// the line is refused; elsewhere it is kept without a selling price.
		double adaos = -1;
		double pretCuTva = -1;
		double pretFaraTva = -1;
		try {
			if (panel.adaosRadio.isSelected()) {
				adaos = NumberParser.parse(panel.adaosText.getText()) / 100;
			} else if (panel.pretCuTvaRadio.isSelected()) {
				pretCuTva = NumberParser.parse(panel.pretCuTvaText.getText());
			} else if (panel.pretFaraTvaRadio.isSelected()) {
				pretFaraTva = NumberParser.parse(panel.pretFaraTvaText.getText());
			} else if (panel.isRawMaterialStore()) {
				LoggerFactory$1.
						errorDialog(panel.parent,
												"Va rugam completati pretul de vanzare sau adaosul",
												InterfaceStrings.nuPotContinua);
				return;
			}

		} catch (NumberFormatException nfe) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Verificati corectitudinea datelor",
											InterfaceStrings.nuPotContinua);
			return;
		}

		// The selected rate's id goes into the line, while cota is the product category's rate,
		// falling back to the global tvaPercent.
		Tva tva = (Tva)panel.tva.getSelectedItem();
		double cota =
						TvaManager.getInstance().tvaPercent;
		Product p;
		if ((p = panel.stockLogic.findProduct(idProdus)) != null) {
			Integer idCategorie = p.getIdCategorie();
			idCategorie = ProductCatalog.getInstance().findCategoryByIdSafe(idCategorie).getIdTva();
			cota = TvaManager.getInstance().findTvaById(idCategorie).getCota();
		}
		double valoareTva;
		String valoareTvaText;
		if (!Validators.correctDouble(valoareTvaText = panel.valoareTvaProdus.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Completati corect valoarea TVA",
											InterfaceStrings.nuPotContinua);
			panel.valoareTvaProdus.setText("");
			panel.valoareTvaProdus.requestFocus();
			return;

		}
		valoareTva = NumberParser.parse(valoareTvaText);
		// With a zero global TVA and includeTvaInCost on, the TVA amount is folded into the line
		// value and the line uses the 0 rate when one exists.
		if (NumberParser.isZero(TvaManager.getInstance().tvaPercent)) {
			if (AppConfig3.getInstance().includeTvaInCost) {
				// TVA-ul intra in valoarea de achizitie
				valoareLinie += valoareTva;
				valoareTva = 0;
				Tva t = TvaManager.getInstance().findTvaByCota(0.0);
				if (t != null) {
					tva = t;
				}
			}
		}

		int idMagazie = -1;

		// Example: a value of 240 for 12 packages of 2 gives 24 units at 10 each. A 5 % discount
		// makes it 9.5, and the TVA amount is cut by the same 5 %.
		double cantitate = (nrPachete * cantitatePePachet);
		pretAchizitie = (valoareLinie / cantitate) *
										(100 - reducereValue) / (100);
		valoareTva = valoareTva * (100 - reducereValue) / 100;
		// A quantity per package of 0 is caught here, after the division, so the price computed
		// from it is never stored.
		if (cantitate == 0) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Cantitatea incorecta",
											InterfaceStrings.nuPotContinua);
			return;
		}

		Warehouse m = (Warehouse)panel.magazii.
						getSelectedItem();
		idMagazie = m.id;
		String magazie = m.name;
		// Putting a product into a warehouse where it is not yet present needs confirmation.
		if (!panel.contaLogic.isProductInMagazie(idProdus, m.id)) {
			if (!LoggerFactory$1.
					confirmDialog(panel.parent,
														 "Introducem produsul " + denumire + " in magazia " +
														 m.name,
														 InterfaceStrings.confirmare)) {
				return;
			}
		}
		// Unit price and TVA amount are converted at the exchange rate, which is 1 when the field
		// is empty: 9.5 at rate 5 becomes 47.5.
		double curs = 1;
		if (Validators.correctDouble(text = panel.cursValutar.getText())) {
			curs = Double.valueOf(text);
		}
		if (pretAchizitie != -1) {
			pretAchizitie = pretAchizitie * curs;
		}
		if (valoareTva != -1) {
			valoareTva = valoareTva * curs;
		}
		NirEntryFull ner = new NirEntryFull(-1, -1, idProdus, denumire, um, cantitate,
																				pretAchizitie,
																				adaos, pretFaraTva, pretCuTva,
																				valoareTva,
																				idUnitateMasura, cota, idMagazie,
																				magazie,
																				tva.getId());

		// compute fills the derived columns, including the selling price with TVA that is then
		// checked against oldPrice.
		ner.setNrCrt(panel.itemsTm.data.size() + 1);
		ner.compute();
		double oldPrice = panel.oldPrice;
		double newPrice = ner.getPpuvtva();
		// A positive new price that differs from oldPrice may be written to the price list. With
		// confirmPriceChange on, a first question decides whether to try. The second question,
		// about applying the price at the invoice date, cancels the whole line when refused.
		if (newPrice > 0 && (newPrice != oldPrice)) {
			boolean priceUpdate = true;
			if (AppConfig3.getInstance().confirmPriceChange) {
				// pretul s-a modificat ! mesaj
				priceUpdate = LoggerFactory$1.
											confirmDialog(panel.parent, "Modificam pretul de vanzare",
										InterfaceStrings.confirmare);
			}
			if (priceUpdate) {
				try {
					Date currentDate = panel.data.getValue();
					String dstr = DateFormats3.dateFormat.format(currentDate);
					if (!LoggerFactory$1.
							confirmDialog(panel,
																				 "Pretul de vanzare va fi modificat LA DATA FACTURII (" +
																				 dstr + ") !!! . Continuam",
																				 InterfaceStrings.confirmare)) {
						return;
					}
					DoubleValues values = PriceManager.getInstance().
																createPriceValues(newPrice,
																						m.type);
					PriceManager.getInstance().updatePriceOnDate(ner.getIngredientId(), values,
							currentDate, true);
				} catch (ParseException ex1) {
					AppLogger.logError(panel, ex1);
					return;
				}
			}
		}
		if (p != null) {
			fillLineDetails(ner, p.getId());
		}
		// Stock delta for the save. removeLine fills the same two id fields the same way with the
		// quantity negated, so an added and then removed line cancels out.
		StockAllocation sa = new StockAllocation();
		sa.stockId = idMagazie;
		sa.warehouseId = idProdus;
		sa.quantity = cantitate;
		panel.stockDiffQuantities.add(sa);
		Vector d = panel.itemsTm.data;
		// When editing, the user either replaces the original row, keeping its lot id and updating
		// that lot's number and expiry, or keeps it and adds a copy with a new lot. A lot id that
		// no longer resolves cancels the line.
		if (panel.lineToEdit != null) {
			if (LoggerFactory$1.
					confirmDialog(panel.parent,
														 "Inlocuiesc inregistrarea originala? DA = inlocuire, NU = duplicare",
														 InterfaceStrings.confirmare)) {
				int position = panel.lineToEdit.getPositionForEdit();
				int idLot = panel.lineToEdit.getIdLot();
				if (idLot > 0) {
					ner.setIdLot(idLot);
					StockLot lot = panel.lineToEdit.getLot();
					if (lot == null) {
						lot = panel.stockLogic.findLot(idLot);
					}
					if (lot == null) {
						LoggerFactory$1.
								errorDialog(panel.parent,
										"Lotul cu id-ul " + idLot + " nu exista. ",
														InterfaceStrings.atentie);
						return;
					}
					lot.lotNumber = nrLot;
					lot.expiryDate = expiraLot;
					ner.setLot(lot);
				}

				// The original row is removed at the position stored by editLine, and the new line
				// is then appended at the end.
				d.removeElementAt(position);
			} else {
				StockLot lot = new StockLot();
				lot.expiryDate = expiraLot;
				lot.lotNumber = nrLot;
				ner.setIdLot(-1);
				ner.setLot(lot);
			}
		} else {
			StockLot lot = new StockLot();
			lot.expiryDate = expiraLot;
			lot.lotNumber = nrLot;
			ner.setIdLot(-1);
			ner.setLot(lot);
		}
		d.add(ner);
		panel.itemsTm.fireTableDataChanged();
		panel.clearProductFields();
		panel.refreshTotals();
		// After clearing, the product name and unit are put back and the product selection is
		// emptied, with focus returned to the product combo for the next line.
		panel.produsFacturaText.setText(denumire);
		panel.umText.setText(um);
		panel.codBareTF.setText("");
		panel.produse.setSelectedItem(null);
		panel.produse.requestFocus();
	}

	/**
	 * Derives the product TVA from the entered value according to the document type; types not
	 * listed leave the fields alone.
	 */
	public static void applyTipDocumentRules(EditNirPanel panel) {
		InvoiceType d = (InvoiceType)panel.tipDocument.getSelectedItem();
		// A null selection is only logged, and the fields are not touched.
		if (d == null) {
			String message = "Tip document is null : " +
											 panel.tipDocument.getSelectedItem();
			System.out.println("Message : " + message);
			AppLogger.logWarning(panel, message);
			return;
		}

		// BonFiscal treats the value as including TVA and splits it. Factura adds TVA on top, so
		// 100 at rate 0.19 gives 19. BorderouAchizitii keeps the value and sets TVA to 0.
		switch (d) {
			case BonFiscal:
				Tva tva = (Tva)panel.tva.getSelectedItem();
				double cota = tva.getCota();
				panel.recalculateFromValue(cota);
				break;
			case Factura:
				tva = (Tva)panel.tva.getSelectedItem();
				double valueIncludingCoti = NumberParser.parse(panel.valoareAchizitieText.getText()) *
																		tva.getCota();
				panel.valoareTvaProdus.setText(AppUtils.formatCurrency(valueIncludingCoti));
				break;
			case BorderouAchizitii:
				panel.recalculateFromValue(0);
				break;
			default:
				break;
		}
	}

	/**
	 * Spreads the invoice charges over the product in proportion to its value and adds the
	 * matching share of the charges' TVA to the product TVA. With no positive charges it does
	 * nothing.
	 */
	public static void computeCheltuieliPerProdus(EditNirPanel panel) {
		String text = panel.cheltuieliAsociate.getText();
		double totalCheltuieli = 0;
		if (Validators.correctDouble(text)) {
			totalCheltuieli = Double.valueOf(text);
		}
		if (totalCheltuieli > 0) {
			double total = 0;
			text = panel.valoareFactura.getText();
			if (Validators.correctDouble(text)) {
				total = Double.valueOf(text);
			}
			if (total > 0) {
				double valoareProdus = 0;
				text = panel.valoareAchizitieText.getText();
				if (Validators.correctDouble(text)) {
					valoareProdus = Double.valueOf(text);
				}
				//-- cheltuieli proportionale cu produsul
				double chP = (valoareProdus * totalCheltuieli) / (total - totalCheltuieli);
				panel.cheltuieliPeProdus.setText(AppUtils.formatCurrency(chP));
				text = panel.tvaCheltuieli.getText();
				double cotaCheltuieli = 0;
				if (Validators.correctDouble(text)) {
					cotaCheltuieli = Double.valueOf(text);
				}
				text = panel.cheltuieliPeProdus.getText();
				double cheltuieliPeProdus = 0;
				if (Validators.correctDouble(text)) {
					cheltuieliPeProdus = Double.valueOf(text);
				}
				// The product's TVA share is the charges' TVA times its share of the charges: 19
				// of TVA on 100 of charges, with 20 allocated, adds 3.8. The share is read back
				// from the text just written to the field.
				double tvaPerProdus = cotaCheltuieli * cheltuieliPeProdus / totalCheltuieli;
				text = panel.valoareTvaProdus.getText();
				double valoareTvaProdus = 0;
				if (Validators.correctDouble(text)) {
					valoareTvaProdus = Double.valueOf(text);
				}
				panel.valoareTvaProdus.setText(AppUtils.formatCurrency(tvaPerProdus +
								valoareTvaProdus));
			} else {
				LoggerFactory$1.
						errorDialog(panel, "Introduceti TOTAL Val/TVA",
												InterfaceStrings.nuPotContinua);
				panel.valoareAchizitieText.setText("");
				panel.valoareTvaProdus.setText("");
				panel.valoareFactura.requestFocus();
			}
		}
	}

	public static JRadioButton getAdaosRadio(EditNirPanel panel) {
		return panel.adaosRadio;
	}

	/**
	 * Calculeaza preturile de vanzare din valoarea de achizitie si adaosul dat ca fractie.
	 */
	public static void computePretFromPurchase(EditNirPanel panel, final double adaos) {
		String cantitateText;
		if (!Validators.correctDouble(cantitateText = panel.cantitateNeta.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Cantitatea pe pachet trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.cantitateNeta.requestFocus();
			return;
		}
		String pacheteText;
		if (!Validators.correctDouble(pacheteText = panel.nrPachete.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Numar pachete trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.nrPachete.requestFocus();
			return;
		}
		String valoareText;
		if (!Validators.correctDouble(valoareText = panel.valoareAchizitieText.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent,
											"Valoarea de achizitie trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.valoareAchizitieText.requestFocus();
			return;
		}
		String procentReducereText;
		if (!Validators.correctDouble(procentReducereText = panel.reducereText.getText())) {
			LoggerFactory$1.
					errorDialog(panel.parent, "Reducerea trebuie sa fie un numar",
											InterfaceStrings.nuPotContinua);
			panel.reducereText.requestFocus();
			return;
		}
		double tva = ((Tva)panel.tva.getSelectedItem()).getCota();
		// Example: a value of 200 for 10 packages of 2 is 10 per unit. A 10 % discount gives 9,
		// adaos 0.5 gives 13.5 net, and rate 0.19 gives 16.065 with TVA.
		double pretFaraTva = NumberParser.parse(valoareText) /
						(NumberParser.parse(pacheteText) * NumberParser.parse(cantitateText)) *
						(100 - NumberParser.parse(procentReducereText)) / (100) * (adaos + 1);
		double pretCuTva = pretFaraTva * (tva + 1);
		panel.pretCuTvaText.setText(AppUtils.formatCurrency(pretCuTva));
		panel.pretFaraTvaText.setText(AppUtils.formatCurrency(pretFaraTva));
	}

	public static JRadioButton getPretCuTvaRadio(EditNirPanel panel) {
		return panel.pretCuTvaRadio;
	}

	/**
	 * Back-computes the adaos percentage from a typed selling price. It returns quietly when no
	 * stock is selected, the warehouse is not a goods one, any input is not a number, the target
	 * is none of the three handled fields, or the stock has no product.
	 */
	public static void updateAdaosFromPrice(EditNirPanel panel, Component target) {

		Stock s = (Stock)panel.produse.getSelectedItem();
		if (s == null) {
			return;
		}
		if (!panel.isRawMaterialStore()) {
			return;
		}
		String reducere = null;
		String cantitate = null;
		String nrPachete = null;
		String valoareAchizitie = null;
		if (!Validators.correctDouble(cantitate = panel.cantitateNeta.getText())) {
			return;
		}
		if (!Validators.correctDouble(nrPachete = panel.nrPachete.getText())) {
			return;
		}
		if (!Validators.correctDouble(valoareAchizitie = panel.valoareAchizitieText.getText())) {
			return;
		}
		if (!Validators.correctDouble(reducere = panel.reducereText.getText())) {
			return;
		}
		String text = panel.pretCuTvaText.getText();
		String text1 = panel.pretFaraTvaText.getText();
		if (target.equals(panel.nrPachete) || target.equals(panel.pretCuTvaText)) {
			if (!Validators.correctDouble(text)) {
				return;
			}
		} else if (target.equals(panel.pretFaraTvaText)) {
			if (!Validators.correctDouble(text1)) {
				return;
			}
		} else {
			return;
		}
		Product p = panel.stockLogic.findProduct(s.getId());
		if (p == null) {
			return;
		}
		double pretFaraTvaVanzare = 0;
		// pretCuTvaAchizitie holds the discounted unit purchase value, computed as in
		// computePretFromPurchase but without adaos.
		double pretCuTvaAchizitie =
						NumberParser.parse(valoareAchizitie) /
						(NumberParser.parse(nrPachete) *
						NumberParser.parse(cantitate)) *
						(100 - NumberParser.parse(reducere)) / (100);
		// From the gross price field, the net price is derived with the category rate; from the
		// net field, it is read directly.
		if (target.equals(panel.nrPachete) || target.equals(panel.pretCuTvaText)) {
			double pretVanzare = NumberParser.parse(text);
			Categorie c = ProductCatalog.getInstance().findCategoryByIdSafe(p.getIdCategorie());
			pretFaraTvaVanzare = pretVanzare / (TvaManager.getInstance().findTvaById(c.getIdTva()).getCota() + 1);
		} else if (target.equals(panel.pretFaraTvaText)) {
			pretFaraTvaVanzare = NumberParser.parse(text1);
		}
		double pretCuTvaVanzare = NumberParser.parse(text);

		// whatToPrint 3 measures adaos on the gross price and 2 on the net price: a unit cost of
		// 10 and a price of 15 give 50. Other values leave the field unchanged.
		if (panel.whatToPrint == 3) {
			double adaos = (pretCuTvaVanzare / pretCuTvaAchizitie - 1) * 100;
			panel.adaosText.setText(AppUtils.formatCurrency(adaos));
			return;
		}
		if (panel.whatToPrint == 2) {
			// compute adaos price without tva
			double adaos = (pretFaraTvaVanzare / pretCuTvaAchizitie - 1) * 100;
			panel.adaosText.setText(AppUtils.formatCurrency(adaos));
		}
	}

	public static JRadioButton getPretFaraTvaRadio(EditNirPanel panel) {
		return panel.pretFaraTvaRadio;
	}

	/**
	 * Sets the flag and returns the value just assigned.
	 */
	public static boolean setCheltuieliExists(EditNirPanel panel, boolean v) {
		return panel.cheltuieliExists = v;
	}

	public static void refreshDifferencesFor(EditNirPanel panel) {
		panel.refreshDifferences();
	}

	public static JTextField getNumarNir(EditNirPanel panel) {
		return panel.numarNir;
	}

	/**
	 * Removes a table row and records what saving must undo: the row's lot id, when it was saved,
	 * for deletion, and a negative stock delta of its quantity.
	 */
	public static void removeLine(EditNirPanel panel, NirEntryFull nir, int selectedRow) {
		int idLot = nir.getIdLot();
		if (idLot > 0) {
			panel.idLoturiToRemove.add(idLot);
		}
		StockAllocation sa = new StockAllocation();
		sa.stockId = nir.getIdMagazie();
		sa.warehouseId = nir.getIngredientId();
		sa.quantity = -nir.getCant();
		panel.stockDiffQuantities.add(sa);
		panel.itemsTm.data.removeElementAt(selectedRow);
		panel.itemsTm.fireTableDataChanged();
		panel.refreshTotals();
	}

	/**
	 * Loads a table row into the product form and marks it as lineToEdit for addProductLine.
	 */
	public static void editLine(EditNirPanel panel, NirEntryFull nirEntry, int position) {
		nirEntry.setPositionForEdit(position);
		panel.lineToEdit = nirEntry;
		int idArticol = nirEntry.getIngredientId();
		Stock s = panel.stockLogic.findStock(idArticol);
		panel.produse.setSelectedItem(s);
		String denumire = nirEntry.getDenumireProdus();
		panel.produsFacturaText.setText(denumire);
		int idTva = nirEntry.getIdTva();
		Tva t = TvaManager.getInstance().findTvaById(idTva);
		panel.tva.setSelectedItem(t);
		String um = nirEntry.getUm();
		panel.umText.setText(um);
		int idMagazie = nirEntry.getIdMagazie();
		Warehouse m = panel.stockLogic.getWarehouse(idMagazie);
		panel.magazii.setSelectedItem(m);
		panel.valoareAchizitieText.setText(AppUtils.formatCurrency(nirEntry.
				getValoareCumparare()));
		panel.valoareTvaProdus.setText(AppUtils.formatCurrency(nirEntry.getTvaFurnizorTotal()));
		panel.oldPrice = nirEntry.getPpuvtva();
		// The whole quantity goes into Numar pachete with 1 per package, so adding the line again
		// gives the same quantity.
		panel.cantitateNeta.setText("1");
		panel.nrPachete.setText(AppUtils.formatCurrency(nirEntry.getCant()));
		// Lines flagged facturaOnly open in Fara pret vz mode; others open in Pret vz cu tva mode
		// with their selling price.
		if (nirEntry.isFacturaOnly()) {
			panel.pretCuTvaText.setText("");
			panel.faraPretRadio.doClick();
			panel.faraPretRadio.setSelected(true);
		} else {
			panel.pretCuTvaText.setText(AppUtils.formatCurrency(nirEntry.getPpuvtva()));
			panel.pretCuTvaRadio.doClick();
			panel.pretCuTvaRadio.setSelected(true);
		}
		// we have a link to lot -> edit it
		StockLot lot = nirEntry.getLot();
		// A saved lot is loaded when it is not already attached. A missing lot ends the method
		// after an error, with lineToEdit already set. The lot's number and expiry are shown only
		// when both are present.
		if (nirEntry.getIdLot() > 0) {
			if (lot == null) {
				lot = panel.stockLogic.findLot(nirEntry.getIdLot());
			}
			if (lot == null) {
				LoggerFactory$1.
						errorDialog(panel.parent,
												"Lot inexistent " + nirEntry.getIdLot(),
												InterfaceStrings.atentie);
				return;
			}
			nirEntry.setLot(lot);
			if (lot.expiryDate != null && Validators.correctString(lot.lotNumber)) {
				panel.lotDataExpirare.setValue(lot.expiryDate);
				panel.lotNumar.setText(lot.lotNumber);
			}
		}
	}

	public static Component getParentComponent(EditNirPanel panel) {
		return panel.parent;
	}

	public static boolean saveNirFor(EditNirPanel panel) {
		return panel.saveNir();
	}

	public static JRadioButton getCuIncarcare(EditNirPanel panel) {
		return panel.cuIncarcare;
	}

	public static void refreshTotalsFor(EditNirPanel panel) {
		panel.refreshTotals();
	}

	public static Factura getFactura(EditNirPanel panel) {
		return panel.factura;
	}

	/**
	 * Imports Excel rows as lines through NirImportLineHandler, using the first product section
	 * and the header totals. With an empty section list, get(0) throws an exception that these
	 * catch blocks do not cover.
	 */
	public static void importExcelFile(EditNirPanel panel, File file) {
		try {
			StringBuffer errors = new StringBuffer();
			final Sectie sectie0 = ProductCatalog.getInstance().getSections().
															 get(0);
			final int idSectie = sectie0.getId();
			NirTotals totals = panel.readInvoiceValues();
			StatementParseHandler sph = new StatementParseHandler(
							new NirImportLineHandler(panel, errors, idSectie, sectie0),
							totals.valoareFactura, totals.valoareTva, totals.valoareCheltuieli, totals.tvaCheltuieli);
			LoggerFactory$1.readExcel(file, sph);
		} catch (IOException e) {
			AppLogger.logError(panel, e);
		} catch (BiffException e) {
			AppLogger.logError(panel, e);
		}
	}

	public static AmountHolder getExcelItems(EditNirPanel panel, File file) {
		return panel.readExcelItems(file);
	}

	/**
	 * Imports lines separated by ';' holding code, unit name, quantity, total, charges and a sixth
	 * field. Unit names not found are saved as new units, and the code is mapped to a stock
	 * through OrderManager.findByName.
	 */
	public static void importTextFile(EditNirPanel panel, String fileName) {
		LineNumberReader lnr = null;
		try {
			lnr = new LineNumberReader(new FileReader(fileName));
			Warehouse m = (Warehouse)panel.magazii.getSelectedItem();
			String line = lnr.readLine();
			int lineNo = 1;
			while (line != null) {
				Vector items = NumberParser.split(line, ';');
				String idStr = (String)items.get(0);
				String um = (String)items.get(1);
				Unit o = UnitsManager.getInstance().findByName(um);
				int idUm = -1;
				if (o == null) {
					idUm = UnitsManager.getInstance().saveUnit(um);
				} else {
					idUm = o.code;
				}
				ExportMapping ho = OrderManager.getInstance().findByName(idStr);
				if (ho == null) {
					// An unmapped code cancels the whole import: resetForm drops every line added
					// so far.
					LoggerFactory$1.
							errorDialog(panel.parent,
													"Mapare inexistenta pt cod WinMentor: " +
													idStr + " la linia " + lineNo +
													". Anulez tot! Actualizati nomenclatorul de articole !! ",
													InterfaceStrings.nuPotContinua);
					panel.resetForm();
					return;
				}
				Double cantitate = NumberParser.parse( (String)items.get(2));
				Double total = NumberParser.parse( (String)items.get(3));
				double cheltuieli = -1;
				String cp = (String)items.get(5);
				// The fifth field is read as charges only when the sixth is not "mp". Lines with
				// fewer than six fields throw and end the import through the general catch,
				// keeping the lines added before them.
				if (!cp.equalsIgnoreCase("mp")) {
					if (Validators.correctDouble(cp = (String)items.get(4))) {
						cheltuieli = NumberParser.parse(cp);
					}
				}
				// Example: quantity 4 and total 20 give a unit price of 5. The charges value, when
				// read, goes into the adaos argument of addNirLine, together with tva id 1.
				double price = total / cantitate;
				int id = ho.code;
				final String denumire = panel.stockLogic.findStock(id).getLabel();
				panel.addNirLine(id, denumire, um, cantitate, price, cheltuieli,
												idUm, m.id, m.name, 1, 0, 0);
				line = lnr.readLine();
				lineNo++;
			}
		} catch (Exception ex) {
			AppLogger.logError(panel, ex);
		} finally {
			try {
				DatabaseManager.getInstance().commit();
			} catch (SQLException ex) {
				AppLogger.logError(panel, ex);
			}
			DatabaseManager.getInstance().release();
		}
	}

	/**
	 * Hands Excel parsing to LineImportHandler with the chosen warehouse and this panel; read
	 * errors are logged.
	 */
	public static void importLineItems(EditNirPanel panel, File file, Warehouse m) {
		try {
			LineImportHandler handler = new LineImportHandler(panel.parent, panel.stockLogic, m,
					panel);
			LoggerFactory$1.readExcel(file, handler, 0);
		} catch (IOException e) {
			AppLogger.logError(panel, e);
		} catch (BiffException e) {
			AppLogger.logError(panel, e);
		}
	}

	/**
	 * Imports lines separated by '|' and trimmed of spaces, using the code, quantity, unit label
	 * and price fields. Each line that fails a check is logged with its number and skipped, and
	 * the rest go to ip.stockIndex.addNirLine.
	 */
	public static void importCsvFile(EditNirPanel panel, String fileName, Warehouse m) {
		StockContext ip = new StockContext(panel.stockLogic, m, panel);
		try {
			LineNumberReader lnr = new LineNumberReader(new FileReader(fileName));
			String line = lnr.readLine();
			int lineNo = 1;
			while (line != null) {
				Vector items = NumberParser.splitAndTrim(line, '|', ' ');
				String articolCode = (String)items.get(0);
				String articolQuantityStr = (String)items.get(3);
				String articolUmLabel = (String)items.get(4);
				String articolPriceStr = (String)items.get(5);
				String articolUmCode = (String)items.get(6);
				Unit o = UnitsManager.getInstance().findByName(articolUmLabel);
				if (o == null) {
					AppLogger.logWarning(ip,
												  "Linia: " + lineNo +
												  " Unitatea de masura " + articolUmLabel +
												  " nu exista. Linie ignorata");
				} else {
					if (Validators.correctDouble(articolPriceStr)) {
						if (Validators.correctDouble(articolQuantityStr)) {
							Product product = ProductCatalog.getInstance().
																			findProductByName(articolCode);
							if (product != null) {
								// The code is looked up as a product and then as its stock id; an
								// id of 0 or less means no stock, and the line is skipped.
								int ingredientId = ip.stockLogic.getStockIdByProduct(product.
										getId());
								if (ingredientId > 0) {
									double cantitate = 0;
									double pret = 0;
									cantitate = NumberParser.parse(articolQuantityStr);
									pret = NumberParser.parse(articolPriceStr);
									ip.stockIndex.addNirLine(ingredientId, product.getName(),
																			 o.label, cantitate,
																			 pret, -1,
																			 o.code, ip.location.id,
																			 ip.location.name,
																			 1, 0, 0);
								} else {
									AppLogger.logWarning(ip,
																  "Linia: " + lineNo + " Cod bare \"" +
																  articolCode +
																  "\" neasociat cu un produs finit. Linie ignorata");
								}
							} else {
								AppLogger.logWarning(ip,
															  "Linia: " + lineNo + " Cod bare \"" +
															  articolCode +
															  "\" inexistent. Linie ignorata");
							}
						} else {
							AppLogger.logWarning(ip,
														  "Linia: " + lineNo +
														  " Cantitatea nu este un numar. Linie ignorata");
						}

					} else {
						AppLogger.logWarning(ip,
													  "Linia: " + lineNo +
													  " Valoarea nu este un numar. Linie ignorata");
					}
				}
				line = lnr.readLine();
				lineNo++;
			}
		} catch (IOException ex) {
			AppLogger.logError(ip, ex);
		}
	}

	/**
	 * Hands Excel parsing to VContExcelRowHandler with the given rate and warehouse; read errors
	 * are logged.
	 */
	public static void importExcelWithTva(EditNirPanel panel, File file, Warehouse m, Tva som) {
		try {
			VContExcelRowHandler handler = new VContExcelRowHandler(panel, som, m);
			LoggerFactory$1.readExcel(file, handler, 0);
		} catch (IOException e) {
			AppLogger.logError(panel, e);
		} catch (BiffException e) {
			AppLogger.logError(panel, e);
		}
	}

	/**
	 * Clears factura and returns null, which makes the next save create a new invoice; clearNir
	 * does the same for nir.
	 */
	public static Factura clearFactura(EditNirPanel panel) {
		return panel.factura = null;
	}

	public static Nir clearNir(EditNirPanel panel) {
		return panel.nir = null;
	}

	public static JButton getInapoi(EditNirPanel panel) {
		return panel.inapoi;
	}

	public static void resetFormFor(EditNirPanel panel) {
		panel.resetForm();
	}

	public static EditDoneCallback getAction(EditNirPanel panel) {
		return panel.action;
	}

	public static Vector getStockDiffQuantities(EditNirPanel panel) {
		return panel.stockDiffQuantities;
	}

	public static JButton getSalveaza(EditNirPanel panel) {
		return panel.salveaza;
	}

	public static Nir getNir(EditNirPanel panel) {
		return panel.nir;
	}

}
