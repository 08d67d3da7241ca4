/*
 * Edits fidelity event definitions. It shows an eight-column table filled from
 * FidelityService.findEvents over all event types, with an entry form and a save button below. The
 * mouse and save listeners reach the private fields through the static accessors. fillForm loads a
 * definition into the form and remembers it as currentEvDef. clearForm blanks the form and drops
 * that reference.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.Action;
import unnamed.ReportTableModel2;
import unnamed.EventDef;
import unnamed.FidelityService;
import unnamed.ReminderType;
import unnamed.FidelityTableModel;
import unnamed.FidelityTableMouseListener;
import unnamed.SaveFidelityListener;

public class EvDefPanel extends AbstractListPanel implements Action {

    private JTextField label;
    private JTextField nrPuncte;
    private JTextField smsPeriod;
    private JTextField emailPeriod;
    private JTextField deltaInainte;
    private JTextField deltaDupa;
    private JCheckBox active;
    private JComboBox<ReminderType> tipEveniment;
    /**
     * Holds the definition last loaded by fillForm. It is null before any load and after
     * clearForm.
     */
    private EventDef currentEvDef = null;
    /**
     * The field is this panel itself, handed to listeners through getParentComponent.
     */
    private JComponent parent = this;

    @Override
    public final ReportTableModel2 createTableModel() {
        String[] columns = {"Nume", "Tip eveniment", "Puncte", "SMS minutes period", "Email minutes period", "Minute inainte", "Minute dupa", "Activ"};
        // Seven String columns and one Boolean column for "Activ". The two arrays must stay the
        // same length and in the same order.
        Class[] classes = {String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class};
        ReportTableModel2 newTableModel = new ReportTableModel2(columns, classes, new FidelityTableModel());
        // The model is also stored in the inherited tm, which getTableModel returns to listeners.
        this.tm = newTableModel;
        return newTableModel;
    }

    @Override
    public final JPanel createBottomPanel() {
        // The column constraints give alternating label and growing-field columns. The first row
        // ends after "Minute dupa" via wrap, and the second row holds type, the two periods, the
        // checkbox and the save button.
        JPanel eventEntry = new JPanel(new MigLayout("", "[][grow][][grow][][grow]", ""));
        JLabel labelLabel = new JLabel("Nume");
        eventEntry.add(labelLabel);
        this.label = new JTextField();
        eventEntry.add(this.label, "growx");
        JLabel nrPuncteLabel = new JLabel("Nr puncte");
        eventEntry.add(nrPuncteLabel);
        this.nrPuncte = new JTextField();
        eventEntry.add(this.nrPuncte, "growx");
        JLabel deltaInainteLabel = new JLabel("Minute inainte");
        eventEntry.add(deltaInainteLabel);
        this.deltaInainte = new JTextField();
        eventEntry.add(this.deltaInainte, "growx");
        JLabel deltaDupaLabel = new JLabel("Minute dupa");
        eventEntry.add(deltaDupaLabel);
        this.deltaDupa = new JTextField();
        eventEntry.add(this.deltaDupa, "growx, wrap");
        JLabel tipEvenimentLabel = new JLabel("Tip");
        eventEntry.add(tipEvenimentLabel);
        this.tipEveniment = new JComboBox<ReminderType>();
        eventEntry.add(this.tipEveniment, "growx");
        JLabel smsPeriodLabel = new JLabel("SMS minutes period");
        eventEntry.add(smsPeriodLabel);
        smsPeriod = new JTextField();
        eventEntry.add(smsPeriod, "growx");
        JLabel emailPeriodLabel = new JLabel("Email minutes period");
        eventEntry.add(emailPeriodLabel);
        emailPeriod = new JTextField();
        eventEntry.add(emailPeriod, "growx");
        this.active = new JCheckBox("Activ");
        this.active.setSelected(false);
        // The text is drawn to the left of the box, so it reads like the labels before the fields.
        this.active.setHorizontalTextPosition(SwingConstants.LEFT);
        eventEntry.add(this.active, "growx");
        JButton saveBtn = new JButton("Salveaza");
        // The listener receives the panel and reads the form through the static getters.
        saveBtn.addActionListener(new SaveFidelityListener(this));
        eventEntry.add(saveBtn, "growx");
        return eventEntry;
    }

    @Override
    public final Vector createRows() {
        // The rows cover every event type that FidelityService lists, and the same list fills the
        // type combo in doStuff.
        return FidelityService.getInstance().findEvents(FidelityService.getInstance().allEventTypes());
    }

    @Override
    public void doStuff() {
        // The table and the type combo are used right after this, so they must already exist once
        // buildTable returns.
        buildTable(false);
        table.addMouseListener(new FidelityTableMouseListener(this));
        LoggerFactory$1.replaceItemsForCombo(this.tipEveniment, FidelityService.getInstance().allEventTypes(), false);
        // Column 7 is "Activ", capped at 50 pixels so the checkbox column stays narrow.
        table.getColumnModel().getColumn(7).setMaxWidth(50);
    }

    @Override
    public final void execute() {

    }

    /**
     * These static getters expose private form widgets to the listeners, which receive the panel
     * as an argument.
     */
    public static JTextField getLabelField(EvDefPanel panel) {
        return panel.label;
    }

    public static JTextField getNrPuncteField(EvDefPanel panel) {
        return panel.nrPuncte;
    }

    public static JTextField getDeltaInainteField(EvDefPanel panel) {
        return panel.deltaInainte;
    }

    public static JTextField getDeltaDupaField(EvDefPanel panel) {
        return panel.deltaDupa;
    }

    public static JTextField getSmsPeriodField(EvDefPanel panel) {
        return panel.smsPeriod;
    }

    public static JTextField getEmailPeriodField(EvDefPanel panel) {
        return panel.emailPeriod;
    }

    public static JCheckBox getActiveCheckBox(EvDefPanel panel) {
        return panel.active;
    }

    public static JComboBox getTipEvenimentCombo(EvDefPanel panel) {
        return panel.tipEveniment;
    }

    public static JComponent getParentComponent(EvDefPanel panel) {
        return panel.parent;
    }

    public static EventDef getCurrentEvDef(EvDefPanel panel) {
        return panel.currentEvDef;
    }

    /**
     * Resets every field and the current definition. The first type is selected only when the
     * combo has items, because setSelectedIndex(0) on an empty combo throws
     * IllegalArgumentException.
     */
    public static void clearForm(EvDefPanel panel) {
        panel.currentEvDef = null;
        panel.label.setText("");
        panel.nrPuncte.setText("");
        panel.smsPeriod.setText("");
        panel.emailPeriod.setText("");
        panel.deltaInainte.setText("");
        panel.deltaDupa.setText("");
        panel.active.setSelected(false);
        if (panel.tipEveniment.getModel().getSize() > 0) {
            panel.tipEveniment.setSelectedIndex(0);
        }
    }

    public static ReportTableModel2 getTableModel(EvDefPanel panel) {
        return panel.tm;
    }

    /**
     * evDef must be non-null. Numbers are shown through StringBuilder.append, so points 15
     * displays as "15". setSelectedItem matches by equals, and on a non-editable combo a type not
     * in the list leaves the previous selection unchanged.
     */
    public static void fillForm(EvDefPanel panel, EventDef evDef) {
        panel.currentEvDef = evDef;
        panel.label.setText(evDef.label);
        panel.nrPuncte.setText(new StringBuilder().append(evDef.points).toString());
        panel.smsPeriod.setText(new StringBuilder().append(evDef.smsPeriod).toString());
        panel.emailPeriod.setText(new StringBuilder().append(evDef.emailPeriod).toString());
        panel.deltaInainte.setText(new StringBuilder().append(evDef.deltaBefore).toString());
        panel.deltaDupa.setText(new StringBuilder().append(evDef.deltaAfter).toString());
        panel.active.setSelected(evDef.active);
        ReminderType eventType = evDef.eventType;
        panel.tipEveniment.setSelectedItem(eventType);
    }
}
