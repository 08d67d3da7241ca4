/*
 * Reports what promotion-card clients consumed over a period, grouped per day or per client, with
 * order count, amount paid and discount, and the sums of the last two. createCriteria builds the
 * query criteria from the dates, the grouping and the promotion choice. It also rebuilds a
 * printable copy for the Excel header. queryData gets the rows from OrderManager, and onDataLoaded
 * sums them into the totals strip. Printing and text preview go through the ResourceSource made in
 * doStuff, so doStuff must run before either is used.
 */
package ro.ixsanix.restaurant.gui.reports;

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

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ClientiPeZileExporter;
import unnamed.ClientiPeZileRowModel;
import unnamed.ClientiPeZileTableModel;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.OrderRow;
import unnamed.PromotionService;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;

/**
 * What the promotion-card clients consumed over a period, per day or per client: card, name,
 * number of closed orders, amount paid and discount, with the two totals.
 */
public class ClientiPeZileReport extends AbstractReportPanel {
    public static final String[] COLUMN_NAMES = { InterfaceStrings.data, "Card", InterfaceStrings.client, "Nr mese",
            "Plata", InterfaceStrings.discount };
    /**
     * These exact strings are the grouping combo's items, and the chosen one is passed unchanged
     * in the criteria.
     */
    private static final String PER_DAY = "Pe zile";
    private static final String PER_CLIENT = "Dupa client";
    private JComboBox grupare;
    private JComboBox promotii;
    private JLabel totalSuma;
    private JLabel totalDiscount;
    private ResourceSource reportInterface;
    /**
     * Replaced by a fresh table on every createCriteria, so a promotion chosen on an earlier run
     * does not stay in the export header.
     */
    private Hashtable printCriteria = new Hashtable();

    @Override
    public final Hashtable createCriteria(Date dateFrom, Date dateTo) {
        Hashtable result = new Hashtable();
        result.put(LabelConstants.startLabel, dateFrom);
        result.put(LabelConstants.stopLabel, dateTo);
        result.put(InterfaceStrings.grupare, grupare.getSelectedItem());
        printCriteria = new Hashtable();
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(dateFrom));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(dateTo));
        printCriteria.put(InterfaceStrings.grupare, grupare.getSelectedItem());
        // The promotion key is only set when a specific promotion is picked; when it is absent,
        // the query is not limited to a promotion.
        if (LoggerFactory$1.anythingButAllSelected(promotii)) {
            result.put(InterfaceStrings.promotie, promotii.getSelectedItem());
            printCriteria.put(InterfaceStrings.promotie, String.valueOf(promotii.getSelectedItem()));
        }
        return result;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel paramsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        paramsPanel.add(new JLabel(InterfaceStrings.grupare), gbc);
        gbc.gridx++;
        grupare = new JComboBox(new String[] { PER_DAY, PER_CLIENT });
        paramsPanel.add(grupare, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        paramsPanel.add(new JLabel(InterfaceStrings.promotie), gbc);
        gbc.gridx++;
        // Left empty here; doStuff fills it, so the parameter panel must be built first.
        promotii = new JComboBox();
        paramsPanel.add(promotii, gbc);
        return paramsPanel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new ClientiPeZileRowModel());
        return tm;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel totalPanel = new JPanel();
        totalPanel.add(new JLabel(InterfaceStrings.total));
        totalPanel.add(totalSuma = new JLabel(""));
        totalPanel.add(new JLabel(InterfaceStrings.discount));
        totalPanel.add(totalDiscount = new JLabel(""));
        return totalPanel;
    }

    @Override
    public String getName() {
        return "Clienti pe zile";
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return OrderManager.getInstance().getPromotionClientSummary(criteria);
    }

    @Override
    public final void generate() {
        // Renders the rows to text through the table model and prints that text.
        ReportPrinter.getInstance().printText(ReportPrinter.getInstance().renderText(data, reportInterface));
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printPlainReport(this, reportInterface, data);
    }

    /** The paid amounts and the discounts of the rows, summed into the total labels. */
    @Override
    public final void onDataLoaded() {
        double suma = 0.0;
        double discount = 0.0;
        // The paid total adds each row's unitPrice and the discount total adds its total field;
        // rows paying 100 and 50 with discounts 10 and 5 show 150 and 15 in formatted form.
        for (Object o : data) {
            OrderRow row = (OrderRow) o;
            suma += row.unitPrice;
            discount += row.total;
        }
        totalSuma.setText(AppUtils.formatFixed(suma));
        totalDiscount.setText(AppUtils.formatFixed(discount));
    }

    @Override
    public final void exportToFile(File file) {
        // Both write and I/O failures are logged and reported the same way, not thrown.
        try {
            LoggerFactory$1.writeExcel(file, data, new ClientiPeZileExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public void doStuff() {
        // Loads every promotion into the combo; the combo then supplies the filter choice that
        // createCriteria tests.
        LoggerFactory$1.replaceItemsForCombo(promotii, PromotionService.getInstance().getAllPromotions(), true);
        reportInterface = new ClientiPeZileTableModel(this);
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    public static JLabel getTotalSumLabel(ClientiPeZileReport report) {
        return report.totalSuma;
    }

    public static JLabel getTotalDiscountLabel(ClientiPeZileReport report) {
        return report.totalDiscount;
    }

    public static Hashtable getPrintCriteria(ClientiPeZileReport report) {
        return report.printCriteria;
    }
}
