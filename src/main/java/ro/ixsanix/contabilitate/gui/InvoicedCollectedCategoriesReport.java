/*
 * Builds a yearly "invoiced/collected" report broken down by product category, filtered by client,
 * year and collection mode. Column names are fixed once at class load: period, total, VAT, then
 * one column per catalog category. createCriteria puts the client id, year and mode string into
 * the criteria and mirrors them into printCriteria; queryData picks a data source from the mode
 * string and lets NirManager compute the year report. doStuff has to run before loading, since it
 * creates the print model and fills the year and mode combos that createCriteria reads.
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

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.ChartDataSource;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.ReportDataSource;
import unnamed.CheckedReportDataSource;
import unnamed.NirManager;
import unnamed.InvoicedCollectedCategoriesSheetWriter;
import unnamed.InvoicedCollectedCategoriesTableModel;
import unnamed.InvoicedCollectedCategoriesPrintModel;
import unnamed.InvoicedCollectedCategoriesRefresher;
import unnamed.ProductCatalog;
import unnamed.ReportPrinter;

public class InvoicedCollectedCategoriesReport extends AbstractReportPanel {

  private ResourceSource reportInterface;

  private Hashtable printCriteria = new Hashtable();

  /**
   * Filled once by the static block, so categories added to the catalog after class load get no
   * column until the class is loaded again.
   */
  public static String[] columnNames;
  private FilterableListModel clientsComboModel;

  private AutoCompleteComboBox clientiCombo;

  private JComboBox aniCombo;

  private JComboBox tipCombo;
  static {
    int i;
    final Vector categories = ProductCatalog.getInstance()
        .getUncompressedCategories();
    columnNames = new String[categories.size() + 3];
    columnNames[0] = "Perioada";
    columnNames[1] = InterfaceStrings.total;
    columnNames[2] = InterfaceStrings.tva;

    for (i = 0; i < categories.size(); i++) {
      final Categorie category = (Categorie) categories.elementAt(i);
      columnNames[i + 3] = category.getName();
    }
  }

  @Override
  public final Hashtable createCriteria(Date start, Date stop) {
    final Hashtable result = new Hashtable();

    Object selected = clientiCombo.getSelectedItem();

    // With a real client selected its id and display text are used; otherwise -1 means all clients
    // and the client is dropped from printCriteria so a previous selection does not linger.
    if (LoggerFactory$1.anythingButAllSelected(clientiCombo)) {
      final Client client = (Client) selected;
      result.put(LabelConstants.clientLabel, client.getId());
      printCriteria.put(LabelConstants.clientLabel, client.toString());
    } else {
      result.put(LabelConstants.clientLabel, Integer.valueOf(-1));
      printCriteria.remove(LabelConstants.clientLabel);
    }

    // Hashtable rejects null values, so the year and mode combos must already contain items
    // (filled in doStuff) or this put throws.
    selected = (String) tipCombo.getSelectedItem();
    result.put("Colectat", selected);
    printCriteria.put("Colectat", selected);

    selected = (String) aniCombo.getSelectedItem();
    result.put("An", selected);
    printCriteria.put("An", selected);

    // The report timestamp is the moment the criteria are built, not the moment of printing or
    // export.
    printCriteria.put(InterfaceStrings.dataRaportarii, DateFormats3.isoDateMinuteFormat
        .format(new Date()));

    return result;
  }

  @Override
  public final void onPrint() {

    ReportPrinter.getInstance().print(this, this.reportInterface,
        data);
  }

  @Override
  public final void generate() {
    final String filename = ReportPrinter.getInstance()
        .createReportFile(data, this.reportInterface);
    ReportPrinter.getInstance().openFile(filename);

  }

  @Override
  public final Vector queryData(Hashtable whatToGet) {

    final NirManager logic = NirManager.getInstance();
    // Only "in luna respectiva" (ignoring case) uses ReportDataSource; any other mode string,
    // including the second combo choice, goes to CheckedReportDataSource.
    final String tip = (String) whatToGet.get("Colectat");

    if (tip.equalsIgnoreCase("in luna respectiva")) {
      return logic.computeYearReport(whatToGet,
          new ReportDataSource(logic));
    } else {
      return logic.computeYearReport(whatToGet,
          new CheckedReportDataSource(logic));
    }

  }

  @Override
  public final void exportToFile(File f) {
    try {
      LoggerFactory$1.writeExcel(f, data,
          new InvoicedCollectedCategoriesSheetWriter(this), printCriteria);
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
    return "Facturat/Colectat pe categorii";
  }

  @Override
  public final ReportTableModel2 createTableModel() {
    // Also stored in the inherited tm field so the base panel can reach the model.
    tm =  new ReportTableModel2(columnNames, AppUtils
        .newStringClassArray(4),
        new InvoicedCollectedCategoriesTableModel());
    return tm;
  }

  @Override
  public final JPanel createTotalPanel() {
    // This report has no totals row or date selector, so both factories return null.
    return null;
  }

  @Override
  public final JPanel createCustomParamsPanel() {

    final JPanel result = new JPanel(new GridBagLayout());
    final GridBagConstraints c = new GridBagConstraints();

    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1.0f;
    c.weighty = 1.0f;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;

    c.gridy = 0;
    c.gridx = 0;
    result.add(new JLabel(InterfaceStrings.client), c);
    c.gridx++;

    // Clients are loaded here and reloaded in doStuff; the listener registered there keeps the
    // model current afterwards.
    clientsComboModel = new FilterableListModel(NirManager
        .getInstance().clientsSortedByName(1));
    clientiCombo = new AutoCompleteComboBox(clientsComboModel, true);

    // limit the size of this combo
    clientiCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    result.add(clientiCombo, c);

    c.gridy++;
    c.gridx = 0;
    result.add(new JLabel("Anul"), c);
    c.gridx++;
    aniCombo = new JComboBox();

    result.add(aniCombo, c);

    c.gridy++;
    c.gridx = 0;
    result.add(new JLabel("Colectat"), c);
    c.gridx++;
    tipCombo = new JComboBox();

    result.add(tipCombo, c);

    return result;
  }

  @Override
  public final ChartDataSource createDateSelector() {
    return null;
  }

  @Override
  public final void onDataLoaded() {

  }

  @Override
  public void doStuff() {
    reportInterface = new InvoicedCollectedCategoriesPrintModel(this);

    clientsComboModel.setItems(NirManager
        .getInstance().clientsSortedByName(1));

    ClientManager.getInstance().addListener(
        new InvoicedCollectedCategoriesRefresher(this), 42);

    // Years are listed newest first from the current calendar year down to the fixed lower bound;
    // the first item added becomes the combo's initial selection, so the current year is the
    // default.
    final int startY = DateUtils.getCalendarYear(new Date());

    for (int year = startY; year >= 2005; year--) {
      aniCombo.addItem(String.valueOf(year));
    }

    // The first entry becomes the default mode and is the exact string queryData checks for.
    tipCombo.addItem("in luna respectiva");
    tipCombo.addItem("aferent lunii respective");
  }

  @Override
  public final Comparator getComparator(int column) {
    // No column of this report is sortable through a custom comparator.
    return null;
  }

  public static Hashtable getPrintCriteria(InvoicedCollectedCategoriesReport report) {
    return report.printCriteria;
  }

  public static FilterableListModel getClientsComboModel(InvoicedCollectedCategoriesReport report) {
    return report.clientsComboModel;
  }

}
