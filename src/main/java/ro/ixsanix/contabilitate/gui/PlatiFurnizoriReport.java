/*
 * Lists payment rows for one chosen supplier or all suppliers within a date range, and shows the
 * total paid. createCriteria puts the client ID and the start and stop dates into the query map,
 * and their display forms into printCriteria. queryData passes the map, together with the
 * inherited whatToPrint, to NirManager. onDataLoaded sums the price of each returned ProductEntry
 * into the single footer label. createCustomParamsPanel and createTotalPanel must run before
 * doStuff and onDataLoaded, which use the model and label those methods create.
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

import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.PlatiFurnizoriReloadAction;
import unnamed.PlatiFurnizoriTableModel;
import unnamed.ProductEntry;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SupplierPaymentsSheetWriter;
import unnamed.SupplierPaymentsTableModel;

public class PlatiFurnizoriReport extends AbstractReportPanel
{
  /**
   * Display values for printouts and Excel export. It persists across calls, so the client key is
   * removed when no single client is chosen.
   */
  private Hashtable printCriteria = new Hashtable(); // parameters used for creating
                                                     // the printout
  private JLabel                totalCollectedLabel;
  public static final String[]  columnNames      = new String[] {
      InterfaceStrings.client,
      InterfaceStrings.factura,
      "Data platii",
      InterfaceStrings.suma
                                                 };

  // params
  private FilterableListModel      clientsComboModel;
  private AutoCompleteComboBox     clientiCombo;
  private ResourceSource reportInterface;

  @Override
  public final Hashtable createCriteria(Date currentDateStart, Date currentDateEnd)
  {
    final Hashtable r = new Hashtable();
    final Object cs = clientiCombo.getSelectedItem();
    // Only a selection that passes this check is cast to Client; otherwise -1 goes into the query
    // map in place of an ID.
    if (LoggerFactory$1.anythingButAllSelected(clientiCombo))
    {
      final Client cl = ((Client)cs);
      final Integer clID = cl.getId();
      r.put(LabelConstants.clientLabel, clID);
      printCriteria.put(LabelConstants.clientLabel, cl.toString());
    }
    else
    {
      r.put(LabelConstants.clientLabel, new Integer(-1));
      printCriteria.remove(LabelConstants.clientLabel);
    }
    // Dates go into the query map as Date objects and into printCriteria as strings at full
    // date-time precision, while the report timestamp below is kept only to the minute.
    r.put(LabelConstants.startLabel, currentDateStart);
    r.put(LabelConstants.stopLabel, currentDateEnd);
    printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(currentDateStart));
    printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(currentDateEnd));
    printCriteria.put(InterfaceStrings.dataRaportarii, DateFormats3.isoDateMinuteFormat.format(new Date()));
    return r;
  }

  @Override
  public final void onPrint()
  {
    // Printing and file generation both use the model built in doStuff and the rows currently held
    // in data.
    ReportPrinter.getInstance().print(this, reportInterface, data);
  }


  @Override
  public final void generate()
  {
    final String finalFile = ReportPrinter.getInstance().createReportFile(data, reportInterface);
    ReportPrinter.getInstance().openFile(finalFile);
  }


  @Override
  public final Vector queryData(final Hashtable criteria)
  {
    final NirManager nm = NirManager.getInstance();
    // whatToPrint is inherited state passed along with the criteria; onDataLoaded assumes the
    // result holds only ProductEntry rows.
    return nm.loadExpenseRows(criteria, whatToPrint);
  }


  @Override
  public final void exportToFile(final File file)
  {
    try
    {
      // Both write failures are logged and handed to exportFailed instead of being thrown.
      LoggerFactory$1.writeExcel(file, data, new SupplierPaymentsSheetWriter(this), printCriteria);
    }
    catch (final WriteException e)
    {
      AppLogger.logException(this, e);
      exportFailed(e);
    }
    catch (final IOException e)
    {
      AppLogger.logException(this, e);
      exportFailed(e);
    }
  }


  @Override
  public String getName()
  {
    return "Detalii plati";
  }


  @Override
  public final ReportTableModel2 createTableModel()
  {
    // The class array is sized to the full column count; tm is the inherited field, set and
    // returned.
    tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length),
        new SupplierPaymentsTableModel());
    return tm;
  }


  @Override
  public final JPanel createTotalPanel()
  {
    final JPanel panel = new JPanel(new GridBagLayout());
    final GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.HORIZONTAL;

    c.gridx = 0;
    c.gridy = 0;
    panel.add(new JLabel("Total Platit"), c);

    c.gridx++;
    // The only value label in the footer; onDataLoaded overwrites it after each load.
    totalCollectedLabel = new JLabel("");
    panel.add(totalCollectedLabel, c);

    return panel;
  }


  @Override
  public final JPanel createCustomParamsPanel()
  {
    final JPanel panel = new JPanel(new GridBagLayout());
    final GridBagConstraints g = new GridBagConstraints();
    g.insets = new Insets(2, 2, 2, 2);
    g.gridheight = 1;
    g.gridwidth = 1;
    g.weightx = 1.0;
    g.weighty = 1.0;
    g.anchor = GridBagConstraints.WEST;
    g.fill = GridBagConstraints.HORIZONTAL;

    g.gridy = 0;
    g.gridx = 0;

    // The caption gets no extra width (weightx 0), so the supplier combo, at weightx 1, takes all
    // the spare horizontal space.
    g.weightx = 0.0;
    panel.add(new JLabel("Furnizor"), g);
    g.gridx++;

    g.weightx = 1.0;
    // Loaded here so the combo works at once; doStuff reloads this model with the same argument.
    clientsComboModel = new FilterableListModel(NirManager.getInstance().clientsSortedByName(-1));
    clientiCombo = new AutoCompleteComboBox(clientsComboModel, true);
    // The prototype string only fixes the combo's preferred width.
    clientiCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    panel.add(clientiCombo, g);

    return panel;
  }


  @Override
  public final void onDataLoaded()
  {
    // compute totals
    double sum = 0.0;
    // Sums price across all rows: two payments priced 150 and 50.5 give 200.5 before formatting,
    // and an empty result gives 0.
    for (int i = 0; i < data.size(); i++)
    {
      final ProductEntry e = (ProductEntry)data.elementAt(i);
      sum += e.price;
    }
    totalCollectedLabel.setText(AppUtils.formatFixed(sum));
  }


  @Override
  public void doStuff()
  {
    // Print model for onPrint and generate; createCustomParamsPanel must already have created
    // clientsComboModel, which is refilled next.
    reportInterface = new PlatiFurnizoriTableModel(this);

    // fill the combo model
    clientsComboModel.setItems(NirManager.getInstance().clientsSortedByName(-1));

    // react to client changes
    ClientManager.getInstance().addListener(new PlatiFurnizoriReloadAction(this), 42);
  }


  @Override
  public final Comparator getComparator(int numeroColumn)
  {
    return null;
  }

    /**
     * Static accessors hand private fields to code that holds a report instance.
     */
    public static FilterableListModel getClientsComboModel(PlatiFurnizoriReport report) {
        return report.clientsComboModel;
    }

    public static Hashtable getPrintCriteria(PlatiFurnizoriReport report) {
        return report.printCriteria;
    }

    public static JLabel getTotalPaidLabel(PlatiFurnizoriReport report) {
        return report.totalCollectedLabel;
    }

}
