/*
 * Builds a client turnover summary report from the user's filters and totals its rows.
 * createCriteria turns the account, location, load value and "no transactions" checkbox into a
 * query map for ClientManager.buildTurnoverReport. It also fills a parallel printCriteria map with
 * display values for print and Excel export. After rows load, onDataLoaded sums four row fields
 * into totals, shows them in the total panel and exposes them through static getters. The widgets
 * are null until createCustomParamsPanel and createTotalPanel build them. reportInterface is null
 * until doStuff runs, so those calls must precede criteria building, totals, print and PDF export.
 */
package ro.ixsanix.clienti.gui;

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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.CentralizatorAmountComparator;
import unnamed.CentralizatorBalanceComparator;
import unnamed.CentralizatorDebtComparator;
import unnamed.CentralizatorNameComparator;
import unnamed.CentralizatorPaidComparator;
import unnamed.CentralizatorReportModel;
import unnamed.CentralizatorRow;
import unnamed.CentralizatorSheetExporter;
import unnamed.CentralizatorTableModel;
import unnamed.CentralizatorTotalComparator;
import unnamed.IdentifiedItem;
import unnamed.ClientManager;
import unnamed.ReportTableModel2;
import unnamed.DateFormats;
import unnamed.AppLogger;
import unnamed.LabelConstants;
import unnamed.Location;
import unnamed.InterfaceStrings;
import unnamed.AppUtils;
import unnamed.OrderManager;
import unnamed.PrintManager;
import unnamed.ResourceSource;
import unnamed.ReportPrinter;
import unnamed.DateFormats3;

public class CentralizatorClientiReport extends AbstractReportPanel {
    /**
     * Created in doStuff and handed to both printing and PDF export, so neither works before
     * doStuff.
     */
    private ResourceSource reportInterface;
    /**
     * Holds human-readable filter values, such as formatted dates, for report headers; cleared and
     * refilled on every createCriteria call, so it always reflects the last query built.
     */
    private Hashtable printCriteria = new Hashtable();
    /**
     * Eight headers; their indices are the ones getComparator switches on, and createTableModel
     * declares exactly eight String column classes, so adding a column means changing all three.
     */
    public static final String columnNames[] = new String[]{InterfaceStrings.client, "Cod client", "Cont", "Incarcari", "Initial",
            "Credit", "Debit", "Final"};
    private JComboBox tipCont;
    private JLabel soldInitialLabel;
    private JLabel soldFinalLabel;
    private JLabel creditLabel;
    private JLabel debitLabel;
    private JLabel incarcariLabel;
    private JTextField valoareIncarcare;
    /**
     * Totals recomputed from scratch by onDataLoaded and read by the static getters at the bottom;
     * zero until the first load.
     */
    private double incarcari;
    private double soldInitial;
    private double credit;
    private double debit;
    private double soldFinal;
    private JCheckBox clientiFaraTranzactii;
    private JComboBox<Location> locatieCombo;

    /**
     * Returns a new query map on each call, while the shared printCriteria map is rebuilt in
     * place.
     */
    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        printCriteria.clear();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        printCriteria.put(InterfaceStrings.start, DateFormats3.yearFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.yearFormat.format(stopDate));
        // A specific account contributes its id to both maps; the "all" choice sends -1 to the
        // query and leaves the print map without a tip_cont entry.
        if (LoggerFactory$1.anythingButAllSelected(tipCont)) {
            IdentifiedItem tip = (IdentifiedItem) tipCont.getSelectedItem();
            criteria.put("tip_cont", tip.id);
            printCriteria.put("tip_cont", tip.id);
        } else {
            criteria.put("tip_cont", -1);
        }
        // Defaults to 1 when the field fails the double check. The check accepts decimals, which
        // are parsed as double and truncated to the whole value the query expects.
        int valInc = 1;
        if (Validators.correctDouble(valoareIncarcare.getText())) {
            valInc = (int) Double.parseDouble(valoareIncarcare.getText());
        }
        criteria.put("Val incarcare", valInc);
        printCriteria.put("Val incarcare", valInc);
        // Only a checked box adds the flag; the print map stores an empty value, so there the
        // key's presence is what counts. Unchecked, neither map has the key.
        if (clientiFaraTranzactii.isSelected()) {
            criteria.put("Include clienti fara tranzactii", 1);
            printCriteria.put("Include clienti fara tranzactii", "");
        }
        // Stores the Location object itself, not an id, in both maps.
        if (LoggerFactory$1.anythingButAllSelected(locatieCombo)) {
            Location loc = (Location) locatieCombo.getSelectedItem();
            criteria.put(LabelConstants.locationLabel, loc);
            printCriteria.put(LabelConstants.locationLabel, loc);
        } else {
            printCriteria.remove(LabelConstants.locationLabel);
        }

