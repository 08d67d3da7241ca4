/*
 * Feeds a yearly points summary into the AbstractReportPanel report flow. createCustomParamsPanel
 * builds the year field and the per-location box, createCriteria turns them into the query map,
 * and queryData hands that map to FidelityService.buildReport, whose rows fill a sixteen-column
 * string table. The year also goes into printCriteria, which exportToFile passes with the rows to
 * LoggerFactory$1.writeExcel. createCriteria reads the widgets, so it depends on
 * createCustomParamsPanel having run first.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.awt.FlowLayout;
import java.io.File;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.CentralizatorSheetWriter;
import unnamed.FidelityService;
import unnamed.NestedVectorGrid;
import unnamed.ReportTableModel2;
import unnamed.ReportTableSource;
import unnamed.ReportPrinter;

/**
 * The fidelity points of one year month by month, with the monthly averages of that year and of
 * the two before it; optionally one block per location.
 */
public class RaportCentralizatorPanel extends AbstractReportPanel {

    /**
     * Sixteen columns: an unlabelled first column, the twelve month abbreviations, then the three
     * yearly averages; createTableModel sizes its column class array from this length, so adding a
     * header adds a column.
     */
    private static final String[] headers = {"", "Ian", "Feb", "Mar", "Apr", "Mai", "Iun", "Iul", "Aug", "Sep", "Oct", "Noi", "Dec",
            "Medie an", "Medie an-1", "Medie an-2"};

    /**
     * Header values for the exported sheet, kept across queries; createCriteria overwrites the
     * "An" entry each time.
     */
    private Hashtable printCriteria = new Hashtable();
    private JTextField yearField;
    private JCheckBox perLocation;

    @Override
    public void doStuff() {
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    /**
     * The year typed (the current one when the field holds no number) and the per-location choice.
     */
    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        // The current year is the fallback. If the trimmed text is empty or not an integer,
        // parseInt throws, the field is rewritten with this year and the query uses it: "abc"
        // becomes the current year, while " 7 " is trimmed and accepted as 7.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        try {
            year = Integer.parseInt(yearField.getText().trim());
        } catch (NumberFormatException e) {
            yearField.setText("" + year);
        }
        criteria.put("year", Integer.valueOf(year));
        printCriteria.put("An", "" + year);
        // An unchecked box is expressed by the missing key, never by a FALSE value.
        if (perLocation.isSelected()) {
            criteria.put("cu sali", Boolean.TRUE);
        }
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        Vector rows = FidelityService.getInstance().buildReport(criteria);
        // A null result from buildReport becomes an empty Vector, so queryData never returns null.
        return rows == null ? new Vector() : rows;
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
            LoggerFactory$1.writeExcel(outFile, data, new CentralizatorSheetWriter(this), printCriteria);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Centralizator puncte";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(headers, AppUtils.newStringClassArray(headers.length), new NestedVectorGrid());
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel("An"));
        yearField = new JTextField("" + Calendar.getInstance().get(Calendar.YEAR), 5);
        panel.add(yearField);
        perLocation = new JCheckBox("Pe sali");
        panel.add(perLocation);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    /**
     * Returns the shared static array itself, not a copy, so changing an element changes this
     * panel's column titles too.
     */
    public static String[] getHeaders() {
        return headers;
    }
}
