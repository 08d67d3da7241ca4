/*
 * Builds table 2 of a festive event, the goods actually used. A fixed set of 17 columns is filled
 * from the event's product summaries. formatCell turns a row and column into text, and sum adds up
 * a column across the rows currently in the table model. The getColumnNTotal wrappers expose those
 * sums for the export started by the print button. All static helpers that take a panel need
 * doStuff to have run, since the table model is created there.
 */
package ro.ixsanix.restaurant.gui.festive;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.AppUtils;
import unnamed.FestiveExportListener;
import unnamed.FestiveReportService;
import unnamed.FestiveRow;
import unnamed.FestiveTableModel;
import unnamed.ModulePanel;
import unnamed.ReportTableModel2;

/**
 * Table 2 of a festive event, the goods actually used: per product the quantity needed, its value
 * at the usual and at the festive price (exact and on the quantity rounded to 3 decimals), the
 * quantity actually used (editable) and what it leaves.
 */
public class FestiveTabel2 extends ModulePanel {

    /**
     * Indices here must match the cases in formatCell and sum; "Pret" appears twice, at 3 and 14,
     * and both show the same ratio field.
     */
    private static final String[] columnNames = {"Produs", "Cantitate", "Cantitate rotunjita", "Pret", "Valoare", "Pret festiv",
            "Valoare festiva", "Cod", "Diferenta", "Valoare rotunjita", "Valoare festiva rotunjita", "Cantitate efectiva",
            "Marja unitara", "Diferenta rotunjita", "Pret", "Valoare efectiva", "Rest"};

    private final int reportId;
    private ReportTableModel2 tableModel;

    public FestiveTabel2(int reportId) {
        this.reportId = reportId;
    }

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        tableModel = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new FestiveTableModel(this));
        // Every row is cast to FestiveRow by formatCell's callers and by sum, so the service must
        // return that type for this report id.
        tableModel.setRows(FestiveReportService.getInstance().getProductSummaries(reportId));
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton export = new JButton("Tipareste");
        export.addActionListener(new FestiveExportListener(this));
        buttons.add(export);
        add(buttons, BorderLayout.SOUTH);
    }

    public static String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Column 11, headed actual quantity, comes from getUnitCost(), and 15 from getMarkupAmount();
     * the code field at 7 is shown as plain text through string concatenation, with no number
     * format.
     */
    public static String formatCell(FestiveRow row, int column) {
        switch (column) {
            case 0:
                return row.name;
            case 1:
                return AppUtils.formatFixed(row.quantity);
            case 2:
                return AppUtils.formatFixed(row.roundedQuantity);
            case 3:
                return AppUtils.formatFixed(row.ratio);
            case 4:
                return AppUtils.formatFixed(row.amount);
            case 5:
                return AppUtils.formatFixed(row.ratio2);
            case 6:
                return AppUtils.formatFixed(row.amount2);
            case 7:
                return "" + row.id;
            case 8:
                return AppUtils.formatFixed(row.difference);
            case 9:
                return AppUtils.formatFixed(row.roundedAmount1);
            case 10:
                return AppUtils.formatFixed(row.roundedAmount2);
            case 11:
                return AppUtils.formatFixed(row.getUnitCost());
            case 12:
                return AppUtils.formatFixed(row.getUnitMargin());
            case 13:
                return AppUtils.formatFixed(row.roundedDifference);
            case 14:
                return AppUtils.formatFixed(row.ratio);
            case 15:
                return AppUtils.formatFixed(row.getMarkupAmount());
            case 16:
                return AppUtils.formatFixed(row.residual);
            default:
                return null;
        }
    }

    /**
     * Reads the model's data at call time, so the result follows edits made in the table. Only the
     * value columns 4, 6, 8, 9, 10, 13, 15 and 16 add anything; any other index returns 0. For
     * example, amounts 12.5 and 7.5 give 20 for column 4.
     */
    private static double sum(FestiveTabel2 tabel, int column) {
        double total = 0;
        Vector rows = tabel.tableModel.data;
        for (int i = 0; i < rows.size(); i++) {
            FestiveRow row = (FestiveRow) rows.elementAt(i);
            switch (column) {
                case 4:
                    total += row.amount;
                    break;
                case 6:
                    total += row.amount2;
                    break;
                case 8:
                    total += row.difference;
                    break;
                case 9:
                    total += row.roundedAmount1;
                    break;
                case 10:
                    total += row.roundedAmount2;
                    break;
                case 13:
                    total += row.roundedDifference;
                    break;
                case 15:
                    total += row.getMarkupAmount();
                    break;
                case 16:
                    total += row.residual;
                    break;
                default:
                    break;
            }
        }
        return total;
    }

    /**
     * Each wrapper fixes one index of sum, so export code can ask for a total without knowing the
     * switch.
     */
    public static double getColumn4Total(FestiveTabel2 tabel) {
        return sum(tabel, 4);
    }

    public static double getColumn6Total(FestiveTabel2 tabel) {
        return sum(tabel, 6);
    }

    public static double getColumn8Total(FestiveTabel2 tabel) {
        return sum(tabel, 8);
    }

    public static double getColumn9Total(FestiveTabel2 tabel) {
        return sum(tabel, 9);
    }

    public static double getColumn10Total(FestiveTabel2 tabel) {
        return sum(tabel, 10);
    }

    public static double getColumn13Total(FestiveTabel2 tabel) {
        return sum(tabel, 13);
    }

    public static double getColumn15Total(FestiveTabel2 tabel) {
        return sum(tabel, 15);
    }

    public static double getColumn16Total(FestiveTabel2 tabel) {
        return sum(tabel, 16);
    }

    public static int getReportId(FestiveTabel2 tabel) {
        return tabel.reportId;
    }

    public static ReportTableModel2 getTableModel(FestiveTabel2 tabel) {
        return tabel.tableModel;
    }
}
