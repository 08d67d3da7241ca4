/*
 * Report panel that lists fidelity event windows for a date range. createCriteria puts the start
 * and stop dates into a criteria table and records ISO-formatted copies in printCriteria.
 * queryData passes the criteria to FidelityService.findWindows. The five-column model uses
 * EventsTableModel. The bottom panel holds an "Adauga Eveniment" button. The static getData and
 * getTable give listeners the inherited data and table.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AddEventListener;
import unnamed.AppUtils;
import unnamed.ReportTableModel2;
import unnamed.DateFormats3;
import unnamed.FidelityService;
import unnamed.EventsTableMouseListener;
import unnamed.EventsTableModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.SortableTable;

public class EvenimenteFidelityReport extends AbstractReportPanel {

    /**
     * Five column headers, matched by the five String classes created in createTableModel.
     */
    private static final String columnNames[] = {
            InterfaceStrings.denumire,
            InterfaceStrings.locatie,
            InterfaceStrings.start,
            InterfaceStrings.stop,
            InterfaceStrings.status,
    };
    /**
     * The table is kept across queries. Each createCriteria call overwrites the same two keys.
     */
    private Hashtable printCriteria = new Hashtable();

    @Override
    public void doStuff() {
        // The table must already exist when doStuff runs. The listener receives this report in
        // both of its constructor arguments.
        table.addMouseListener(new EventsTableMouseListener(this, this));
    }

    @Override
    public final Comparator getComparator(int tblColumn) {
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        // Both bounds are formatted with the shared ISO date-time format for the printed header,
        // while criteria keeps the Date objects.
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final void onPrint() {

    }

    @Override
    public final void generate() {

    }

    @Override
    public final Vector queryData(Hashtable criteria) {

        FidelityService eventService = FidelityService.getInstance();
        // The returned Vector becomes the table data, one element per row rendered by
        // EventsTableModel.
        Vector data = eventService.findWindows(criteria);
        return data;
    }

    @Override
    public final void exportToFile(File outFile) {

    }

    @Override
    public String getName() {
        return "Evenimente";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // One String class per header, so the count must follow columnNames if a column is added.
        Class[] classes = AppUtils.newStringClassArray(5);
        tm = new ReportTableModel2(columnNames, classes, new EventsTableModel());
        return tm;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel entry = new JPanel(new MigLayout());
        JButton addEvent = new JButton("Adauga Eveniment");
        // The listener receives this report so that it can act on the report's data and table.
        addEvent.addActionListener(new AddEventListener(this));
        entry.add(addEvent);
        return entry;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        return null;
    }

    @Override
    public final void onDataLoaded() {

    }

    /**
     * These static accessors expose the inherited data and table fields to listeners that hold the
     * report.
     */
    public static Vector getData(EvenimenteFidelityReport report) {
        return report.data;
    }

    public static SortableTable getTable(EvenimenteFidelityReport report) {
        return report.table;
    }
}
