/*
 * Holds the intervals of one kind for the rule being edited. The shifts field and the table model
 * share one Vector, so a change in either shows in the table once the model fires. The mouse, save
 * and delete listeners reach the fields, the interval being edited and the kind through the static
 * getters; a null toEdit means save adds a new interval. setShifts swaps in another vector and
 * empties the form, and PontajRuleList uses it to load a rule.
 */
package ro.ixsanix.pontaj.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import unnamed.DateFormats3;
import unnamed.PontajShiftDeleteListener;
import unnamed.PontajShiftMouseListener;
import unnamed.PontajShiftSaveListener;
import unnamed.ReportTableModel2;
import unnamed.TimeSlotRowModel;
import unnamed.TimeSlot;

/**
 * The intervals of one kind (1 shift, 2 break) of a shift rule being edited: a table of the
 * intervals and a form (start, stop as HH:mm) that adds a new one or, after a double click on a
 * row, changes or deletes that one. The intervals are kept in {@link #shifts}.
 */
public class PontajShiftPanel extends JPanel {

    /** The intervals shown, the same vector as the table's data. */
    public Vector shifts = new Vector();
    private JTextField startField = new JTextField(5);
    private JTextField stopField = new JTextField(5);
    /**
     * The interval the form is changing, or null when save should add one. Only populateForm sets
     * it.
     */
    private TimeSlot toEdit;
    /**
     * Either 1 or 2, as passed in by PontajRuleList; it does not change after construction.
     */
    private int kind;
    private ReportTableModel2 model;

    public PontajShiftPanel(String title, int kind) {
        super(new BorderLayout());
        this.kind = kind;
        model = new ReportTableModel2(new String[] { "Start", "Stop" }, new Class[] { String.class, String.class }, new TimeSlotRowModel());
        // The model reads this very vector, so shifts and model.data are the same object from the
        // start.
        model.data = shifts;
        JTable table = new JTable(model);
        table.addMouseListener(new PontajShiftMouseListener(this));
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel form = new JPanel();
        form.add(new JLabel("Ora start"));
        form.add(startField);
        form.add(new JLabel("Ora stop"));
        form.add(stopField);
        JButton save = new JButton("Salveaza");
        save.addActionListener(new PontajShiftSaveListener(this, this));
        form.add(save);
        JButton delete = new JButton("Sterge");
        delete.addActionListener(new PontajShiftDeleteListener(this, this));
        form.add(delete);
        add(form, BorderLayout.SOUTH);
        setBorder(new TitledBorder(title));
    }

    /** Shows these intervals (a new, empty rule gets an empty vector). */
    public void setShifts(Vector intervals) {
        // Both references move to the new vector together. If only one changed, listeners working
        // through getData would edit rows the table no longer shows.
        shifts = intervals;
        model.data = intervals;
        model.fireTableDataChanged();
        // Clears the form, so an interval picked under the previous rule does not stay in toEdit.
        populateForm(this, null);
    }

    /** Puts an interval in the form to change it, or empties the form for a new one (null). */
    public static void populateForm(PontajShiftPanel panel, TimeSlot slot) {
        panel.toEdit = slot;
        // Shows the times in HH:mm form; for example, a slot starting at half past eight shows
        // 08:30.
        panel.startField.setText(slot == null ? "" : DateFormats3.hourMinuteFormat.format(slot.start));
        panel.stopField.setText(slot == null ? "" : DateFormats3.hourMinuteFormat.format(slot.stop));
    }

    public static JTextField getStartField(PontajShiftPanel panel) {
        return panel.startField;
    }

    public static JTextField getStopField(PontajShiftPanel panel) {
        return panel.stopField;
    }

    public static TimeSlot getToEdit(PontajShiftPanel panel) {
        return panel.toEdit;
    }

    public static int getKind(PontajShiftPanel panel) {
        return panel.kind;
    }

    public static Vector getData(PontajShiftPanel panel) {
        return panel.shifts;
    }

    public static ReportTableModel2 getSelectionTableModel(PontajShiftPanel panel) {
        return panel.model;
    }
}
