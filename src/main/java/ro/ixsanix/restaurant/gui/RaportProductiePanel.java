/*
 * A production report built from the AbstractReportPanel hooks. createCriteria turns a date range
 * into query criteria and also records it as text, queryData fetches the rows and numbers them,
 * and onDataLoaded writes the sum of the rows' totals into the total label. Printing, text output
 * and export all work on the same data rows. doStuff needs the table to exist already, and it must
 * run before printing because it creates the print model.
 */
package ro.ixsanix.restaurant.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.ProductionRecord;
import unnamed.ProductionReportMouseListener;
import unnamed.ProductionReportTableModel;
import unnamed.ProductionSheetExporter;
import unnamed.ProductionTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.RowSelectionListener;

/**
 * Production report: the products made (fabricare) in the period, with quantity, unit price and
 * value; a line can be opened for editing through the action.
 */
public class RaportProductiePanel extends AbstractReportPanel {

    /**
     * The table shows all six columns as String; see createTableModel.
     */
    public static final String[] columnNames = { "Nr", InterfaceStrings.produs, "UM", "Pret", InterfaceStrings.cantitate, "Total" };

    /** Receives the production line chosen for editing. */
    public RowSelectionListener action;

    private JLabel total;
    /**
     * Kept between calls: each createCriteria overwrites the start and stop text, and exportToFile
     * passes this map along with the rows.
     */
    private Hashtable printCriteria = new Hashtable();
    private ProductionReportTableModel reportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, start);
        criteria.put(LabelConstants.stopLabel, stop);
        // The query gets the Date objects, while the export map gets the same dates as ISO
        // date-time text.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        Vector rows = OrderManager.getInstance().getProductionEntries(criteria);
        // Numbers the rows 1, 2, 3, ... in the order the query returns them; for example, three
        // production lines get 1, 2 and 3 in the Nr column.
        for (int i = 0; i < rows.size(); i++) {
            ((ProductionRecord) rows.elementAt(i)).index = i + 1;
        }
        return rows;
    }

    @Override
    public final void onDataLoaded() {
        // For example, rows with totals 12.5 and 7.5 show AppUtils.formatFixed(20.0), and an empty
        // period shows the format of 0. The total label exists only after createTotalPanel has
        // run.
        double sum = 0;
        for (Object o : data) {
            sum += ((ProductionRecord) o).total;
        }
        total.setText(AppUtils.formatFixed(sum));
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printReport(this, reportInterface, null, data);
    }

    @Override
    public final void generate() {
        // generate renders the rows as text with the print model and prints that text, whereas
        // onPrint hands the model and rows to printReport.
        ReportPrinter.getInstance().printText(ReportPrinter.getInstance().renderText(data, reportInterface));
    }

    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new ProductionSheetExporter(this), printCriteria);
        } catch (WriteException e) {
            // Both kinds of failure are logged and then reported through exportFailed, so the
            // method itself never throws them.
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        // There are no filters besides the date range.
        return new JPanel();
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Total"), c);
        c.gridx++;
        total = new JLabel("");
        panel.add(total, c);
        return panel;
    }

    @Override
    public String getName() {
        return "Raport productie";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new ProductionTableModel());
    }

    @Override
    public final Comparator getComparator(int column) {
        // No column supplies a comparator.
        return null;
    }

    @Override
    public void doStuff() {
        // reportInterface is null until this line, so onPrint and generate need doStuff first;
        // table has to exist already for the listener to be attached.
        reportInterface = new ProductionReportTableModel(this);
        table.addMouseListener(new ProductionReportMouseListener(this));
    }

    public static Vector getRows(RaportProductiePanel panel) { return panel.data; }
    public static JTable getTableComponent(RaportProductiePanel panel) { return panel.table; }
    public static JLabel getTotalField(RaportProductiePanel panel) { return panel.total; }
    public static Hashtable getFieldsMap(RaportProductiePanel panel) { return panel.printCriteria; }
}
