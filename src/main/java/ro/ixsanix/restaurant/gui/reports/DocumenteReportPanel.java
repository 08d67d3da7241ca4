/*
 * Builds the documents report tab. The base report panel calls createCriteria with the chosen
 * dates and passes the result to queryData, which asks OrderManager.getByDateRange for the
 * documents, and the rows are shown through DocumentRowsModel. printCriteria is rebuilt on every
 * search and feeds only the spreadsheet export. The static getters give listener classes the
 * table, its model and the base panel's criteria. The filter row holds no input fields, only
 * delete and recalculate buttons, and there is no total row.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.DeleteDocumentsListener;
import unnamed.DocumentMouseListener;
import unnamed.DocumentReportTableModel;
import unnamed.DocumentRowsModel;
import unnamed.DocumenteSheetWriter;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.RecalculateListener;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;

/**
 * The documents (notes, invoices, receptions, transfers, consumptions, ...) registered over a
 * period, in date order.
 */
public class DocumenteReportPanel extends AbstractReportPanel {
    public static final String[] columnNames = { "Document", InterfaceStrings.data };
    private Hashtable printCriteria = new Hashtable();

    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable params = new Hashtable();
        params.put(LabelConstants.startLabel, startDate);
        params.put(LabelConstants.stopLabel, endDate);
        // A new table on each search means the export headings never carry keys from an earlier
        // one; an export before any search gets the empty table made at construction.
        printCriteria = new Hashtable();
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(endDate));
        return params;
    }

    @Override
    public final Vector queryData(Hashtable params) {
        // whatToPrint is the base panel's selection and is passed through unchanged.
        return OrderManager.getInstance().getByDateRange(params, whatToPrint);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        // A new print model is created from this panel on every print.
        ReportPrinter.getInstance().print(this, new DocumentReportTableModel(this), data);
    }

    @Override
    public final void generate() {
        // Text output is not offered for this report; the base panel's showNotImplemented runs
        // instead.
        showNotImplemented();
    }

    @Override
    public final void exportToFile(File output) {
        // Any Exception raised during the spreadsheet write is logged and then reported through
        // exportFailed.
        try {
            LoggerFactory$1.writeExcel(output, data, new DocumenteSheetWriter(this), printCriteria);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel();
        JButton delete = new JButton(InterfaceStrings.sterge);
        // The delete listener receives the button itself as well as the panel.
        delete.addActionListener(new DeleteDocumentsListener(this, delete));
        panel.add(delete);
        // The caption is formatted with an empty argument array.
        JButton recalculate = new JButton(AppUtils.formatMessage(InterfaceStrings.recalculareDeLaUltimaValidare, new String[] {}));
        recalculate.addActionListener(new RecalculateListener(recalculate));
        panel.add(recalculate);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    @Override
    public String getName() {
        return "Documente";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The model is kept in tm, so getTableModel returns the same instance this method handed
        // to the base panel.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new DocumentRowsModel());
        return tm;
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public void doStuff() {
        // Needs table to exist already; the listener receives this panel in both of its
        // parameters.
        table.addMouseListener(new DocumentMouseListener(this, this));
    }

    /** The period of the last search, under the start and stop labels. */
    public static Hashtable buildParams(DocumenteReportPanel panel) {
        return panel.criteria;
    }

    public static SortableTable getTable(DocumenteReportPanel panel) {
        return panel.table;
    }

    public static ReportTableModel2 getTableModel(DocumenteReportPanel panel) {
        return panel.tm;
    }
}
