/*
 * Builds table 3 of a festive event, the inventory list. It uses the same service call as table 2,
 * but the rows are cast to InventoryRow. doStuff loads the rows into the model and adds up three
 * value columns once. It shows those sums next to their column headers and wires the print button
 * to InventoryExportListener. formatCell and the static accessors give the export its cell texts,
 * model and total labels.
 */
package ro.ixsanix.restaurant.gui.festive;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.AppUtils;
import unnamed.FestiveReportService;
import unnamed.InventoryExportListener;
import unnamed.InventoryRow;
import unnamed.InventoryTableModel;
import unnamed.ModulePanel;
import unnamed.ReportTableModel2;

/**
 * Table 3 of a festive event, the inventory list: per product the quantity, the usual and festive
 * prices, the quantity actually used and the resulting values, with totals under three columns.
 */
public class FestiveTabel3 extends ModulePanel {

    /**
     * The bottom strip reads its captions from indices 7, 9 and 10, so reordering these names also
     * changes the totals' captions.
     */
    private static final String[] columnNames = {"Produs", "Cantitate", "Pret", "Pret festiv", "Cantitate efectiva",
            "Diferenta rotunjita", "Marja unitara", "Valoare efectiva", "Rest", "Total marja", "Total net"};

    private final int reportId;
    private ReportTableModel2 dataModel;
    /**
     * Created with the panel and set in doStuff; the getters hand out these same label objects, so
     * other code can change what they show.
     */
    private JLabel total7 = new JLabel("0");
    private JLabel total9 = new JLabel("0");
    private JLabel total10 = new JLabel("0");

    public FestiveTabel3(int reportId) {
        this.reportId = reportId;
    }

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        dataModel = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new InventoryTableModel(this));
        // The rows must be InventoryRow instances, since the loop below and formatCell cast them.
        Vector rows = FestiveReportService.getInstance().getProductSummaries(reportId);
        dataModel.setRows(rows);
        add(new JScrollPane(new JTable(dataModel)), BorderLayout.CENTER);
        // The sums are taken once, from the rows as loaded; with markups 3 and 4.5 the first label
        // shows the formatted 7.5, and no rows leave all three at zero.
        double sum7 = 0;
        double sum9 = 0;
        double sum10 = 0;
        for (int i = 0; i < rows.size(); i++) {
            InventoryRow row = (InventoryRow) rows.elementAt(i);
            sum7 += row.getMarkupAmount();
            sum9 += row.markupTotal;
            sum10 += row.netTotal;
        }
        total7.setText(AppUtils.formatFixed(sum7));
        total9.setText(AppUtils.formatFixed(sum9));
        total10.setText(AppUtils.formatFixed(sum10));
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottom.add(new JLabel(columnNames[7]));
        bottom.add(total7);
        bottom.add(new JLabel(columnNames[9]));
        bottom.add(total9);
        bottom.add(new JLabel(columnNames[10]));
        bottom.add(total10);
        JButton export = new JButton("Tipareste");
        export.addActionListener(new InventoryExportListener(this));
        bottom.add(export);
        add(bottom, BorderLayout.SOUTH);
    }

    public static String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Takes the row as Object and casts it, so a row of another type fails here. Column 4, headed
     * actual quantity, shows getUnitCost(); 6 shows getUnitMargin() and 7 getMarkupAmount();
     * indices outside 0..10 give null.
     */
    public static String formatCell(Object value, int column) {
        InventoryRow row = (InventoryRow) value;
        switch (column) {
            case 0:
                return row.name;
            case 1:
                return AppUtils.formatFixed(row.quantity);
            case 2:
                return AppUtils.formatFixed(row.ratio);
            case 3:
                return AppUtils.formatFixed(row.ratio2);
            case 4:
                return AppUtils.formatFixed(row.getUnitCost());
            case 5:
                return AppUtils.formatFixed(row.roundedDifference);
            case 6:
                return AppUtils.formatFixed(row.getUnitMargin());
            case 7:
                return AppUtils.formatFixed(row.getMarkupAmount());
            case 8:
                return AppUtils.formatFixed(row.residual);
            case 9:
                return AppUtils.formatFixed(row.markupTotal);
            case 10:
                return AppUtils.formatFixed(row.netTotal);
            default:
                return null;
        }
    }

    public static JLabel getColumn7TotalField(FestiveTabel3 tabel) {
        return tabel.total7;
    }

    public static JLabel getColumn9TotalField(FestiveTabel3 tabel) {
        return tabel.total9;
    }

    public static JLabel getColumn10TotalField(FestiveTabel3 tabel) {
        return tabel.total10;
    }

    public static ReportTableModel2 getDataModel(FestiveTabel3 tabel) {
        return tabel.dataModel;
    }
}
