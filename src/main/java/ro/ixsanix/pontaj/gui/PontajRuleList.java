/*
 * Edits the shift rules. A single-selection list on the left loads the chosen rule into the form
 * and into two PontajShiftPanel tables: kind 1 for the program and kind 2 for the breaks.
 * selectedRule records which rule the form shows, with null meaning a new one. The save and delete
 * listeners read it, and the form fields, through the static getters. The constructor fills the
 * list and starts with an empty form; refresh must be called again to see rules saved later.
 */
package ro.ixsanix.pontaj.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import unnamed.AccessSyncService;
import unnamed.PontajRuleDeleteListener;
import unnamed.PontajRuleSaveListener;
import unnamed.ShiftRule;

/**
 * The shift rules of the time clock: the list of rules and the form of the selected one (name,
 * tolerances in minutes before the shift, for lateness and for overtime) with its shifts and its
 * breaks. Saving changes the selected rule or adds a new one; "Nou" empties the form.
 */
public class PontajRuleList extends JPanel {

    /**
     * This is the list's backing model. refresh changes its contents in place, so the JList keeps
     * the same model.
     */
    private DefaultListModel rulesModel = new DefaultListModel();
    private JList rules = new JList(rulesModel);
    private JTextField nameField = new JTextField(20);
    private JTextField earlyField = new JTextField(5);
    private JTextField lateField = new JTextField(5);
    private JTextField overtimeField = new JTextField(5);
    private PontajShiftPanel shiftsHolder = new PontajShiftPanel("Program", 1);
    private PontajShiftPanel lwShiftsHolder = new PontajShiftPanel("Pauze", 2);
    /**
     * Set only by showRule; it is null while the form holds a new rule.
     */
    private ShiftRule selectedRule;

    public PontajRuleList() {
        super(new BorderLayout());
        rules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rules.addListSelectionListener(e -> {
            // This check skips events fired while the selection is still changing, and the null
            // that clearSelection produces. Without it, clearing the list after "Nou" would try to
            // show a null cast rule.
            if (!e.getValueIsAdjusting() && rules.getSelectedValue() != null) {
                showRule((ShiftRule) rules.getSelectedValue());
            }
        });
        JScrollPane list = new JScrollPane(rules);
        list.setBorder(new TitledBorder("Reguli"));
        add(list, BorderLayout.WEST);

        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Nume"));
        form.add(nameField);
        form.add(new JLabel("Inainte de program (min)"));
        form.add(earlyField);
        form.add(new JLabel("Intarziere permisa (min)"));
        form.add(lateField);
        form.add(new JLabel("Ore suplimentare dupa (min)"));
        form.add(overtimeField);
        JPanel shifts = new JPanel(new GridLayout(1, 2));
        shifts.add(shiftsHolder);
        shifts.add(lwShiftsHolder);
        JPanel buttons = new JPanel();
        JButton save = new JButton("Salveaza");
        save.addActionListener(new PontajRuleSaveListener(this, this));
        buttons.add(save);
        JButton delete = new JButton("Sterge");
        delete.addActionListener(new PontajRuleDeleteListener(this, this));
        buttons.add(delete);
        JButton add = new JButton("Nou");
        // Takes the same path as startup: an empty form and no list selection.
        add.addActionListener(e -> showRule((ShiftRule) null));
        buttons.add(add);
        JPanel center = new JPanel(new BorderLayout());
        center.add(form, BorderLayout.NORTH);
        center.add(shifts, BorderLayout.CENTER);
        center.add(buttons, BorderLayout.SOUTH);
        add(center, BorderLayout.CENTER);
        // The screen starts with the form empty, as for a new rule.
        refresh();
        showRule((ShiftRule) null);
    }

    /** Reads the rules again. */
    public void refresh() {
        // Clears the model, then re-adds every rule the service returns, in the service's order.
        // Any list selection is dropped with the old items.
        rulesModel.clear();
        for (Object rule : AccessSyncService.getInstance().getShiftRules()) {
            rulesModel.addElement(rule);
        }
    }

    /** Puts a rule and its intervals in the form, or empties it for a new rule (null). */
    public void showRule(ShiftRule rule) {
        // selectedRule is set first, so listeners that read it see the rule the form now shows.
        selectedRule = rule;
        nameField.setText(rule == null ? "" : rule.name);
        earlyField.setText(rule == null ? "" : String.valueOf(rule.earlyTolerance));
        lateField.setText(rule == null ? "" : String.valueOf(rule.lateTolerance));
        overtimeField.setText(rule == null ? "" : String.valueOf(rule.overtimeTolerance));
        // For a null rule each holder gets a fresh empty vector. Otherwise it gets the entries
        // read for the rule's id with kind 1 or 2, the same kinds the holders were built with.
        shiftsHolder.setShifts(rule == null ? new Vector() : AccessSyncService.getInstance().getEntries(rule.id, 1));
        lwShiftsHolder.setShifts(rule == null ? new Vector() : AccessSyncService.getInstance().getEntries(rule.id, 2));
        if (rule == null) {
            // Clearing the selection fires the list listener with a null value, which that
            // listener ignores.
            rules.clearSelection();
        }
    }

    /**
     * These static getters give the listeners the live components and state.
     */
    public static JTextField getNameField(PontajRuleList list) {
        return list.nameField;
    }

    public static JTextField getEarlyField(PontajRuleList list) {
        return list.earlyField;
    }

    public static JTextField getLateField(PontajRuleList list) {
        return list.lateField;
    }

    public static JTextField getOvertimeField(PontajRuleList list) {
        return list.overtimeField;
    }

    public static ShiftRule getSelectedRule(PontajRuleList list) {
        return list.selectedRule;
    }

    public static PontajShiftPanel getShiftsHolder(PontajRuleList list) {
        return list.shiftsHolder;
    }

    public static PontajShiftPanel getLwShiftsHolder(PontajRuleList list) {
        return list.lwShiftsHolder;
    }
}
