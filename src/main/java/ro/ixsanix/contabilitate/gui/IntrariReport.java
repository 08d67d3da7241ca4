/*
 * Builds the purchases ("intrari") report panel: it lays out filter combos for company, stock
 * item, supplier, order type, tag and warehouse, turns their selections into a criteria table,
 * loads matching purchase rows through the shared NirManager, and shows acquisition, sale and
 * quantity totals. The base panel drives the flow: the params and total panels are created first,
 * doStuff then fills the combos, registers refresh listeners and creates the print model, and
 * createCriteria, queryData and onDataLoaded run on each load. printCriteria is filled as a side
 * effect of createCriteria and later reused by print and Excel export, so export reflects the last
 * loaded filter.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.tags.Tag;

import unnamed.ClientManager;
import unnamed.Warehouse;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.TagRegistry;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.DocumentRow;
import unnamed.NirManager;
import unnamed.DocumentRowCodeComparator;
import unnamed.IntrariRowValues;
import unnamed.RowByNameComparator;
import unnamed.RowByCategoryCodeComparator;
import unnamed.RowByUnitComparator;
import unnamed.RowByDescriptionComparator;
import unnamed.IntrariExcelExporter;
import unnamed.RefreshSupplierComboAction;
import unnamed.SetStockNameAction;
import unnamed.TaguriComboRefreshAction;
import unnamed.RefreshWarehouseComboAction;
import unnamed.IntrariTableModel;
import unnamed.RowByCategoryComparator;
import unnamed.InvoiceLogic;
import unnamed.ReportPrinter;
import unnamed.AppConfig3;

public class IntrariReport extends AbstractReportPanel implements Action {

  /**
   * Shared singleton that both queryData and the static accessor used by listener actions go
   * through.
   */
  private NirManager logic = NirManager.getInstance();

  private JComboBox societati;

  private JComboBox tipComanda;

  private JComboBox taguri;

  private JComboBox magaziiCombo;

  private AutoCompleteComboBox stockCombo;

  private AutoCompleteComboBox furnizoriCombo;

  /**
   * The backing models of the two auto-complete combos are kept so listener actions can replace
   * their items without rebuilding the combos.
   */
  private FilterableListModel xStocksComboModel;

  private FilterableListModel furnizoriComboModel;

  /**
   * Running sums rebuilt from scratch in doComputeTotals on every data load.
   */
  private double totalAchizitie;

  private double totalVanzare;
  private double cantTotala;
  private JLabel totalAczLabel;
  private JLabel totalVzLabel;
  private JLabel cantitateTotala;

  /**
   * Fourteen headers; createTableModel pairs them with fourteen String column classes, so adding a
   * header means changing that count too.
   */
  public static final String[] columnHeaders = new String[] { InterfaceStrings.denumire,
    "Furnizor", InterfaceStrings.factura, "Nr Nir", InterfaceStrings.data,
    AppUtils.formatMessage(InterfaceStrings.magazie, new String[0]), InterfaceStrings.cantitate,
    "P. achitizie", "V. achizitie", "Tva achizitie", "P. vanzare",
    "V. vanzare", "Tva vanzare", "Adaos" };

  private ResourceSource reportInterface;

  /**
   * Human-readable filter values keyed by label, kept between loads and handed to the Excel
   * writer; entries that may not apply on a later load are removed explicitly.
   */
  private Hashtable printCriteria = new Hashtable();

  /**
   * Shared, stateless comparators handed out by getComparator for the first six columns.
   */
  private static Comparator RowByDComparator = new RowByCategoryComparator();

  private static Comparator RowByAComparator = new DocumentRowCodeComparator();

  private static Comparator RowByBComparator = new RowByNameComparator();

  private static Comparator RowByEComparator = new RowByCategoryCodeComparator();

  private static Comparator RowByCComparator = new RowByUnitComparator();

  private static Comparator RowByFComparator = new RowByDescriptionComparator();

  @Override
  public final Hashtable createCriteria(Date startDate, Date stopDate) {

    final Hashtable temp = new Hashtable();

    temp.put(LabelConstants.startLabel, startDate);
    temp.put(LabelConstants.stopLabel, stopDate);

    // add these criteria for print
    printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat
        .format(startDate));
    printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat
        .format(stopDate));

    // use the selected stock, if any
    final Object item = this.stockCombo.getSelectedItem();
    // An auto-complete combo can hold typed text (a String) instead of a Stock, and null when
    // nothing is chosen; both mean "no stock filter" and are sent as -1.
    if ((item == null) || (item instanceof String)) {
      temp.put("id_stock_key", Integer.valueOf(-1));
    } else {
      temp.put("id_stock_key", ((Stock) item).getId());
    }

    // A supplier id is only sent when a real entry (not the "all" choice) is selected, otherwise
    // -1 signals no supplier filter.
    if (LoggerFactory$1.anythingButAllSelected(furnizoriCombo)) {
      temp
          .put("facturi_furnizor_key",
              ((Client) furnizoriCombo.getSelectedItem()).getId());
    } else {
      temp.put("facturi_furnizor_key", Integer.valueOf(-1));
    }

    // Removed first so a company chosen on an earlier load does not stay in the printed criteria
    // when the filter is now off or the feature is disabled.
    printCriteria.remove("Societate");
    if (InvoiceLogic.getInstance().isMultipleCompaniesEnabled()
        && LoggerFactory$1.anythingButAllSelected(societati)) {
      final ClientPersJuridica cp = (ClientPersJuridica) societati
          .getSelectedItem();
      temp.put("Societate", cp);
      printCriteria.put("Societate", cp.getCompanyName());
    }

    // Order type, tag and warehouse keys are only added when filtered; absent keys mean no
    // restriction, unlike the stock and supplier keys which always carry a value.
    if (LoggerFactory$1.anythingButAllSelected(tipComanda)) {
      temp.put("Comanda Type", (StockLogic.COMANDA_TYPE) tipComanda.getSelectedItem());
    }

    if (LoggerFactory$1.anythingButAllSelected(taguri)) {
      temp.put("", (Tag) taguri.getSelectedItem());
    }

    if (LoggerFactory$1.anythingButAllSelected(magaziiCombo)) {
      temp.put("id_magazie", ((Warehouse) magaziiCombo.getSelectedItem()).id);
    }

    return temp;
  }

  @Override
  public final JPanel createCustomParamsPanel() {

    // Rows are label-then-field pairs: labels get weightx 0 and fields weightx 1, so only fields
    // absorb extra width; each row advances c.gridy and resets c.gridx to 0.
    final JPanel result = new JPanel(new GridBagLayout());
    final GridBagConstraints c = new GridBagConstraints();

    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1.0f;
    c.weighty = 1.0f;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;

    // The combo is created even when the multi-company row is hidden, so doStuff and
    // createCriteria can use it without null checks.
    this.societati = new JComboBox();
    c.gridy = 0;
    c.gridx = 0;
    if (InvoiceLogic.getInstance().isMultipleCompaniesEnabled()) {
      c.weightx = 0.0f;
      result.add(new JLabel("Societatea"), c);
      c.gridx++;
      c.weightx = 1.0f;
      result.add(this.societati, c);
      c.gridy++;
      c.gridx = 0;
    }

    c.weightx = 0.0f;
    result.add(new JLabel("Ingredient"), c);
    c.gridx++;
    c.weightx = 1.0f;

    xStocksComboModel = new FilterableListModel(StockLogic.getInstance().getStocks());

    stockCombo = new AutoCompleteComboBox(xStocksComboModel);

    // limit the size of this combo
    stockCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    result.add(stockCombo, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0f;
    result.add(new JLabel("Furnizor"), c);
    c.gridx++;
    c.weightx = 1.0f;

    furnizoriComboModel = new FilterableListModel(NirManager.clientsSortedByName(-1));

    furnizoriCombo = new AutoCompleteComboBox(furnizoriComboModel, true);

    furnizoriCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    result.add(furnizoriCombo, c);

    // Created unconditionally for the same reason as societati; only shown when future stocks are
    // enabled.
    this.tipComanda = new JComboBox();
    if (AppConfig3.getInstance().futureStocksEnabled) {
      c.gridy++;
      c.gridx = 0;
      c.weightx = 0.0f;
      result.add(new JLabel("Tip Comanda"), c);
      c.gridx++;
      c.weightx = 1.0f;
      result.add(tipComanda, c);
    }

    this.taguri = new JComboBox();
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0f;
    result.add(new JLabel("Tag"), c);
    c.gridx++;
    c.weightx = 1.0f;
    result.add(taguri, c);

    this.magaziiCombo = new JComboBox();
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0f;
    result.add(new JLabel("Magazie"), c);
    c.gridx++;
    c.weightx = 1.0f;
    result.add(magaziiCombo, c);

    return result;
  }

  @Override
  public final ReportTableModel2 createTableModel() {
    return new ReportTableModel2(columnHeaders,
        AppUtils.newStringClassArray(14), new IntrariRowValues());
  }

  @Override
  public final JPanel createTotalPanel() {
    final JPanel result = new JPanel(new GridBagLayout());
    final GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1.0f;
    c.weighty = 1.0f;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.HORIZONTAL;

    c.gridy = 0;
    c.gridx = 0;
    result.add(new JLabel("Total achizitie"), c);

    c.gridx++;
    totalAczLabel = new JLabel("");
    result.add(totalAczLabel, c);

    c.gridx++;
    result.add(new JLabel("Total vanzare"), c);

    c.gridx++;
    totalVzLabel = new JLabel("");
    result.add(totalVzLabel, c);

    c.gridx++;
    result.add(new JLabel("Cantitate totala"), c);

    c.gridx++;
    cantitateTotala = new JLabel("");
    result.add(cantitateTotala, c);

    return result;
  }

  @Override
  public String getName() {
    return "Raport intrari";
  }

  @Override
  public final Vector queryData(Hashtable criteria) {
    // 'whatToPrint' is set in super class
    return logic.loadPurchaseRowsSafely(criteria, whatToPrint);
  }

  @Override
  public final void onPrint() {
    ReportPrinter.getInstance().print(this, this.reportInterface,
        data);
  }

  @Override
  public final void generate() {
    final String filename = ReportPrinter.getInstance().createReportFile(
        data, this.reportInterface);
    ReportPrinter.getInstance().openFile(filename);

  }

  @Override
  public final void onDataLoaded() {
    doComputeTotals(data);
  }

  /**
   * Sums netValue, grossValue and vatAmount over every row, e.g. two rows with netValue 10 and 5.5
   * give an acquisition total of 15.5. Empty data shows 0 in all three labels. Every element must
   * be a DocumentRow or the cast fails.
   */
  private void doComputeTotals(Vector data) {
    // Reset needed because the fields persist between loads; without it totals would keep growing
    // across reloads.
    totalAchizitie = 0d;
    totalVanzare = 0d;
    cantTotala = 0d;

    for (int i = 0; i < data.size(); i++) {

      final DocumentRow dr = (DocumentRow) data.elementAt(i);

      totalAchizitie = totalAchizitie + dr.netValue;
      totalVanzare = totalVanzare + dr.grossValue;
      cantTotala = cantTotala + dr.vatAmount;

    }

    totalAczLabel.setText(AppUtils.formatFixed(totalAchizitie));
    totalVzLabel.setText(AppUtils.formatFixed(totalVanzare));
    cantitateTotala.setText(AppUtils.formatFixed(cantTotala));

  }

  @Override
  public final void exportToFile(File f) {
    try {
      LoggerFactory$1.writeExcel(f, data,
          new IntrariExcelExporter(this), printCriteria);
    } catch (WriteException e) {
      AppLogger.logException(this, e);
      exportFailed(e);
    } catch (IOException e) {
      AppLogger.logException(this, e);
      exportFailed(e);
    }
  }

  @Override
  public void doStuff() {
    LoggerFactory$1.replaceItemsForCombo(societati, ClientManager
        .getInstance().getSocietatiProprii(), true);

    LoggerFactory$1.replaceItemsForCombo(tipComanda, StockLogic.getComandaTypes(),
        true);

    LoggerFactory$1.replaceItemsForCombo(taguri, TagRegistry.getInstance()
        .listTags(), true);

    LoggerFactory$1.replaceItemsForCombo(magaziiCombo, StockLogic.getInstance()
        .getWarehouses(), true);

    // refresh stock and client combos
    ClientManager.getInstance().addListener(new RefreshSupplierComboAction(
        this), 42);
    StockLogic.getInstance().addListener(
        new SetStockNameAction(this), 26);
    StockLogic.getInstance().addListener(
        new TaguriComboRefreshAction(this), StockLogic.STOCKS_CHANGED);
    StockLogic.getInstance().addListener(
        new RefreshWarehouseComboAction(this), 27);

    this.reportInterface = new IntrariTableModel(this);

  }

  @Override
  public final Comparator getComparator(int column) {

    switch (column) {
    case 0:
      return RowByAComparator;
    case 1:
      return RowByBComparator;

    case 2:
      return RowByEComparator;

    case 3:
      return RowByCComparator;

    case 4:
      return RowByDComparator;

    case 5:
      return RowByFComparator;

    default:
      return null;
    }

  }

  /**
   * Required by the Action interface; this panel does nothing when executed.
   */
  @Override
  public final void execute() {}

  /**
   * Static accessors give the listener action classes access to private widgets and state of a
   * given report instance.
   */
  public static NirManager getLogic(IntrariReport report) {
    return report.logic;
  }

  public static FilterableListModel getFurnizoriComboModel(IntrariReport report) {
    return report.furnizoriComboModel;
  }

  public static JComboBox getSocietati(IntrariReport report) {
    return report.societati;
  }

  public static FilterableListModel getXStocksComboModel(IntrariReport report) {
    return report.xStocksComboModel;
  }

  public static JComboBox getTaguri(IntrariReport report) {
    return report.taguri;
  }

  public static JComboBox getMagaziiCombo(IntrariReport report) {
    return report.magaziiCombo;
  }

  public static JLabel getTotalAczLabel(IntrariReport report) {
    return report.totalAczLabel;
  }

  public static JLabel getTotalVzLabel(IntrariReport report) {
    return report.totalVzLabel;
  }

  public static Hashtable getPrintCriteria(IntrariReport report) {
    return report.printCriteria;
  }

    // Accessors used by the panel's listeners.

  public static JComboBox getTaguriCombo(IntrariReport report) { return report.taguri; }
  public static JComboBox getSocietatiCombo(IntrariReport report) { return report.societati; }
  public static FilterableListModel getStocksComboModel(IntrariReport report) { return report.xStocksComboModel; }
}
