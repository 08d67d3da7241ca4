/*
 * Builds a yearly report that compares, month by month, the amount invoiced with the amount
 * collected, for one client or for all of them. The params panel supplies the client, the year and
 * the collection mode. createCriteria turns these into a query map and also fills printCriteria
 * with display text for printouts and Excel exports. queryData either sums per-client totals
 * itself for each month interval of the year or passes the criteria to NirManager, and
 * onDataLoaded adds the returned rows into the footer totals. createCustomParamsPanel and
 * createTotalPanel must run before doStuff and onDataLoaded, because those use the combos and
 * labels the panels create.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ClientManager;
import unnamed.ChartDataSource;
import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.InvoiceLogic;
import unnamed.InvoicedCollectedPrintModel;
import unnamed.InvoicedCollectedRefresher;
import unnamed.InvoicedCollectedRow;
import unnamed.InvoicedCollectedSheetWriter;
import unnamed.InvoicedCollectedTableModel;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.TaxRate;

public class InvoicedCollectedReport extends AbstractReportPanel
{
  /**
   * Holds display strings, unlike the IDs in the query map, and lives across calls, so every
   * createCriteria run must overwrite or remove each of its keys.
   */
  private Hashtable printCriteria = new Hashtable(); // parameters used for creating
                                                     // the printout
  public static final String[] columnNames = new String[] {
      "Luna",
      "Facturat",
      InterfaceStrings.incasat,
      "Rata",
      "De incasat"
  };

  /**
   * Value labels of the footer: created in createTotalPanel and written by onDataLoaded.
   */
  private JLabel                totalInvoicedLabel, totalCollectedLabel, totalRatioLabel, totalToCollectLabel;

  // params
  private JComboBox                aniCombo, tipCombo;
  private FilterableListModel      clientsComboModel;
  private AutoCompleteComboBox     clientiCombo;
  private ResourceSource reportInterface;

  @Override
  public final Hashtable createCriteria(Date currentDateStart, Date currentDateEnd)
  {
    final Hashtable r = new Hashtable();
    final Object cs = clientiCombo.getSelectedItem();
    // The selected item is cast to Client only when this check passes; the other branch never
    // touches it.
    if (LoggerFactory$1.anythingButAllSelected(clientiCombo))
    {
      final Client cl = ((Client)cs);
      final Integer clID = cl.getId();
      r.put(LabelConstants.clientLabel, clID);
      printCriteria.put(LabelConstants.clientLabel, cl.toString());
    }
    else
    {
      // -1 stands in for all clients, since queryData filters by client only when the ID is above
      // zero. The old client name is removed from printCriteria so that a printout made after
      // switching to all clients does not still show it.
      r.put(LabelConstants.clientLabel, new Integer(-1));
      printCriteria.remove(LabelConstants.clientLabel);
    }
    // The mode string is passed through unchanged because queryData picks its branch by comparing
    // this exact text.
    final String tip = (String)tipCombo.getSelectedItem();
    r.put("Colectat", tip);
    printCriteria.put("Colectat", tip);

    final String year = (String)aniCombo.getSelectedItem();
    r.put("An", year);
    printCriteria.put("An", year);

    // The report timestamp goes only into the print criteria and is refreshed on every criteria
    // build, at minute precision.
    printCriteria.put(InterfaceStrings.dataRaportarii, DateFormats3.isoDateMinuteFormat.format(new Date()));
    return r;
  }

  @Override
  public final void onPrint()
  {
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

    // Compares against the first option added to tipCombo in doStuff, so the two strings must stay
    // identical apart from case or this branch is never taken.
    if (((String)criteria.get("Colectat")).equalsIgnoreCase("in luna respectiva"))
    {
      // calculate column based data

      final Vector r = new Vector();

      final String year = (String)criteria.get("An");
      final int clientID = (Integer)criteria.get(LabelConstants.clientLabel);

      // Each bounds[i] holds a start and end timestamp for one month interval of the year, and i
      // is reused below as the month index for the row label.
      final Timestamp[][] bounds = DateUtils.monthIntervals(year);

      for (int i = 0; i < bounds.length; i++)
      {
        // Both maps are keyed by client ID with TaxRate values, and only their amount field is
        // summed.
        final Hashtable amounts = InvoiceLogic.getInstance().getClientTotalsSafe(bounds[i][0], bounds[i][1]);
        final Hashtable nirs = nm.loadClientPaidTotals(bounds[i][0], bounds[i][1]);

        // compute amounts
        double invoiced = 0.0;
        for (Iterator iterator = amounts.keySet().iterator(); iterator.hasNext();)
        {
          final Integer clid = (Integer)iterator.next();
          // With clientID 7, only the entry keyed 7 adds to the month; with -1 (all clients),
          // every entry adds. The paid totals below use the same filter.
          if (clientID > 0)
          {
            if (clid.intValue() != clientID) continue;
          }

          final TaxRate rec = (TaxRate)amounts.get(clid);
          invoiced += rec.amount;
        }

        double nirsValue = 0.0;
        for (Iterator iterator = nirs.keySet().iterator(); iterator.hasNext();)
        {
          final Integer clid = (Integer)iterator.next();
          if (clientID > 0)
          {
            if (clid.intValue() != clientID) continue;
          }

          final TaxRate rec = (TaxRate)nirs.get(clid);
          nirsValue += rec.amount;
        }

        // The label is built from the month index and the selected year, so the year string must
        // parse as an integer, as every item put into aniCombo by doStuff does.
        final String month = DateUtils.formatMonthYear(i, Integer.parseInt(year));
        // Each interval yields one row even when both sums are zero, so the table lists every
        // month the bounds array holds.
        final InvoicedCollectedRow icr = new InvoicedCollectedRow(invoiced, nirsValue, month);
        r.add(icr);
      }
      return r;
    }

    // The other collection mode is computed entirely by NirManager from the same criteria map.
    return nm.buildMonthlyReport(criteria);
  }


  @Override
  public final void exportToFile(final File file)
  {
    try
    {
      // Writes the loaded rows together with the display criteria. Both failure kinds are logged
      // and reported through exportFailed, so no exception leaves this method.
      LoggerFactory$1.writeExcel(file, data, new InvoicedCollectedSheetWriter(this), printCriteria);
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
    return "Facturat/Colectat";
  }


  @Override
  public final ReportTableModel2 createTableModel()
  {
    // tm is the inherited table model field; it is stored as well as returned.
    tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length - 1),
        new InvoicedCollectedTableModel());
    return tm;
  }


  @Override
  public final JPanel createTotalPanel()
  {
    // Lays out four caption/value pairs in a single row by advancing gridx; only the value labels
    // are kept in fields.
    final JPanel panel = new JPanel(new GridBagLayout());
    final GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.HORIZONTAL;

    c.gridy = 0;
    c.gridx = 0;
    panel.add(new JLabel("Total Facturat"), c);

    c.gridx++;
    totalInvoicedLabel = new JLabel("");
    panel.add(totalInvoicedLabel, c);

    c.gridx++;
    panel.add(new JLabel("Total Incasat"), c);

    c.gridx++;
    totalCollectedLabel = new JLabel("");
    panel.add(totalCollectedLabel, c);

    c.gridx++;
    panel.add(new JLabel("Total Ratio"), c);

    c.gridx++;
    totalRatioLabel = new JLabel("");
    panel.add(totalRatioLabel, c);

    c.gridx++;
    panel.add(new JLabel("Total De Incasat"), c);

    c.gridx++;
    totalToCollectLabel = new JLabel("");
    panel.add(totalToCollectLabel, c);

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
    panel.add(new JLabel(InterfaceStrings.client), g);

    g.gridx++;
    // Loads the client list now so the combo is usable at once; doStuff loads the same list into
    // this model again.
    clientsComboModel = new FilterableListModel(NirManager.getInstance().clientsSortedByName(1));
    clientiCombo = new AutoCompleteComboBox(clientsComboModel, true);
    // The prototype string only fixes the combo's preferred width.
    clientiCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    panel.add(clientiCombo, g);

    // second line
    g.gridy++;
    g.gridx = 0;
    panel.add(new JLabel("Anul"), g);

    g.gridx++;
    // The year and mode combos are created empty here and filled in doStuff.
    aniCombo = new JComboBox();
    panel.add(aniCombo, g);

    // third line
    g.gridy++;
    g.gridx = 0;
    panel.add(new JLabel("Colectat"), g);

    g.gridx++;
    tipCombo = new JComboBox();
    panel.add(tipCombo, g);

    return panel;
  }


  @Override
  public final ChartDataSource createDateSelector()
  {
    return null;
  }


  @Override
  public final void onDataLoaded()
  {
    // compute totals
    double totalInvoiced = 0.0;
    double totalCollected = 0.0;
    double totalRemainint = 0.0;

    for (int i = 0; i < data.size(); i++)
    {
      // Every row is cast to InvoicedCollectedRow, so both queryData branches must return only
      // that type.
      final InvoicedCollectedRow icr = (InvoicedCollectedRow)data.elementAt(i);

      totalInvoiced += icr.total;
      totalCollected += icr.collected;
      totalRemainint += icr.getRemaining();
    }

    totalInvoicedLabel.setText(AppUtils.formatFixed(totalInvoiced));
    totalCollectedLabel.setText(AppUtils.formatFixed(totalCollected));
    // Collected as a percentage of invoiced: 800 collected out of 1000 invoiced gives 80.
    totalRatioLabel.setText(AppUtils.formatFixed(100.0 * totalCollected / totalInvoiced));
    totalToCollectLabel.setText(AppUtils.formatFixed(totalRemainint));
  }


  @Override
  public void doStuff()
  {
    // Print model used by onPrint and generate, which therefore rely on doStuff having run first.
    reportInterface = new InvoicedCollectedPrintModel(this);

    // fill the combo models
    clientsComboModel.setItems(NirManager.getInstance().clientsSortedByName(1));

    // make the combos react to changes
    ClientManager.getInstance().addListener(new InvoicedCollectedRefresher(this), 42);


    // fill the anul combo
    final int currentYear = DateUtils.getCalendarYear(new Date());
    // Years run newest first, from the current year down to 2005, so the first item, which an
    // empty JComboBox selects when it is added, is the current year.
    for (int i = currentYear; i >= 2005; i--)
    {
      aniCombo.addItem(String.valueOf(i));
    }

    // fill the tip combo
    tipCombo.addItem("in luna respectiva");
    // Second mode: any value other than the first option sends queryData to
    // NirManager.buildMonthlyReport.
    tipCombo.addItem("aferent lunii respective");
  }


  @Override
  public final Comparator getComparator(int numeroColumn)
  {
    return null;
  }

    /**
     * Static accessors hand private fields to code that holds a report instance.
     */
    public static FilterableListModel getClientsComboModel(InvoicedCollectedReport report) {
        return report.clientsComboModel;
    }

    public static Hashtable getPrintCriteria(InvoicedCollectedReport report) {
        return report.printCriteria;
    }

    public static JLabel getTotalCollectedLabel(InvoicedCollectedReport report) {
        return report.totalCollectedLabel;
    }

    public static JLabel getTotalInvoicedLabel(InvoicedCollectedReport report) {
        return report.totalInvoicedLabel;
    }

    public static JLabel getTotalRatioLabel(InvoicedCollectedReport report) {
        return report.totalRatioLabel;
    }

    public static JLabel getTotalToCollectLabel(InvoicedCollectedReport report) {
        return report.totalToCollectLabel;
    }

}