        return criteria;
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    /**
     * Writes a PDF and immediately opens the file name the exporter returns.
     */
    @Override
    public final void generate() {
        String fileName = ReportPrinter.getInstance().exportPdf(data, reportInterface);
        ReportPrinter.getInstance().openFile(fileName);
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return (ClientManager.getInstance()).buildTurnoverReport(criteria);
    }

    /**
     * Both write and I/O failures are logged and reported through exportFailed instead of
     * propagating; other exceptions are not caught here.
     */
    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new CentralizatorSheetExporter(this), printCriteria);
        } catch (WriteException ex) {
            AppLogger.logException(this, ex);
            exportFailed(ex);
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
            exportFailed(ex);
        }
    }

    @Override
    public String getName() {
        return "Centralizator";
    }

    /**
     * Also stores the model in the inherited tm field, so the panel and the caller share the same
     * instance.
     */
    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(8),
                new CentralizatorTableModel());
        return tm;
    }

    /**
     * One row of caption/value pairs across grid columns 0 to 9; value labels get weightx 1 so
     * they absorb spare width while captions keep their natural size.
     */
    @Override
    public final JPanel createTotalPanel() {
        JPanel totalPanel = new JPanel(new GridBagLayout());
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(2, 2, 2, 2);
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.weightx = 0.0D;
        grid.weighty = 1.0D;
        grid.anchor = GridBagConstraints.WEST;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.gridy = 0;
        grid.gridx = 0;
        grid.weightx = 0.0D;
        totalPanel.add(new JLabel("Total incarcari"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        incarcariLabel = new JLabel("");
        totalPanel.add(incarcariLabel, grid);
        grid.weightx = 0.0D;
        grid.gridx++;
        totalPanel.add(new JLabel("Sold initial"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        soldInitialLabel = new JLabel("");
        totalPanel.add(soldInitialLabel, grid);
        grid.weightx = 0.0D;
        grid.gridx++;
        totalPanel.add(new JLabel("Credit"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        creditLabel = new JLabel("");
        totalPanel.add(creditLabel, grid);
        grid.gridx++;
        grid.weightx = 0.0D;
        totalPanel.add(new JLabel("Debit"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        debitLabel = new JLabel("");
        totalPanel.add(debitLabel, grid);
        grid.gridx++;
        grid.weightx = 0.0D;
        totalPanel.add(new JLabel("Sold final"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        soldFinalLabel = new JLabel("");
        totalPanel.add(soldFinalLabel, grid);
        return totalPanel;
    }

    /**
     * Two-column grid, caption left and control right, four rows.
     */
    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel contBox = new JPanel(new GridBagLayout());
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(2, 2, 2, 2);
        grid.anchor = GridBagConstraints.WEST;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 0.0D;
        grid.gridx = 0;
        grid.gridy = 0;
        contBox.add(new JLabel("Cont"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        tipCont = new JComboBox();
        contBox.add(tipCont, grid);
        grid.gridx = 0;
        grid.gridy++;
        grid.weightx = 0.0D;
        contBox.add(new JLabel("Locatie"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        locatieCombo = new JComboBox<Location>();
        contBox.add(locatieCombo, grid);
        grid.gridx = 0;
        grid.gridy++;
        grid.weightx = 0.0D;
        contBox.add(new JLabel("Valoare incarcare"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        valoareIncarcare = new JTextField(10);
        // Starts at "1", the same value createCriteria falls back to when the text is not a valid
        // number.
        valoareIncarcare.setText("1");
        contBox.add(valoareIncarcare, grid);
        grid.gridy++;
        grid.gridx = 0;
        grid.weightx = 0.0D;
        contBox.add(new JLabel("Clienti fara tranzactii"), grid);
        grid.gridx++;
        grid.weightx = 1.0D;
        clientiFaraTranzactii = new JCheckBox();
        clientiFaraTranzactii.setSelected(false);
        contBox.add(clientiFaraTranzactii, grid);
        return contBox;
    }

    /**
     * Maps row fields to totals: total to initial balance, paid to credit, balance to debit, count
     * to loads.
     */
    @Override
    public final void onDataLoaded() {
        incarcari = 0.0D;
        // Reset first, otherwise each reload would add onto the previous totals.
        soldInitial = credit = debit = 0.0D;
        for (int i = 0; i < data.size(); i++) {
            CentralizatorRow row = (CentralizatorRow) data.elementAt(i);
            soldInitial += row.total;
            credit += row.paid;
            debit += row.balance;
            incarcari += row.count;
        }

        // Debit is added, not subtracted, so its sign comes from the row data: initial 100, credit
        // 30, debit -20 gives final 110.
        soldFinal = soldInitial + credit + debit;
        soldInitialLabel.setText(AppUtils.formatFixed(soldInitial));
        creditLabel.setText(AppUtils.formatFixed(credit));
        debitLabel.setText(AppUtils.formatFixed(debit));
        soldFinalLabel.setText(AppUtils.formatFixed(soldFinal));
        incarcariLabel.setText(AppUtils.formatFixed(incarcari));

    }

    /**
     * Static, so a single set of comparator instances is shared by every report panel.
     */
    private static Comparator sortByClient = new CentralizatorNameComparator();
    private static Comparator sortByLoads = new CentralizatorAmountComparator();
    private static Comparator sortByInitial = new CentralizatorTotalComparator();
    private static Comparator sortByCredit = new CentralizatorPaidComparator();
    private static Comparator sortByDebit = new CentralizatorBalanceComparator();
    private static Comparator sortByFinal = new CentralizatorDebtComparator();

    /**
     * Client code (1) and account (2), like any index outside 0 to 7, get null.
     */
    @Override
    public final Comparator getComparator(int column) {
        switch (column) {
            case 0:
                return sortByClient;
            case 3:
                return sortByLoads;
            case 4:
                return sortByInitial;
            case 5:
                return sortByCredit;
            case 6:
                return sortByDebit;
            case 7:
                return sortByFinal;
            default:
                return null;
        }
    }

    /**
     * Both combos are refilled with an extra "all" entry, which is what createCriteria checks for;
     * the report model is created last, after the combos hold data.
     */
    @Override
    public void doStuff() {
        LoggerFactory$1.replaceItemsForCombo(tipCont, ClientManager.getInstance().getAccounts(), /*with all*/true);
        Vector locs = OrderManager.getInstance().findLocations(-1);
        LoggerFactory$1.replaceItemsForCombo(locatieCombo, locs, /*with all*/true);

        reportInterface = new CentralizatorReportModel(this);
    }

    /**
     * These static accessors return the totals from the most recent onDataLoaded on the given
     * report, or zero before any load.
     */
    public static double getCredit(CentralizatorClientiReport report) {
        return report.credit;
    }

    public static double getDebit(CentralizatorClientiReport report) {
        return report.debit;
    }

    public static Hashtable getPrintCriteria(CentralizatorClientiReport report) {
        return report.printCriteria;
    }

    public static double getSoldFinal(CentralizatorClientiReport report) {
        return report.soldFinal;
    }

    public static double getSoldInitial(CentralizatorClientiReport report) {
        return report.soldInitial;
    }

}
