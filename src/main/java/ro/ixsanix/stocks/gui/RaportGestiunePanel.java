/*
 * Builds the stock balance report panel, with a parameter panel of combos and checkboxes for
 * document types, warehouse, finished/ingredient type, purchase/sale price, tag and two product
 * filters. createCriteria turns that selection into two tables: one of query keys and codes passed
 * to StockLogic.loadStockData, and one of readable labels used for printing and Excel export.
 * After loading, onDataLoaded sums per-product quantities and values into the total labels, with
 * tipP choosing purchase or sale values. createCustomParamsPanel must run before doStuff and
 * createCriteria, because they fill and read the combos it creates, and createTotalPanel must run
 * before onDataLoaded, which writes its labels.
 */
package ro.ixsanix.stocks.gui;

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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.tags.Tag;

import unnamed.CodeLabel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.AppConfig3;
import unnamed.ProductStock;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.StockExcelWriter;
import unnamed.TagRegistry;
import unnamed.Warehouse;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ColorListPanel;
import unnamed.DateFormats3;
import unnamed.SwingUtils;
import unnamed.RaportGestiuneTableModel;
import unnamed.ShortageTransferListener;
import unnamed.ShortageConsumptionListener;
import unnamed.ShortageCorrectionListener;
import unnamed.ItemSignatureComparator;
import unnamed.StorageComboRefresher;
import unnamed.TagComboRefresher;

public class RaportGestiunePanel extends AbstractReportPanel {

  // Criteriile de cautare
  private JComboBox tip; // Tip(finit/ingredient)

  /**
   * Holds Warehouse objects filled in doStuff; createCriteria, generate and onPrint cast the
   * selected item to Warehouse and read its id or name, so they expect a selection to exist.
   */
  private JComboBox magazii;

  /**
   * The text "Achizitie" selects purchase values (tipP 2), and any other text selects sale values
   * (tipP 1).
   */
  private JComboBox tipPret; // tip pret(achizitie/vanzare)

  /**
   * Filled in doStuff from TagRegistry.listTags, with true as the third argument of
   * replaceItemsForCombo, unlike the warehouse combo.
   */
  private JComboBox taguri;

  // Produsele sterse 
  private JCheckBox produseSterse;

  /**
   * When checked, createCriteria adds a flag of 1 to the query table and an entry with an empty
   * value to the print table.
   */
  private JCheckBox produseFaraTranzactii;

  // Valori totale
  private JLabel valInitiala;

  /**
   * The value labels show either purchase or sale totals, depending on tipP at the time
   * onDataLoaded runs.
   */
  private JLabel valIntrata;
  private JLabel valIesita;
  private JLabel valFinala;

  // Labeluri pentru cantitate
  private JLabel ctInitiala;
  /**
   * The quantity labels are filled by onDataLoaded from the summed ProductStock quantities.
   */
  private JLabel ctIntrata;
  private JLabel ctIesita;
  private JLabel ctFinala;

  //Valori	
  private double initialaAcz;
  /**
   * Each Acz/Vz pair keeps both the cost and the sale total, so pickPriceValue can choose one
   * without summing the data again.
   */
  private double initialaVz;

  private double intrataAcz;
  private double intrataVz;

  private double iesitaAcz;
  private double iesitaVz;

  private double finalaAcz;
  private double finalaVz;

  // Cantitate
  private double cantitateInitiala;

  private double cantitateIntrata;

  private double cantitateIesita;

  /**
   * Summed from each item's difference field, not from a separate closing-stock field.
   */
  private double cantitateFinala;

  /**
   * Unlike searchCriteria, this table lives across createCriteria calls, so an optional entry must
   * be removed explicitly when its option is turned off; otherwise a stale label from an earlier
   * run would still print.
   */
  private Hashtable printCriteria = new Hashtable();

  /**
   * Criteria used for querying.
   */
  private Hashtable searchCriteria;

