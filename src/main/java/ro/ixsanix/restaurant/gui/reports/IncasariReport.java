/*
 * Builds the day's receipts report panel. createCriteria turns the chosen period into query
 * criteria and also records formatted start and stop values for printing. queryData loads the
 * payment totals into the payments field and returns the per-product lines, and onDataLoaded shows
 * the summed value of the inherited data vector. The table model shows IncasariEntry rows
 * read-only in five text columns. Print, preview and export hand this panel to report helpers,
 * which read back its lines, print criteria and payment grid through the static accessors and
 * getRows. createTotalPanel must run before onDataLoaded, because it creates totalLabel.
 */
package ro.ixsanix.restaurant.gui.reports;

import java.awt.FlowLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.IncasariEntry;
import unnamed.IncasariReportModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.PaymentTotal;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.RowTableModel;
import unnamed.ReportTableSource;

/**
 * Receipts of a day: what each operator sold, product by product (quantity and value), and the
 * amounts collected per payment type.
 */
public class IncasariReport extends AbstractReportPanel {

    /**
     * The column order must match the switch in getValueAt: operator, product, quantity, price,
     * value.
     */
    private static final String[] columnNames = {InterfaceStrings.operator, InterfaceStrings.produs, InterfaceStrings.cantitate,
            InterfaceStrings.pret, InterfaceStrings.valoare};

    /**
     * Filled by createCriteria and read through getCriteria; each new query overwrites the start
     * and stop entries.
     */
    private Hashtable printCriteria = new Hashtable();
    /**
     * Holds PaymentTotal items and is replaced on every queryData; after a failed fetch it is
     * empty, so getRows gives rows with no columns.
     */
    private Vector payments = new Vector();
    /**
     * Stays null until createTotalPanel runs.
     */
    private JLabel totalLabel;

    @Override
    public void doStuff() {
    }

    @Override
    public final Comparator getComparator(int column) {
        // No column has a comparator; every column gets null.
        return null;
    }

    /**
     * The products are summed for the day the period starts on; the payments over the period.
     */
    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        // Built fresh on every call, so entries from an earlier period never carry over.
        Hashtable criteria = new Hashtable();
        // Only the calendar day of startDate is kept; a start at 23:00 gives the same value as one
        // at 00:00 on that day.
        criteria.put("date", new SimpleDateFormat("yyyy-MM-dd").format(startDate));
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        // The printed values use the ISO date-time format, so they keep the time of day that
        // "date" drops.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        try {
            // A failed payment query is logged and replaced by an empty vector, so the product
            // summary below still loads and the printout simply has no payment columns.
            payments = OrderManager.getInstance().getPaymentTotals(criteria, 1, -1);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            payments = new Vector();
        }
        // 1: fiscal and non-fiscal orders alike
        return OrderManager.getInstance().queryProductSummary(criteria, 1);
    }

    @Override
    public final void onDataLoaded() {
        // Adds up the total of every loaded line; with no lines the label shows zero in the fixed
        // format.
        totalLabel.setText(AppUtils.formatFixed(sumValues(data)));
    }

    @Override
    public final void onPrint() {
        // Prints the lines currently loaded; the model gets this panel so it can read the criteria
        // and payment grid.
        ReportPrinter.getInstance().print(this, new IncasariReportModel(this), data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, new IncasariReportModel(this));
    }

    @Override
    public final void exportToFile(File output) {
        ReportTableSource.export(this, output, new ReportTableSource(this));
    }

    @Override
    public String getName() {
        return "Incasari";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Every column is declared as String because getValueAt returns already formatted text.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new RowTableModel() {
            // Edits are ignored, and isCellEditable returns false, so the table never offers any.
            @Override
            public void setValueAt(Object value, int row, int column, Vector rows) {
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Object getValueAt(int row, int column, Vector rows) {
                // Every row must be an IncasariEntry, or the cast throws ClassCastException.
                IncasariEntry e = (IncasariEntry) rows.elementAt(row);
                switch (column) {
                    case 0:
                        // The operator column shows the entry's code field.
                        return e.code;
                    case 1:
                        return e.name;
                    case 2:
                        // The quantity column shows the entry's stock field.
                        return AppUtils.formatFixed(e.stock);
                    case 3:
                        return AppUtils.formatFixed(e.price);
                    case 4:
                        return AppUtils.formatFixed(e.total);
                    default:
                        // Any column index outside 0–4 yields null.
                        return null;
                }
            }
        });
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        return null;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(InterfaceStrings.total));
        // Shows "0" until the first data load replaces it.
        totalLabel = new JLabel("0");
        panel.add(totalLabel);
        return panel;
    }

    /**
     * The payment types (first row) and the amounts collected with each (second row).
     */
    public String[][] getRows() {
        // The array has two rows with one column per payment type. For example, three payment
        // types give a 2×3 array with the names in row 0 and the formatted amounts in row 1. An
        // empty payments vector gives a [2][0] array.
        String[][] rows = new String[2][payments.size()];
        for (int i = 0; i < payments.size(); i++) {
            PaymentTotal p = (PaymentTotal) payments.elementAt(i);
            rows[0][i] = p.name;
            rows[1][i] = AppUtils.formatFixed(p.amount);
        }
        return rows;
    }

    /**
     * The total value of the lines.
     */
    public static double sumValues(Vector entries) {
        double sum = 0;
        for (int i = 0; i < entries.size(); i++) {
            // Every element must be an IncasariEntry; an empty vector sums to 0.
            sum += ((IncasariEntry) entries.elementAt(i)).total;
        }
        return sum;
    }

    public static Vector getEntries(IncasariReport report) {
        // Returns the panel's own vector, so changes made by the caller show up in the report.
        return report.data;
    }

    public static Hashtable getCriteria(IncasariReport report) {
        return report.printCriteria;
    }
}
