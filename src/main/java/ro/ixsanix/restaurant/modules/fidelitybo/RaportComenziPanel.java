/*
 * Lists the points given per event and location for the period the base report panel supplies.
 * createCriteria puts the start and stop dates into the query map and their formatted text into
 * printCriteria, and queryData passes the map to FidelityService.findEventSummaries. The rows fill
 * a six-column string table that is printed, previewed or written to an Excel sheet through
 * ComenziSheetWriter.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ComenziSheetWriter;
import unnamed.ComandaRowTableModel;
import unnamed.DateFormats3;
import unnamed.FidelityService;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReportTableModel2;
import unnamed.ReportTableSource;
import unnamed.ReportPrinter;

/**
 * Points given per fidelity event and location in a period: entries, points and the latest entry.
 */
public class RaportComenziPanel extends AbstractReportPanel {

    /**
     * Six columns, the second titled by InterfaceStrings.locatie; createTableModel sizes its
     * column classes from this length.
     */
    private static final String[] headers = {"Eveniment", InterfaceStrings.locatie, "Cod", "Puncte", "Intrari", "Ultima intrare"};

    /**
     * Header values for the exported sheet; createCriteria overwrites the start and stop entries
     * on every query, so an export shows the period of the last query.
     */
    private Hashtable printCriteria = new Hashtable();

    @Override
    public void doStuff() {
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        // The sheet header gets the dates as isoDateTimeFormat text, while the criteria map keeps
        // the Date objects themselves for the query.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return FidelityService.getInstance().findEventSummaries(criteria);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, new ReportTableSource(this), data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, new ReportTableSource(this));
    }

    @Override
    public final void exportToFile(File outFile) {
        try {
            LoggerFactory$1.writeExcel(outFile, data, new ComenziSheetWriter(this), printCriteria);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Puncte pe evenimente";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(headers, AppUtils.newStringClassArray(headers.length), new ComandaRowTableModel());
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        // No extra parameters, so the period passed to createCriteria is the only filter.
        return null;
    }

    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    public static String[] getHeaders() {
        return headers;
    }
}
