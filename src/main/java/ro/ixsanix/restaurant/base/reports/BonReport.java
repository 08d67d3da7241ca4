/*
 * Report panel over the bon texts: queryData ignores its criteria and loads every line from
 * OrderManager, and the single-column model shows each loaded element as it is. createCriteria
 * only records the formatted period in printCriteria, which buildFieldsMap exposes. Printing and
 * text generation go through ReportPrinter with the object built in doStuff, so doStuff must run
 * before onPrint or generate.
 */
package ro.ixsanix.restaurant.base.reports;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.BonReportTableModel;
import unnamed.DateFormats3;
import unnamed.FileHelper;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.RowTableModel;

/**
 * Report of the printed bons (orders sent to the kitchen and bar): one row per line of bon text,
 * as OrderManager.loadBonTexts gives them, the lines after a bon's first indented. The bons are not
 * filtered by the chosen period.
 */
public class BonReport extends AbstractReportPanel {

    /**
     * The only column, titled with the bon pattern text; its length of one matches the single
     * String column class in the model.
     */
    public static final String[] fieldNames = {InterfaceStrings.bon.toPattern()};

    private ResourceSource reportInterface;
    /** the period as text, for the printed report's header */
    private Hashtable printCriteria = new Hashtable();

    @Override
    public Hashtable createCriteria(Date startDate, Date endDate) {
        // Both entries are overwritten on every query, so printCriteria always holds the last
        // period asked for.
        printCriteria.put(LabelConstants.START_DATE, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(LabelConstants.END_DATE, DateFormats3.isoDateTimeFormat.format(endDate));
        // An empty table is enough because queryData never reads the criteria.
        return new Hashtable();
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    @Override
    public void generate() {
        // Renders the loaded rows to text first and prints that text, while onPrint hands the rows
        // themselves to the printer.
        String s = ReportPrinter.getInstance().renderText(data, reportInterface);
        ReportPrinter.getInstance().printText(s);
    }

    @Override
    public Vector queryData(Hashtable criteria) {
        return OrderManager.getInstance().loadBonTexts();
    }

    /**
     * Writes the bon lines as text, one per line.
     */
    @Override
    public void exportToFile(File output) {
        StringBuilder text = new StringBuilder();
        // Each element is written through its toString followed by a newline; with no rows the
        // file is written empty.
        for (Object line : data) {
            text.append(line).append('\n');
        }
        try {
            FileHelper.writeStringSafely(output.getPath(), text.toString(), "UTF-8");
        } catch (IOException e) {
            AppLogger.logException(this, e);
            // The failure is logged first, then reported through exportFailed; nothing is rethrown
            // to the caller.
            exportFailed(e);
        }
    }

    @Override
    public JPanel createCustomParamsPanel() {
        return new JPanel();
    }

    @Override
    public JPanel createTotalPanel() {
        return new JPanel();
    }

    @Override
    public String getName() {
        return InterfaceStrings.raportBonuri.toPattern();
    }

    @Override
    public Comparator getComparator(int column) {
        return null;
    }

    @Override
    public ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(fieldNames, AppUtils.newStringClassArray(1), new RowTableModel() {
            @Override
            public void setValueAt(Object value, int row, int column, Vector rows) {
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Object getValueAt(int row, int column, Vector rows) {
                // The column index is ignored: each row element is the whole line of text.
                return rows.elementAt(row);
            }
        });
        return tm;
    }

    @Override
    public void doStuff() {
        reportInterface = new BonReportTableModel(this);
    }

    /**
     * The period of the last query, for the printed report's header.
     */
    public static Hashtable buildFieldsMap(BonReport report) {
        return report.printCriteria;
    }
}