  /**
   * Reads every parameter control and writes query values into a fresh searchCriteria and display
   * values into the long-lived printCriteria, setting tipP on the way. The finished/ingredient
   * combo maps "Finit" to 2, "Ingredient" to 1 and anything else, such as "All", to -1.
   */
  @Override
  public final java.util.Hashtable createCriteria(java.util.Date start, java.util.Date stop) {
    // A new table on each call means query flags set in an earlier run cannot leak into this one.
    searchCriteria = new Hashtable();

    searchCriteria.put(LabelConstants.startLabel, start);
    searchCriteria.put(LabelConstants.stopLabel, stop);
    printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
    printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));

    Warehouse w = (Warehouse) magazii.getSelectedItem();
    searchCriteria.put("id_magazie", w.id);
    printCriteria.put("Magazie", w.name);

    String s;
    s = (String) tip.getSelectedItem();
    if (s.equalsIgnoreCase("Finit")) //$NON-NLS-1$
    {
      searchCriteria.put("finit_ingredient", 2); //$NON-NLS-1$
    } else if (s.equalsIgnoreCase("Ingredient")) { //$NON-NLS-1$
      searchCriteria.put("finit_ingredient", 1); //$NON-NLS-1$
    } else {
      searchCriteria.put("finit_ingredient", -1); //$NON-NLS-1$
    }
    String tipPretSelectat = (String) tipPret.getSelectedItem();
    // Storing the choice in tipP as well lets the totals, printouts and Excel writer use the same
    // price type as the query.
    if (tipPretSelectat.equalsIgnoreCase("Achizitie")) {
      searchCriteria.put("vanzare_achizitie", 2);
      tipP = 2;
    } else {
      searchCriteria.put("vanzare_achizitie", 1);
      tipP = 1;
    }

    // Joins the checked document types into a comma-separated label string (using each item's
    // toString) and a parallel code string. For example, checked items with codes 3 and 5 give the
    // codes "3,5".
    Vector selectedTipuriDauna = multiBoxTipDauna.getCheckedItems();
    String tipDauna = "";
    String tipDaunaCodes = "";
    for (int i = 0; i < selectedTipuriDauna.size(); i++) {
      CodeLabel cl = (CodeLabel) selectedTipuriDauna.elementAt(i);
      tipDauna = tipDauna + cl;
      tipDaunaCodes = tipDaunaCodes + cl.code;
      // The separator goes only between items; if nothing is checked, both strings stay empty.
      if (i < selectedTipuriDauna.size() - 1) {
        tipDauna = tipDauna + ",";
        tipDaunaCodes = tipDaunaCodes + ",";
      }
    }

    printCriteria.put("tip_document", tipDauna);
    searchCriteria.put("tip_document", tipDaunaCodes);

    // Only the print table needs an else branch, because searchCriteria was just recreated.
    if (produseFaraTranzactii.isSelected()) {
      searchCriteria.put("Include produse fara tranzactii", 1);
      printCriteria.put("Include produse fara tranzactii", "");
    } else {
      printCriteria.remove("Include produse fara tranzactii");
    }

    if (produseSterse.isSelected()) {
      searchCriteria.put("Include produse sterse", 1);
      printCriteria.put("Include produse sterse", "");
    } else {
      printCriteria.remove("Include produse sterse");
    }

    // The tag is added only when the combo exists and LoggerFactory$1.anythingButAllSelected
    // returns true; otherwise its print entry is removed, as with the checkboxes.
    if (taguri != null && LoggerFactory$1.anythingButAllSelected(taguri)) {
      Tag t = (Tag) taguri.getSelectedItem();
      searchCriteria.put("", t);
      printCriteria.put("", "");
    } else {
      printCriteria.remove("");
    }

    return searchCriteria;
  }

  /**
   * 2 means purchase values and 1 means sale values; it stays 2 until createCriteria first runs,
   * and it is read by pickPriceValue, buildReport and StockExcelWriter.
   */
  private int tipP = 2;

  @Override
  public final boolean supportsXml() {
    return true;
  }

  /**
   * Asks for an xml destination and does nothing if the dialog returns null. It reads the
   * warehouse id and stop date from the last searchCriteria, so createCriteria must have run
   * first.
   */
  @Override
  public final void onPreview() {
    String filePathToSave;
    filePathToSave = LoggerFactory$1.getSaveDialogLocation(this, InterfaceStrings.alegetiFisierulDestinatie, "xml");
    if (filePathToSave != null) {
      Integer warehouseId = (Integer) searchCriteria.get("id_magazie");
      Date stopDate = (java.util.Date) (searchCriteria.get(LabelConstants.stopLabel));

      String result = StockLogic.getInstance().exportXmlReport(filePathToSave, stopDate, data, warehouseId.intValue());
      LoggerFactory$1.okDialog(this, "Fisierul a fost salvat la: " + result, InterfaceStrings.succes);
    }
  }

  @Override
  public final ReportTableModel2 createTableModel() {
    // Ten String column types, one for each of the ten columnNames.
    Class[] types = AppUtils.newStringClassArray(10);
    return new ReportTableModel2(columnNames, types, new RaportGestiuneTableModel(this));
  }

  /**
   * Returns the first argument when tipP is 2, else the second, whatever the parameter names say.
   * For example, with tipP 1, (100.0, 130.0) gives 130.0.
   */
  private double pickPriceValue(double initialaAcz, double initialaVz) {
    if (tipP == 2) {
      return initialaAcz;
    } else return initialaVz;
  }

  /**
   * Lays out two rows of four label/value pairs across eight grid columns (quantities, then
   * values), then a third row of three buttons, each two columns wide.
   */
  @Override
  public final javax.swing.JPanel createTotalPanel() {
    /*
     * Bottom information panel
     */
    JPanel summariesPanel = new JPanel(new GridBagLayout());
    GridBagConstraints cStats = new GridBagConstraints();
    cStats.insets = new Insets(2, 2, 2, 2);
    cStats.gridheight = 1;
    cStats.gridwidth = 1;
    cStats.weightx = 1.0;
    cStats.weighty = 1.0;
    cStats.anchor = GridBagConstraints.CENTER;
    cStats.fill = GridBagConstraints.HORIZONTAL;

    cStats.gridy = 0;
    cStats.gridx = 0;

    summariesPanel.add(new JLabel("Cantitate initiala"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    ctInitiala = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(ctInitiala, cStats);

    cStats.gridx++;

    summariesPanel.add(new JLabel("Cantitate intrata"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    ctIntrata = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(ctIntrata, cStats);

    cStats.gridx++;

    summariesPanel.add(new JLabel("Cantitate iesita"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    ctIesita = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(ctIesita, cStats);

    cStats.gridx++;
    summariesPanel.add(new JLabel("Cantitate finala"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    ctFinala = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(ctFinala, cStats);

    cStats.gridy++;
    cStats.gridx = 0;
    summariesPanel.add(new JLabel("Valoare Initiala"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    valInitiala = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(valInitiala, cStats);

    cStats.gridx++;
    summariesPanel.add(new JLabel("Valoare intrata"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    valIntrata = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(valIntrata, cStats);

    cStats.gridx++;

    summariesPanel.add(new JLabel("Valoare iesita"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    valIesita = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(valIesita, cStats);

    cStats.gridx++;
    summariesPanel.add(new JLabel("Valoare finala"), cStats); //$NON-NLS-1$
    cStats.gridx++;
    valFinala = new JLabel(""); //$NON-NLS-1$
    summariesPanel.add(valFinala, cStats);

    // The listeners receive this panel twice, once as this and once through this alias.
    final RaportGestiunePanel gestiunePanel = this;

    // Buton pentru crearea unui BON TRANFER PT minusuri
    cStats.gridwidth = 2;
    cStats.gridy++;
    cStats.gridx = 0;
    JButton generareTransferMinusuri = new JButton("Bon transfer pt minusuri");
    generareTransferMinusuri.setMargin(new Insets(1, 1, 1, 1));
    summariesPanel.add(generareTransferMinusuri, cStats);
    generareTransferMinusuri.addActionListener(new ShortageTransferListener(this, gestiunePanel));

    cStats.gridx += 2;
    // Buton pentru crearea unui BON de consum PT minusuri
    JButton generareConsumMinusuri = new JButton("Bon consum pt minusuri");
    generareConsumMinusuri.setMargin(new Insets(1, 1, 1, 1));
    summariesPanel.add(generareConsumMinusuri, cStats);
    generareConsumMinusuri.addActionListener(new ShortageConsumptionListener(this, gestiunePanel));

    cStats.gridx += 2;
    // Buton pentru corectarea minusurilor
    JButton corectareMinusuri = new JButton("Corecteaza minusuri");
    corectareMinusuri.setMargin(new Insets(1, 1, 1, 1));
    summariesPanel.add(corectareMinusuri, cStats);
    corectareMinusuri.addActionListener(new ShortageCorrectionListener(this, gestiunePanel));
    return summariesPanel;
  }

  @Override
  public String getName() {
    return "Balanta"; //$NON-NLS-1$
  }

  /**
   * Passes false and the inherited whatToPrint straight to loadStockData; the criteria come from
   * createCriteria.
   */
  @Override
  public final java.util.Vector queryData(java.util.Hashtable criteria) {
    return StockLogic.getInstance().loadStockData(criteria, false, whatToPrint);
  }

  /**
   * Builds a text report from printCriteria, the loaded rows and the four value totals chosen by
   * tipP, then hands it to printText. The totals are the ones from the last onDataLoaded.
   */
  @Override
  public final void generate() {
    Warehouse currentWarehouse = (Warehouse) magazii.getSelectedItem();
    String report =
        StockLogic.getInstance()
            .buildReport(
                printCriteria,
                data,
                currentWarehouse.name,
                pickPriceValue(initialaAcz, initialaVz),
                pickPriceValue(intrataAcz, intrataVz),
                pickPriceValue(iesitaAcz, iesitaVz),
                pickPriceValue(finalaAcz, finalaVz),
                tipP);
    ReportPrinter.getInstance().printText(report);
  }

  /**
   * Builds the same report as generate but sends it to printFile with 1 as the second argument.
   */
  @Override
  public final void onPrint() {
    Warehouse currentWarehouse = (Warehouse) magazii.getSelectedItem();
    String report =
        StockLogic.getInstance()
            .buildReport(
                printCriteria,
                data,
                currentWarehouse.name,
                pickPriceValue(initialaAcz, initialaVz),
                pickPriceValue(intrataAcz, intrataVz),
                pickPriceValue(iesitaAcz, iesitaVz),
                pickPriceValue(finalaAcz, finalaVz),
                tipP);
    ReportPrinter.getInstance().printFile(report, 1);
  }

  /**
   * The totals are fields that accumulate, so they are reset first; without this, a reload would
   * add to the previous run's sums. For example, two items with opening cost values 10 and 15 give
   * initialaAcz 25.
   */
  @Override
  public final void onDataLoaded() {
    initialaAcz = 0.0;
    initialaVz = 0.0;
    intrataAcz = 0.0;
    intrataVz = 0.0;
    iesitaAcz = 0.0;
    iesitaVz = 0.0;
    finalaAcz = 0.0;
    finalaVz = 0.0;
    cantitateInitiala = 0.0;
    cantitateIntrata = 0.0;
    cantitateIesita = 0.0;
    cantitateFinala = 0.0;

    // Unchecked cast: every element of data must be a ProductStock, or the loop throws
    // ClassCastException.
    for (ProductStock item : (Vector<ProductStock>) data) {
      initialaAcz += item.openingCostValue;
      initialaVz += item.openingSaleValue;

      intrataAcz += item.entriesCostValue;
      intrataVz += item.entriesSaleValue;

      iesitaAcz += item.consumptionCostValue;
      iesitaVz += item.consumptionSaleValue;

      finalaAcz += item.actualCostValue;
      finalaVz += item.actualSaleValue;

      cantitateInitiala += item.openingStock;
      cantitateIntrata += item.entriesQuantity;
      cantitateIesita += item.consumption;
      cantitateFinala += item.difference;
    }

    // Total amount calculation
    valInitiala.setText(AppUtils.formatFixed(pickPriceValue(initialaAcz, initialaVz)));
    valIntrata.setText(AppUtils.formatFixed(pickPriceValue(intrataAcz, intrataVz)));
    valIesita.setText(AppUtils.formatFixed(pickPriceValue(iesitaAcz, iesitaVz)));
    valFinala.setText(AppUtils.formatFixed(pickPriceValue(finalaAcz, finalaVz)));

    ctInitiala.setText(AppUtils.formatFixed(cantitateInitiala));
    ctIntrata.setText(AppUtils.formatFixed(cantitateIntrata));
    ctIesita.setText(AppUtils.formatFixed(cantitateIesita));
    ctFinala.setText(AppUtils.formatFixed(cantitateFinala));
  }

  /**
   * Writes the loaded rows to Excel using the panel name, the column headers, tipP and
   * printCriteria. Write and IO errors are each logged and then reported through exportFailed, and
   * are not rethrown.
   */
  @Override
  public final void exportToFile(File choosedFile) {
    try {
      StockExcelWriter sw = new StockExcelWriter(getName(), columnNames, tipP);
      LoggerFactory$1.writeExcel(choosedFile, data, sw, printCriteria);
    } catch (WriteException we) {
      AppLogger.logException(this, we);
      exportFailed(we);
    } catch (IOException ioe) {
      AppLogger.logException(this, ioe);
      exportFailed(ioe);
    }
  }

  /**
   * Only column 0 gets a comparator, the shared ItemSignatureComparator; every other column gets
   * null.
   */
  @Override
  public final Comparator getComparator(int column) {
    switch (column) {
      case 0:
        return sortComparator;
      default:
        return null;
    }
  }

  /**
   * Static, so one comparator instance is shared by all panels.
   */
  private static Comparator sortComparator = new ItemSignatureComparator();

  /**
   * Fills the combos created by createCustomParamsPanel; the fixed entries are appended with
   * addItem, so a second call would add them again. Both refresher listeners are registered on
   * StockLogic.WAREHOUSES_CHANGED, and the row height is taken from touchTableFontSize.
   */
  @Override
  public void doStuff() {
    LoggerFactory$1.replaceItemsForCombo(magazii, StockLogic.getInstance().getWarehouses(), false);

    tip.addItem("All"); //$NON-NLS-1$
    tip.addItem("Finit"); //$NON-NLS-1$
    tip.addItem("Ingredient"); //$NON-NLS-1$

    tipPret.addItem("Achizitie"); //$NON-NLS-1$
    tipPret.addItem("Vanzare");

    LoggerFactory$1.replaceItemsForCombo(taguri, TagRegistry.getInstance().listTags(), true);

    StockLogic.getInstance().addListener(new StorageComboRefresher(this), StockLogic.WAREHOUSES_CHANGED);
    StockLogic.getInstance().addListener(new TagComboRefresher(this), StockLogic.WAREHOUSES_CHANGED);
    SwingUtils.setTableRowHeight(table, AppConfig3.getInstance().touchTableFontSize);
  }

  /**
   * Each row puts a label with weightx 0 in column 0 and a control with weightx 1 in column 1, so
   * the controls take all extra width.
   */
  @Override
  public final javax.swing.JPanel createCustomParamsPanel() {
    JPanel paramsPanel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;

    c.gridy = 0;
    c.gridx = 0;

    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Tip document"), c);
    c.gridx++;
    c.weightx = 1.0;
    // All operation types start checked, so by default createCriteria sends every type's code in
    // tip_document.
    Vector tipuriDocumenteCompozite = unnamed.OrderManager.getInstance().getAllOperationTypes();
    multiBoxTipDauna = new ColorListPanel(tipuriDocumenteCompozite);
    multiBoxTipDauna.setItemsChecked(tipuriDocumenteCompozite, true);
    paramsPanel.add(multiBoxTipDauna, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Magazie"), c); //$NON-NLS-1$
    c.gridx++;
    c.weightx = 1.0;
    magazii = new JComboBox();
    paramsPanel.add(magazii, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Finit/ingredient"), c); //$NON-NLS-1$
    c.gridx++;
    c.weightx = 1.0;
    tip = new JComboBox();
    paramsPanel.add(tip, c);

    // Tip pret( vanzare/achizitie)
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Pret vanzare/achizitie"), c); //$NON-NLS-1$
    c.gridx++;
    c.weightx = 1.0;
    tipPret = new JComboBox();
    paramsPanel.add(tipPret, c);

    // Taguri
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Taguri"), c); //$NON-NLS-1$
    c.gridx++;
    c.weightx = 1.0;
    taguri = new JComboBox();
    paramsPanel.add(taguri, c);

    // Produse sterse
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Produse sterse"), c); //$NON-NLS-1$
    c.gridx++;
    c.weightx = 1.0;
    produseSterse = new JCheckBox();
    paramsPanel.add(produseSterse, c);

    // Produse care nu au tranzactii
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    paramsPanel.add(new JLabel("Produse fara tranzactii"), c); //$NON-NLS-1$
    c.gridx++;
    c.weightx = 1.0;
    produseFaraTranzactii = new JCheckBox();
    paramsPanel.add(produseFaraTranzactii, c);

    return paramsPanel;
  }

  /**
   * The ten headers, in the order the table model and Excel writer use for the columns.
   */
  private static String[] columnNames =
      {
        InterfaceStrings.produs,
        "UM",
        "Cant initiala",
        "Val initiala",
        "Cant intrata",
        "Val intrata",
        "Cant iesita",
        "Val iesita",
        "Cant finala",
        "Val finala",
      };

  /**
   * Created in createCustomParamsPanel and read by createCriteria, which must therefore run after
   * the panel is built.
   */
  private ColorListPanel multiBoxTipDauna;

    // Accessors used by the panel's listeners.

    public static double pickPriceValueFor(RaportGestiunePanel panel, double acz, double vz) { return panel.pickPriceValue(acz, vz); }
    /**
     * Static accessors let the listener classes read private or inherited state; several return
     * the same field under different names.
     */
    public static boolean getCanModify(RaportGestiunePanel panel) { return panel.canModify; }
    public static boolean getCanModifyFlag(RaportGestiunePanel panel) { return panel.canModify; }
    public static boolean getCanModifyStatus(RaportGestiunePanel panel) { return panel.canModify; }
    public static boolean getCanManage(RaportGestiunePanel panel) { return panel.canManage; }
    public static boolean getCanManageFlag(RaportGestiunePanel panel) { return panel.canManage; }
    public static boolean getCanManageStatus(RaportGestiunePanel panel) { return panel.canManage; }
    public static int getWhatToPrint(RaportGestiunePanel panel) { return panel.whatToPrint; }
    /**
     * Returns the table from the last createCriteria call, or null before the first one.
     */
    public static Hashtable getSearchCriteria(RaportGestiunePanel panel) { return panel.searchCriteria; }
    /**
     * Returns the rows from the last load, the same Vector that onDataLoaded sums and the reports
     * print.
     */
    public static Vector getData(RaportGestiunePanel panel) { return panel.data; }
    public static Vector getDataItems(RaportGestiunePanel panel) { return panel.data; }
    public static Vector getDataList(RaportGestiunePanel panel) { return panel.data; }
    public static Vector getDataEntries(RaportGestiunePanel panel) { return panel.data; }
    public static Vector getDataVector(RaportGestiunePanel panel) { return panel.data; }
    public static Vector getDataRows(RaportGestiunePanel panel) { return panel.data; }
    public static JComboBox getMagazii(RaportGestiunePanel panel) { return panel.magazii; }
    public static JComboBox getTaguri(RaportGestiunePanel panel) { return panel.taguri; }
}
