/*
 * Builds the partner situation report panel: a group filter, a seven-column table and a row of
 * totals. createCriteria reads grupuriCombo, which only createCustomParamsPanel assigns, so that
 * panel has to be built first; likewise onDataLoaded writes into labels that only createTotalPanel
 * creates. createCriteria fills both the query criteria (group ids) and printCriteria (group
 * labels and a report timestamp). queryData passes the criteria to
 * NirManager.buildSupplierSituation, and the rows held in data are then summed into the totals,
 * printed through ReportPrinter with the model set in doStuff, or written to Excel together with
 * printCriteria.
 */
package ro.ixsanix.contabilitate.gui;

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

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.ClientManager;
import unnamed.ColorListPanel;
import unnamed.DateFormats3;
import unnamed.ClientGroup;
import unnamed.InterfaceStrings;
import unnamed.NirManager;
import unnamed.PartnerSituationExcelExporter;
import unnamed.PartnerSituationExportModel;
import unnamed.PartnerSituationRow;
import unnamed.PartnerSituationTableModel;
import unnamed.ResourceSource;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;

/**
 * Denumire = Situatie Parteneri Descriere = Afiseaza situatia pentru partenerii
 * (furnizori, clienti ): facturi emise, facturi primite, de incasat, de plata
 * si balantele acestora.
 */
public class SituatieParteneriReport extends AbstractReportPanel {

    /**
     * Column headers in display order; their count, seven, has to match the column class array
     * built in createTableModel.
     */
    public static final String[] columnNames = new String[]{
            InterfaceStrings.partener,
            InterfaceStrings.facturiEmise,
            InterfaceStrings.facturiPrimite,
            InterfaceStrings.balantaObligatii,
            InterfaceStrings.deIncasat,
            InterfaceStrings.dePlata,
            InterfaceStrings.balantaMonetar
    };
    /**
     * Shared by createCriteria, which fills it, exportToFile, which passes it to the Excel writer,
     * and getPrintCriteria; it holds readable values (group labels, report time) rather than the
     * ids sent to the query.
     */
    private Hashtable printCriteria = new Hashtable();
    /**
     * Value labels created by createTotalPanel and filled by onDataLoaded; they stay null until
     * createTotalPanel has run.
     */
    private JLabel totalFacturiEmise, totalFacturiPrimite, balataFacturi, deIncasat, dePlata, balantaPlati;
    /**
     * Set by doStuff and used by onPrint and generate, so doStuff has to run before either of
     * them.
     */
    private ResourceSource reportInterface;
    /**
     * Assigned only in createCustomParamsPanel and read in createCriteria.
     */
    private ColorListPanel grupuriCombo;

    @Override
    public ChartDataSource createDateSelector() {
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date d1, Date d2) {
        // d1 and d2 are ignored; the only query criterion built here is the group id list.
        Hashtable result = new Hashtable();
        String valueIds = "", valueDescriptions = "";
        Vector v = grupuriCombo.getCheckedItems();
        // Joins the checked groups with commas, ids into one string and labels into another, with
        // no trailing comma; for ids 3 and 7 labelled A and B this gives "3,7" and "A,B". With
        // nothing checked both strings stay empty, and the empty id list is still put under
        // Grupuri.
        for (int i = 0; i < v.size(); i++) {
            ClientGroup cp = (ClientGroup) v.elementAt(i);
            valueIds += cp.id;
            valueDescriptions += cp.label;
            if (i < v.size() - 1) {
                valueIds += ",";
                valueDescriptions += ",";
            }
        }
        result.put("Grupuri", valueIds);
        printCriteria.put("Grupuri", valueDescriptions);

        // The current time, not the selected period, is recorded as the report date for printing
        // and export.
        printCriteria.put(InterfaceStrings.dataRaportarii, DateFormats3.dashDateMinuteFormat.format(new Date()));

        return result;
    }

