/*
 * Supplies the common report panel with one row per invoice for a date range. createCriteria turns
 * the chosen dates into query criteria and keeps a formatted copy of them for the export header,
 * and queryData asks NirManager for the rows. The table, the printout and the Excel export each
 * read those rows through their own adapter. The static helpers turn a row into its seven cells,
 * working out profit and margin from the row's lines on every call instead of storing them.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.ProfitFacturiExcelExporter;
import unnamed.ProfitFacturiRow;
import unnamed.ProfitFacturiRowAccessor;
import unnamed.ProfitFacturiTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.TaxAmounts;

/**
 * Profit per issued invoice over a period: the invoice total and base, and per warehouse the sale
 * value, the stock value and their margin; the invoice profit is the sum of the warehouse margins.
 */
public class ProfitFacturiReportPanel extends AbstractReportPanel {
    /**
     * Headers in the same order as the cells getCellValue returns, so adding or moving a column
     * means changing both.
     */
    private static final String[] columnNames = { "Numar", "Data", "Factura", "Total", "Baza", "Profit", "Marja %" };
    /**
     * Holds the formatted period for the Excel export and is rebuilt by each createCriteria call.
     */
    private Hashtable printCriteria = new Hashtable();

    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.dateStart, startDate);
        criteria.put(LabelConstants.dateEnd, endDate);
        // A new table on every run, so the export never carries entries left over from an earlier
        // set of criteria.
        printCriteria = new Hashtable();
        printCriteria.put(InterfaceStrings.start, DateFormats3.dotDateFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.dotDateFormat.format(endDate));
        return criteria;
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public void doStuff() {
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, new ProfitFacturiTableModel(this), data);
    }

    @Override
    public final void generate() {
        showNotImplemented();
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return NirManager.getInstance().buildProfitReport(criteria, -1);
    }

    @Override
    public final void exportToFile(File output) {
        try {
            // A failure is logged and reported through exportFailed but is not rethrown, so the
            // caller carries on.
            LoggerFactory$1.writeExcel(output, data, new ProfitFacturiExcelExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        return null;
    }

    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    @Override
    public String getName() {
        return "Profitabilitate facturi";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The model is kept in the inherited tm field as well as returned.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new ProfitFacturiRowAccessor(this));
        return tm;
    }

    @Override
    public final Comparator getComparator(int columnIndex) {
        return null;
    }

    /** Sum of the warehouse margins of the invoice. */
    public static double computeProfit(ProfitFacturiRow row) {
        double profit = 0.0;
        // A row without lines yields 0. Every element must be a TaxAmounts, or the cast throws
        // ClassCastException.
        if (row.lines != null) {
            for (Object o : row.lines) {
                profit += ((TaxAmounts) o).margin;
            }
        }
        return profit;
    }

    /** Profit as a percentage of the invoice base; 0 for a zero base. */
    public static double computeProfitMargin(ProfitFacturiRow row) {
        // Guards the division, since a zero base would give an infinite or NaN double. Example: a
        // profit of 150 on a base of 1000 gives 150 * 100 / 1000 = 15.0.
        if (row.balance == 0.0) {
            return 0.0;
        }
        return computeProfit(row) * 100.0 / row.balance;
    }

    public static Object getCellValue(ProfitFacturiRow row, int column) {
        // Columns 3 to 6 are formatted by AppUtils.formatFixed, and any index outside 0 to 6
        // yields null.
        switch (column) {
        case 0:
            return row.name;
        case 1:
            return row.code;
        case 2:
            return row.description;
        case 3:
            return AppUtils.formatFixed(row.amount);
        case 4:
            return AppUtils.formatFixed(row.balance);
        case 5:
            return AppUtils.formatFixed(computeProfit(row));
        case 6:
            return AppUtils.formatFixed(computeProfitMargin(row));
        default:
            return null;
        }
    }

    public static String[] getColumnNames() {
        // Returns the shared array itself, not a copy, so changing its elements changes the
        // headers of every table built afterwards.
        return columnNames;
    }

    public static Hashtable getPrintCriteria(ProfitFacturiReportPanel panel) {
        return panel.printCriteria;
    }
}
