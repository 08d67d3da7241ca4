/*
 * Builds table 1 of a festive event, the needed-goods list. The course columns are not fixed:
 * doStuff reads the course options from FestiveReportService, puts one column per option between
 * the product column and seven fixed columns, and loads the product rows for the event.
 * getCellText maps a column index back to a course quantity or a fixed field using that same
 * option count. The print button hands the panel to NeededListAction, which reads it through the
 * static accessors.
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
import unnamed.FestiveReportService;
import unnamed.FestiveTabel1Model;
import unnamed.FestiveOptionQuantity;
import unnamed.LabeledValue;
import unnamed.ModulePanel;
import unnamed.NeededListAction;
import unnamed.ReportTableModel2;
import unnamed.Totals;

/**
 * Table 1 of a festive event, the list of what is needed: per product the quantity for each course
 * (editable), their sum exact and rounded to 3 decimals, the usual price and value and the festive
 * price (editable), value and the rounded difference.
 */
public class FestiveTabel1 extends ModulePanel {

    /**
     * Held only to be handed out through getClientId, for example to the print action.
     */
    private final int clientId;
    private final int festiveId;
    /**
     * The course options in the order their columns appear; each row's lines must follow the same
     * order.
     */
    private Vector items;
    private String[] columnNames;
    private ReportTableModel2 tableModel;

    /**
     * clientId is the client the report was filtered on (-1 for all), festiveId the event shown.
     */
    public FestiveTabel1(int clientId, int festiveId) {
        this.clientId = clientId;
        this.festiveId = festiveId;
    }

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        FestiveReportService service = FestiveReportService.getInstance();
        items = service.getOptionList();
        Vector names = new Vector();
        names.add("Produs");
        // One header per course, taken from the option's label, so n options give n+8 columns in
        // all.
        for (int i = 0; i < items.size(); i++) {
            names.add(((LabeledValue) items.elementAt(i)).label);
        }
        names.add("Total");
        names.add("Total rotunjit");
        names.add("Pret");
        names.add("Valoare");
        names.add("Pret festiv");
        names.add("Valoare festiva");
        names.add("Diferenta rotunjita");
        // Kept as an array for getColumnNames and the table model.
        columnNames = (String[]) names.toArray(new String[names.size()]);
        tableModel = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new FestiveTabel1Model(this));
        // Rows come from the summaries of the event festiveId, including per-option quantities.
        tableModel.setRows(service.getProductSummariesWithOptions(festiveId));
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton print = new JButton("Tipareste lista necesar");
        print.addActionListener(new NeededListAction(this));
        buttons.add(print);
        add(buttons, BorderLayout.SOUTH);
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Column 0 is the product, 1..n the courses, then the sums, prices and values; the festive
     * price is column n+5.
     */
    public static String getCellText(FestiveTabel1 tabel, Totals row, int column) {
        // n is the course count. With n = 3: column 2 is the second line's amount, column 4 (4 - 3
        // = 1) the exact sum, column 8 (offset 5) the festive price, column 10 (offset 7) the
        // rounded difference, and column 11 or above gives null. A row with fewer than n lines
        // makes a course column fail on elementAt.
        int n = tabel.items.size();
        if (column == 0) {
            return row.label;
        }
        if (column <= n) {
            return AppUtils.formatFixed(((FestiveOptionQuantity) row.lines.elementAt(column - 1)).amount);
        }
        switch (column - n) {
            case 1:
                return AppUtils.formatFixed(row.subtotal);
            case 2:
                return AppUtils.formatFixed(row.roundedSubtotal);
            case 3:
                return AppUtils.formatFixed(row.rate);
            case 4:
                return AppUtils.formatFixed(row.rateAmount);
            case 5:
                return AppUtils.formatFixed(row.rate2);
            case 6:
                return AppUtils.formatFixed(row.rate2Amount);
            case 7:
                return AppUtils.formatFixed(row.roundedDifference);
            default:
                return null;
        }
    }

    /**
     * Gives out the live option list, not a copy, so callers see the same order the headers use.
     */
    public static Vector getItems(FestiveTabel1 tabel) {
        return tabel.items;
    }

    public static int getFestiveId(FestiveTabel1 tabel) {
        return tabel.festiveId;
    }

    public static int getClientId(FestiveTabel1 tabel) {
        return tabel.clientId;
    }

    public static ReportTableModel2 getTableModel(FestiveTabel1 tabel) {
        return tabel.tableModel;
    }
}
