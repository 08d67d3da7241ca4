/*
 * The panel is built in doStuff and loads data only when reload is called. reload turns the filter
 * combos into a criteria map, asks ClinicaManager for the analyses and puts them into the table.
 * The same analyses Vector feeds the table rows, the list print through salesLines, and
 * getSelectedAnalyses. The listeners on the combos, buttons and table get this panel and use the
 * static getters; the category listener and resetProductCombo manage the analysis combo, which
 * starts with no analyses.
 */
package ro.ixsanix.restaurant.gui.clinica;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.clienti.ClientPersJuridica;
import unnamed.AnalizeTableModel;
import unnamed.AnalysisResult;
import unnamed.AppUtils;
import unnamed.AnalizeCategoryComboListener;
import unnamed.ChartDataSource;
import unnamed.ClientManager;
import unnamed.ClinicaManager;
import unnamed.DateRangePanel;
import unnamed.InterfaceStrings;
import unnamed.JuridicalClientComboListener;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.PrintAnalysesListener;
import unnamed.ProductCatalog;
import unnamed.ReportPrinter;
import unnamed.ReportReloadListener;
import unnamed.ReportTableModel2;
import unnamed.RowTableModel;
import unnamed.SalesLine;
import unnamed.SiuiExportPopupListener;
import unnamed.ValidateAnalysesListener;

/**
 * Lab analyses of the clinic's patients in a period, filtered by company, patient, category,
 * analysis, health insurance house and result (normal, abnormal, above or below the range).
 * Done analyses (status 4) are validated (status 5) here, results are printed per patient, and the
 * validated ones are exported for the health insurance house (right click).
 */
public class AnalizeReport extends ModulePanel {
    /**
     * The table header, in the same order as the cells that the inline row model gives for an
     * AnalysisResult.
     */
    private static final String[] SERVICE_NAMES = { "Pacient", "Analiza", InterfaceStrings.categorie, "Rezultat",
            "Minim", "Maxim", InterfaceStrings.pret, "Data", "Status" };
    /** The columns of the print, as AnalizeTableModel gives a sales line's. */
    private static final String[] PRINT_NAMES = { "Analiza", "Cod", "UM", InterfaceStrings.categorie, InterfaceStrings.pret,
            InterfaceStrings.cantitate, InterfaceStrings.total, "Pacient" };
    /**
     * The choices of the result filter; the chosen String goes into the criteria under "Rezultat".
     */
    private static final String[] RESULTS = { "Normal", "Anormal", "Hiper", "Hipo" };

    private DateRangePanel dates;
    private JComboBox juridicalCombo;
    private JComboBox clientCombo;
    private JComboBox categoryCombo;
    private JComboBox productCombo;
    private JComboBox healthInsuranceCombo;
    private JComboBox resultCombo;
    private JButton refreshButton;
    private JTable table;
    private ReportTableModel2 tm;
    /**
     * analyses holds the rows of the last reload, and columnMap the criteria map used for it;
     * reload replaces both together.
     */
    private Vector analyses = new Vector();
    private Hashtable columnMap = new Hashtable();

