/*
 * Lists who is clocked in right now by running a grouped query over open presences each time the
 * report loads; the date range and criteria passed in by the base report play no part. loadData
 * opens its own statement on the PontajService session connection and always commits and releases
 * the session afterwards. Print, preview and Excel export all reuse the loaded rows. There are no
 * filters, totals or column comparators.
 */
package ro.ixsanix.pontaj.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.DatabaseManager;
import unnamed.ExportReportAction;
import unnamed.PontajService;
import unnamed.CounterReportRow;
import unnamed.ReportSheetWriter2;
import unnamed.ReportTableModel2;
import unnamed.CounterReportTableModel;
import unnamed.SortableTable;
import unnamed.ReportTableSource;
import unnamed.ReportPrinter;

/**
 * Who is present now: the open presences (clocked in, not yet out), one line per person and kind
 * of entry, with how many are open. It has no period; running the module reloads it.
 */
public class CounterReport extends AbstractReportPanel implements Action {

    public static final String[] columnNames = {"Nume", "Tip", "Cod", "Numar"};

    /**
     * Never filled here, so the export always gets an empty criteria map.
     */
    private Hashtable printCriteria = new Hashtable();

    /**
     * The open presences now, grouped by person and entry comment.
     */
    public static Vector loadData() {
        Vector result = new Vector();
        DatabaseManager sessionManager = PontajService.getInstance().sessionManager;
        try {
            // Prepared fresh for each call and closed after reading. The query gives one row per
            // name, comment and login, with the count of open presences. Example: a person clocked
            // in twice with the same comment gives one row with Numar 2. Presences whose id_user
            // matches no user have a null name and login, so those with equal comments fold into
            // one row with an empty name and code.
            PreparedStatement ps = sessionManager.getConnection().prepareStatement(
                    "select coalesce(u.name, '') as nume, coalesce(p.comentariu, '') as tip, coalesce(u.login, '') as cod, count(*) as numar "
                    + "from pontaj_prezente p left outer join users u on u.id = p.id_user where p.stop is null "
                    + "group by u.name, p.comentariu, u.login order by nume");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                CounterReportRow row = new CounterReportRow();
                row.name = rs.getString(1);
                row.type = rs.getString(2);
                row.code = rs.getString(3);
                row.count = rs.getInt(4);
                result.add(row);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            AppLogger.logException(CounterReport.class, e);
        } finally {
            // Commit and release run on every path, so the session is handed back even after a
            // failure; a failing commit is only logged.
            try {
                sessionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(CounterReport.class, e);
            }
            sessionManager.release();
        }
        return result;
    }

    /** No period: the report shows the present state. */
    @Override
    public ChartDataSource createDateSelector() {
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        // The map is empty because queryData ignores it and always reads the current state.
        return new Hashtable();
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return loadData();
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
    public final void exportToFile(File file) {
        try {
            // Any exception is logged and reported through exportFailed.
            LoggerFactory$1.writeExcel(file, data, new ReportSheetWriter2(this), printCriteria);
        } catch (Exception e) {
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
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new CounterReportTableModel());
        return tm;
    }

    @Override
    public String getName() {
        return "Prezenti";
    }

    @Override
    public void doStuff() {
    }

    @Override
    public final void execute() {
        // Running the action delegates to ExportReportAction with this report.
        new ExportReportAction(this).onEvent();
    }

    public static SortableTable getTable(CounterReport report) {
        return report.table;
    }
}
