/*
 * Shows the presences of a chosen period, fetched through AccessSyncService, with print, preview
 * and an Excel export whose rows are written by an inline SheetExporter. createCriteria keeps the
 * period in two forms: Date values for the query and ISO-formatted text in printCriteria for the
 * export. doStuff must run once the table exists, to create the print source and attach the row
 * popup. execute and the static helpers let action and listener classes reload the list and reach
 * its table, model and criteria.
 */
package ro.ixsanix.pontaj.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AccessSyncService;
import unnamed.Action;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ClientsPopupListener;
import unnamed.ClientsReloadAction;
import unnamed.ClientsTableModel;
import unnamed.DateFormats3;
import unnamed.PresenceTableModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.Presence;
import unnamed.ReportPrinter;
import unnamed.ReportTableSource;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SheetExporter;
import unnamed.SortableTable;

/**
 * The entries (presences) of the period: who came in, when, when they left and the note; a right
 * click on a line offers to delete it.
 */
public class IntrariClienti extends AbstractReportPanel implements Action {

    /**
     * Shared by the table model, the export headers and columnNames(); writeRow fills its cells in
     * this same order.
     */
    private static final String[] COLUMN_NAMES = {"Nume", "Intrare", "Iesire", "Observatii"};

    private Hashtable printCriteria = new Hashtable();
    /**
     * Created in doStuff; print and preview pass it on, so they get null before then.
     */
    private ResourceSource reportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, start);
        criteria.put(LabelConstants.stopLabel, stop);
        // The export gets the period as text formatted with isoDateTimeFormat under
        // InterfaceStrings keys, while the query keeps the raw dates under LabelConstants keys.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // The criteria carry only the period; any further filtering is up to AccessSyncService.
        return AccessSyncService.getInstance().getPresences(criteria);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printPlainReport(this, reportInterface, data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, reportInterface);
    }

    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new SheetExporter() {
                @Override
                public void writeRow(Object row, WritableSheet sheet, int rowIndex) {
                    // Every row is cast to Presence, and its four cells follow COLUMN_NAMES from
                    // left to right.
                    Presence presence = (Presence) row;
                    try {
                        sheet.addCell(new Label(0, rowIndex, presence.name));
                        sheet.addCell(new Label(1, rowIndex, presence.getStartText()));
                        sheet.addCell(new Label(2, rowIndex, presence.getStopText()));
                        sheet.addCell(new Label(3, rowIndex, presence.note));
                    } catch (WriteException e) {
                        AppLogger.logException(this, e);
                    }
                }

                @Override
                public String[] getHeaders() {
                    return COLUMN_NAMES;
                }

                @Override
                public String getSheetName() {
                    return getName();
                }

                @Override
                public int getRowCount(WritableSheet sheet) {
                    return 0;
                }

                @Override
                public void formatSheet(WritableSheet sheet, int row1, int row2, int row3) {
                }
            }, printCriteria);
        } catch (Exception e) {
            // A failure of the whole export is logged here.
            AppLogger.logException(this, e);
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
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new PresenceTableModel());
        return tm;
    }

    @Override
    public String getName() {
        return "Intrari clienti";
    }

    @Override
    public void doStuff() {
        reportInterface = new ClientsTableModel(this);
        table.addMouseListener(new ClientsPopupListener(this, this));
    }

    @Override
    public final void execute() {
        // Running the action delegates to ClientsReloadAction with this report.
        new ClientsReloadAction(this).onEvent();
    }

    /** Loads the entries of the chosen period again. */
    public final void refreshEntries() {
        // Reruns the inherited loadReport; reload is the static form used by listener classes.
        loadReport();
    }

    public static void reload(IntrariClienti clients) {
        clients.refreshEntries();
    }

    public static SortableTable table(IntrariClienti clients) {
        return clients.table;
    }

    public static ReportTableModel2 tableModel(IntrariClienti clients) {
        return clients.tm;
    }

    public static String[] columnNames() {
        return COLUMN_NAMES;
    }

    public static Hashtable fieldsMap(IntrariClienti clients) {
        return clients.printCriteria;
    }
}
