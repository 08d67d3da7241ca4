/*
 * Shows, per stock, the quantity consumed in a date range with its price and value, optionally for
 * a single stock, plus the total value. createCriteria builds the query map and a printCriteria
 * map of formatted values for the Excel export. queryData asks StockLogic.getConsumptionByStock
 * for the rows, and onDataLoaded sums their values. doStuff builds the report spec used by print
 * and text output, runs ConsumReportRefreshAction once and registers it for every STOCKS_CHANGED
 * event.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ConsumReportExcelExporter;
import unnamed.ConsumReportRefreshAction;
import unnamed.ConsumReportSpec;
import unnamed.ConsumReportTableModel;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.StockPriceRow;

/**
 * Consumption report: per stock, the quantity that left the stock in the period, at its average
 * purchase price, and its value.
 */
public class ConsumReport extends AbstractReportPanel {

    public static final String[] columnNames = { InterfaceStrings.produs, InterfaceStrings.cantitate, "Pret", "Valoare" };

    private JComboBox stocks;
    private JLabel total;
    /**
     * Kept across runs; only the keys set or removed in createCriteria change.
     */
    private Hashtable printCriteria = new Hashtable();
    private ConsumReportSpec reportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(InterfaceStrings.start, start);
        criteria.put(InterfaceStrings.stop, stop);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
        if (LoggerFactory$1.anythingButAllSelected(stocks)) {
            Stock s = (Stock) stocks.getSelectedItem();
            // The selected stock's id filters the query, and its label goes to the export values.
            criteria.put("id_stock", Integer.valueOf(s.getId()));
            printCriteria.put("Stoc", s.getLabel());
        } else {
            // -1 asks for all stocks. The Stoc key is dropped so that a stock from an earlier run
            // no longer shows in the export.
            criteria.put("id_stock", Integer.valueOf(-1));
            printCriteria.remove("Stoc");
        }
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        Date start = (Date) criteria.get(InterfaceStrings.start);
        Date stop = (Date) criteria.get(InterfaceStrings.stop);
        // Fetches StockLogic directly, so loading does not depend on doStuff having run.
        return StockLogic.getInstance().getConsumptionByStock(((Integer) criteria.get("id_stock")).intValue(), new Timestamp(start.getTime()),
                new Timestamp(stop.getTime()));
    }

    @Override
    public final void onDataLoaded() {
        double sum = 0;
        // Adds each row's value. For example, rows valued 7.5 and 4.0 give a total of 11.5.
        for (Object o : data) {
            sum += ((StockPriceRow) o).value;
        }
        total.setText(AppUtils.formatFixed(sum));
    }

    @Override
    public final void onPrint() {
        // reportInterface stays null until doStuff runs, so print and text output depend on that
        // call.
        ReportPrinter.getInstance().printReport(this, reportInterface, null, data);
    }

    @Override
    public final void generate() {
        ReportPrinter.getInstance().printText(ReportPrinter.getInstance().renderText(data, reportInterface));
    }

    @Override
    public final void exportToFile(File file) {
        try {
            // Write and I/O failures are both logged and then reported through exportFailed;
            // nothing is rethrown.
            LoggerFactory$1.writeExcel(file, data, new ConsumReportExcelExporter(this), printCriteria);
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
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Stoc"), c);
        c.gridx++;
        stocks = new JComboBox();
        panel.add(stocks, c);
        return panel;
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
        return "Consumuri";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new ConsumReportTableModel());
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public void doStuff() {
        reportInterface = new ConsumReportSpec(this);
        ConsumReportRefreshAction refresh = new ConsumReportRefreshAction(this);
        // Runs the refresh once immediately, then registers the same instance for STOCKS_CHANGED,
        // so the initial state does not wait for an event.
        refresh.onEvent();
        StockLogic.getInstance().addListener(refresh, StockLogic.STOCKS_CHANGED);
    }

    /**
     * Accessors for the refresh action and exporters. getStockCombo and getTotalField hand out the
     * live components.
     */
    public static JComboBox getStockCombo(ConsumReport report) { return report.stocks; }
    public static JLabel getTotalField(ConsumReport report) { return report.total; }
    public static Hashtable buildCriteria(ConsumReport report) { return report.printCriteria; }
}