    @Override
    public final void onPrint() {
        // Prints the rows in data using the export model created by doStuff.
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    @Override
    public final void generate() {
        // Renders the rows to a text report first and then sends that text to the printer, unlike
        // onPrint, which hands the panel itself to print.
        String textReport = ReportPrinter.getInstance().buildReport(data, reportInterface);
        ReportPrinter.getInstance().printText(textReport);
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // whatToPrint is passed on together with the criteria from createCriteria; the returned
        // Vector has to hold PartnerSituationRow objects, because onDataLoaded casts each element
        // to that type.
        return NirManager.buildSupplierSituation(criteria, whatToPrint);
    }

    @Override
    public final void exportToFile(File file) {
        // Either writer failure is logged and reported through exportFailed instead of
        // propagating; other exceptions are not caught here.
        try {
            LoggerFactory$1.writeExcel(file, data, new PartnerSituationExcelExporter(this), printCriteria);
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
        return InterfaceStrings.situatieParteneri;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        result.add(new JLabel(InterfaceStrings.grup), gridBagConstraints);
        gridBagConstraints.gridx++;
        // Every item returned by getContactsForAdmin becomes an entry in the list, and passing
        // false to setItemsChecked leaves them all unchecked at the start; the entries have to be
        // ClientGroup objects, since createCriteria casts the checked ones to that type.
        Vector rearsamente = ClientManager.getInstance().getContactsForAdmin();
        grupuriCombo = new ColorListPanel(rearsamente);
        grupuriCombo.setItemsChecked(rearsamente, false);
        result.add(grupuriCombo, gridBagConstraints);
        return result;
    }

    @Override
    public final Comparator getComparator(int index) {
        return null;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Keeps the model in the inherited tm field as well as returning it; the count of 7 given
        // to newStringClassArray matches the seven entries of columnNames.
        tm = new ReportTableModel2(
                columnNames,
                AppUtils.newStringClassArray(7),
                new PartnerSituationTableModel());
        return tm;
    }

    @Override
    public void doStuff() {
        reportInterface = new PartnerSituationExportModel(this);
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel resultPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        // Lays out six caption and value pairs on a single row, gridx advancing after every
        // component so the cells run from 0 to 11, in the same order as columns two to seven of
        // columnNames.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        resultPanel.add(new JLabel(InterfaceStrings.facturiEmise), gridBagConstraints);
        gridBagConstraints.gridx++;
        totalFacturiEmise = new JLabel("");
        resultPanel.add(totalFacturiEmise, gridBagConstraints);
        gridBagConstraints.gridx++;
        resultPanel.add(new JLabel(InterfaceStrings.facturiPrimite), gridBagConstraints);
        gridBagConstraints.gridx++;
        totalFacturiPrimite = new JLabel("");
        resultPanel.add(totalFacturiPrimite, gridBagConstraints);
        gridBagConstraints.gridx++;
        resultPanel.add(new JLabel(InterfaceStrings.balantaObligatii), gridBagConstraints);
        gridBagConstraints.gridx++;
        balataFacturi = new JLabel("");
        resultPanel.add(balataFacturi, gridBagConstraints);
        gridBagConstraints.gridx++;
        resultPanel.add(new JLabel(InterfaceStrings.deIncasat), gridBagConstraints);
        gridBagConstraints.gridx++;
        deIncasat = new JLabel("");
        resultPanel.add(deIncasat, gridBagConstraints);
        gridBagConstraints.gridx++;
        resultPanel.add(new JLabel(InterfaceStrings.dePlata), gridBagConstraints);
        gridBagConstraints.gridx++;
        dePlata = new JLabel("");
        resultPanel.add(dePlata, gridBagConstraints);
        gridBagConstraints.gridx++;
        resultPanel.add(new JLabel(InterfaceStrings.balantaMonetar), gridBagConstraints);
        gridBagConstraints.gridx++;
        balantaPlati = new JLabel("");
        resultPanel.add(balantaPlati, gridBagConstraints);

        return resultPanel;
    }

    @Override
    public final void onDataLoaded() {
        // Sums four fields over every row and derives two balances, K = G - H and L = I - J; for
        // example G = 1000, H = 400, I = 250 and J = 300 give K = 600 and L = -50. An empty data
        // set shows zero in all six labels.
        double G = 0, H = 0, I = 0, J = 0;
        for (int i = 0; i < data.size(); i++) {
            PartnerSituationRow row = (PartnerSituationRow) data.elementAt(i);
            G += row.openingBalance;
            H += row.debit;
            I += row.debitTotal;
            J += row.creditTotal;
        }
        double K = G - H;
        double L = I - J;

        // The sums of openingBalance, debit, debitTotal and creditTotal go into the labels
        // captioned facturiEmise, facturiPrimite, deIncasat and dePlata respectively, and the two
        // differences into the two balance labels.
        totalFacturiEmise.setText(AppUtils.formatFixed(G));
        totalFacturiPrimite.setText(AppUtils.formatFixed(H));
        deIncasat.setText(AppUtils.formatFixed(I));
        dePlata.setText(AppUtils.formatFixed(J));
        balataFacturi.setText(AppUtils.formatFixed(K));
        balantaPlati.setText(AppUtils.formatFixed(L));
    }

    /**
     * These static accessors hand out the panel's own label objects, not copies, so text set later
     * by onDataLoaded is visible through them; they return null before createTotalPanel has run.
     */
    public static JLabel getTotalFacturiEmise(SituatieParteneriReport report) {
        return report.totalFacturiEmise;
    }

    public static JLabel getTotalFacturiPrimite(SituatieParteneriReport report) {
        return report.totalFacturiPrimite;
    }

    public static JLabel getBalantaFacturi(SituatieParteneriReport report) {
        return report.balataFacturi;
    }

    public static JLabel getDeIncasat(SituatieParteneriReport report) {
        return report.deIncasat;
    }

    public static JLabel getDePlata(SituatieParteneriReport report) {
        return report.dePlata;
    }

    public static JLabel getBalantaPlati(SituatieParteneriReport report) {
        return report.balantaPlati;
    }

    /**
     * Returns the same Hashtable that createCriteria fills, so its contents reflect the most
     * recent createCriteria call.
     */
    public static Hashtable getPrintCriteria(SituatieParteneriReport report) {
        return report.printCriteria;
    }
}