    @Override
    public void doStuff() {
        setName("Analize");
        setLayout(new BorderLayout());
        JPanel filters = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dates = new DateRangePanel();
        filters.add(dates);
        // Each filter combo is built by buildComboWithAll, and reload adds a filter only when
        // anythingButAllSelected is true for its combo.
        juridicalCombo = LoggerFactory$1.buildComboWithAll(ClientManager.getInstance().getJuridiceClients());
        juridicalCombo.addActionListener(new JuridicalClientComboListener(this));
        filters.add(new JLabel("Firma"));
        filters.add(juridicalCombo);
        clientCombo = LoggerFactory$1.buildComboWithAll(ClientManager.getAllPersFizice());
        filters.add(new JLabel("Pacient"));
        filters.add(clientCombo);
        categoryCombo = LoggerFactory$1.buildComboWithAll(ProductCatalog.getInstance().getAllCategories());
        categoryCombo.addActionListener(new AnalizeCategoryComboListener(this));
        filters.add(new JLabel(InterfaceStrings.categorie));
        filters.add(categoryCombo);
        // Starts with no analyses, so only its initial entry can be chosen until it is filled.
        productCombo = LoggerFactory$1.buildComboWithAll(new Vector());
        filters.add(new JLabel("Analiza"));
        filters.add(productCombo);
        healthInsuranceCombo = LoggerFactory$1.buildComboWithAll(ClinicaManager.getHealthInsuranceGroups());
        filters.add(new JLabel("Casa sanatate"));
        filters.add(healthInsuranceCombo);
        // Arrays.asList passes the four result strings as a List.
        resultCombo = LoggerFactory$1.buildComboWithAll(java.util.Arrays.asList(RESULTS));
        filters.add(new JLabel("Rezultat"));
        filters.add(resultCombo);
        refreshButton = new JButton("Reincarca");
        refreshButton.addActionListener(new ReportReloadListener(this));
        filters.add(refreshButton);
        add(filters, BorderLayout.NORTH);

        // Read-only: no cell is editable, and setValueAt ignores edits.
        tm = new ReportTableModel2(SERVICE_NAMES, AppUtils.newStringClassArray(SERVICE_NAMES.length), new RowTableModel() {
            @Override
            public void setValueAt(Object value, int row, int column, Vector data) {
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Object getValueAt(int row, int column, Vector data) {
                AnalysisResult r = (AnalysisResult) data.elementAt(row);
                switch (column) {
                case 0:
                    return r.patientName;
                case 1:
                    return r.analysisName;
                case 2:
                    return r.categoryName;
                case 3:
                    // The result cell stays blank while the analysis has no result, rather than
                    // showing formatFixed of the stored number.
                    return r.hasResult ? AppUtils.formatFixed(r.resultValue) : "";
                case 4:
                    return AppUtils.formatFixed(r.minValue);
                case 5:
                    return AppUtils.formatFixed(r.maxValue);
                case 6:
                    return AppUtils.formatFixed(r.price);
                case 7:
                    return r.getServiceDate();
                case 8:
                    // The status code is shown as its bare number.
                    return String.valueOf(r.status);
                }
                return null;
            }
        });
        table = new JTable(tm);
        table.addMouseListener(new SiuiExportPopupListener(this, table));
        add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton validate = new JButton("Validare analize");
        validate.addActionListener(new ValidateAnalysesListener(this, this));
        actions.add(validate);
        JButton print = new JButton("Tiparire rezultate");
        print.addActionListener(new PrintAnalysesListener(this, this));
        actions.add(print);
        JButton printList = new JButton(InterfaceStrings.print);
        // The list print covers every analysis of the last reload, not only the selected rows,
        // after salesLines converts them.
        printList.addActionListener(e -> ReportPrinter.getInstance().print(this, new AnalizeTableModel(this), salesLines(analyses)));
        actions.add(printList);
        add(actions, BorderLayout.SOUTH);
    }

    /** Reads the analyses again with the chosen filters. */
    public static void reload(AnalizeReport report) {
        Hashtable input = new Hashtable();
        // getRange gives the start at index 0 and the stop at index 1.
        java.util.Date[] range = report.dates.getRange();
        input.put(LabelConstants.startLabel, range[0]);
        input.put(LabelConstants.stopLabel, range[1]);
        // The product and health insurance filters are stored as Integer ids, while the category,
        // patient and result filters are stored as the chosen objects.
        if (LoggerFactory$1.anythingButAllSelected(report.categoryCombo))
            input.put("Categorie", report.categoryCombo.getSelectedItem());
        // The cast requires every item of the analysis combo other than the initial entry to be a
        // Product.
        if (LoggerFactory$1.anythingButAllSelected(report.productCombo))
            input.put("Product", Integer.valueOf(((ro.ixsanix.nomenclatura.Product) report.productCombo.getSelectedItem()).getId()));
        if (LoggerFactory$1.anythingButAllSelected(report.healthInsuranceCombo))
            input.put("Casa sanatate",
                    Integer.valueOf(((ClientPersJuridica) report.healthInsuranceCombo.getSelectedItem()).getIdPersJuridica()));
        if (LoggerFactory$1.anythingButAllSelected(report.clientCombo))
            input.put("Pacient", report.clientCombo.getSelectedItem());
        if (LoggerFactory$1.anythingButAllSelected(report.resultCombo))
            input.put("Rezultat", report.resultCombo.getSelectedItem());
        // The whole criteria map, dates included, is kept, so the print shows the filters of the
        // last reload even if the combos have changed since.
        report.columnMap = input;
        report.analyses = ClinicaManager.getInstance().getAnalysesByDate(input);
        report.tm.setRows(report.analyses);
    }

    /** The analyses as the print (AnalizeTableModel) reads them: one sales line each, the patient in its notes. */
    private static Vector salesLines(Vector analyses) {
        Vector lines = new Vector();
        for (Object row : analyses) {
            AnalysisResult r = (AnalysisResult) row;
            SalesLine line = new SalesLine();
            line.name = r.analysisName;
            line.category = r.categoryName;
            // One analysis counts as one unit, so the total equals the price: a price of 50 gives
            // unit price 50, quantity 1 and total 50.
            line.unitPrice = line.total = r.price;
            line.quantity = 1;
            line.notes = r.patientName;
            lines.add(line);
        }
        return lines;
    }

    public static void resetProductCombo(AnalizeReport report) {
        // Empties the analysis combo by passing an empty Vector, with true as the last argument.
        LoggerFactory$1.replaceItemsForCombo(report.productCombo, new Vector(), true);
    }

    public static Vector getAnalyses(AnalizeReport report) {
        return report.analyses;
    }

    /** The analyses picked in the table, or all of them when none is picked. */
    public static Vector getSelectedAnalyses(AnalizeReport report) {
        int[] rows = report.table.getSelectedRows();
        // With nothing picked, a copy is returned, so a caller that changes the result leaves
        // analyses as it is.
        if (rows.length == 0)
            return new Vector(report.analyses);
        Vector picked = new Vector();
        // Selected rows are view indexes, and convertRowIndexToModel maps them to model rows,
        // which match analyses by index because reload gives tm that same Vector.
        for (int row : rows)
            picked.add(report.analyses.elementAt(report.table.convertRowIndexToModel(row)));
        return picked;
    }

    public static String[] getServiceNames() {
        // Returns the print's column names, not the table's SERVICE_NAMES.
        return PRINT_NAMES;
    }

    /** The filters of the last reload, printed with the report. */
    public static Hashtable getColumnMap(AnalizeReport report) {
        return report.columnMap;
    }

    public static JComboBox getCategoryCombo(AnalizeReport report) {
        return report.categoryCombo;
    }

    public static JComboBox getProductCombo(AnalizeReport report) {
        return report.productCombo;
    }

    public static JComboBox getClientCombo(AnalizeReport report) {
        return report.clientCombo;
    }

    public static JComboBox getJuridicalCombo(AnalizeReport report) {
        return report.juridicalCombo;
    }

    public static JComboBox getHealthInsuranceCombo(AnalizeReport report) {
        return report.healthInsuranceCombo;
    }

    public static JButton getRefreshButton(AnalizeReport report) {
        return report.refreshButton;
    }

    public static ChartDataSource getStartDatePicker(AnalizeReport report) {
        // The date range panel is handed out typed as ChartDataSource.
        return report.dates;
    }
}
