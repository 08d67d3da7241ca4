/*
 * Shop version of the note report: it sets its own column headers and reduces the parameter panel
 * to shift, operator and order selectors. Other filter components that the parent class reads are
 * still created, but they are never shown. The total panel holds the sum label and two buttons,
 * one to reprocess the stock sheet and one to delete notes, and both buttons receive this panel.
 * The static accessors give those listeners the selected notes, the loaded lines, the shared
 * OrderManager and the last query state.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.DeleteNotesListener;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.ReprocessStockListener;

/**
 * UI pentru rapoartele de note.
 *
 */
public class ShopBronzeNoteReportPanel extends NoteReportPanel {

    /**
     * Capul coloanelor.
     */
    static {
        // The field is not declared here, so this assignment changes the inherited static headers,
        // which are shared with the class rather than stored per instance, when the class is
        // loaded.
        columnNames = new String[]{
                InterfaceStrings.operatorPOSTotal,
                InterfaceStrings.produs,
                InterfaceStrings.cantitate,
                InterfaceStrings.suma,
                InterfaceStrings.inchisComanda
        };
    }

    /**
     * Three rows of label and combo box; each label has weightx 0, so its combo box takes the
     * extra width.
     */
    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.gridx = 0;
        c.weightx = 0.0;
        ture = new JComboBox<>();
        panel.add(new JLabel(InterfaceStrings.tura), c);
        c.gridx++;
        c.weightx = 1.0;
        panel.add(ture, c);

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;

        panel.add(new JLabel(InterfaceStrings.operator), c);
        c.gridx++;
        c.weightx = 1.0;
        waiters = new JComboBox<>();
        panel.add(waiters, c);

        // The order selector holds Integer items, while the other combo boxes have their type
        // inferred.
        tables = new JComboBox<Integer>();
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        panel.add(new JLabel(InterfaceStrings.comanda), c);
        c.gridx++;
        c.weightx = 1.0;
        panel.add(tables, c);

        // Client, employee, payment, type, location and detail fields are created but never added,
        // so parent code that reads them finds empty components instead of null.
        clientiModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        clienti = new AutoCompleteComboBox(clientiModel, true);
        // The prototype value fixes the combo box's preferred width instead of letting it depend
        // on client names.
        clienti.setPrototypeDisplayValue("111111111111111111111111111111111");

        angajati = new JComboBox<>();
        modPlata = new JComboBox<>();
        tip = new JComboBox<>();
        locatieCombo = new JComboBox<>();
        detalii = new JTextField(10);
        return panel;
    }

    /**
     * One row, from left to right: the total label, its value, the reprocess button and the delete
     * button.
     */
    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridy = 0;
        c.gridx = 0;
        panel.add(new JLabel(InterfaceStrings.total), c);
        c.gridx++;
        totalSuma = new JLabel("");
        panel.add(totalSuma, c);

        c.gridx++;
        JButton reproceseaza = new JButton(InterfaceStrings.reproceseazaFisaStoc);
        reproceseaza.addActionListener(new ReprocessStockListener(this, ShopBronzeNoteReportPanel.this));
        panel.add(reproceseaza, c);

        c.gridx++;
        JButton sterge = new JButton(InterfaceStrings.sterge);
        sterge.addActionListener(new DeleteNotesListener(this, ShopBronzeNoteReportPanel.this));
        panel.add(sterge, c);

        // The discount label is created but not added to the panel, the same as the hidden
        // parameter fields.
        totalDiscount = new JLabel("");
        return panel;
    }

    /**
     * The two flags are set after the parent's setup, so they override whatever values that setup
     * left.
     */
    @Override
    public void doStuff() {
        super.doStuff();
        showCustomer = false;
        showDiscount = false;
    }

    /**
     * One line of the report per selected note (a line's quantity holds its note id).
     */
    public static java.util.Vector getSelectedNotes(ShopBronzeNoteReportPanel panel) {
        // Keeps the first line for each selected note id, in data order. With line quantities 7, 7
        // and 9 and note 7 selected, only the first 7 line is kept. Hashtable does not allow null
        // keys, so no quantity may be null, and a null selection returns an empty vector.
        java.util.Vector selected = new java.util.Vector();
        java.util.Hashtable orders = NoteReportPanel.getSelectedOrders(panel);
        java.util.Hashtable seen = new java.util.Hashtable();
        for (int i = 0; i < panel.data.size(); i++) {
            unnamed.Product3 line = (unnamed.Product3) panel.data.elementAt(i);
            if (orders != null && orders.get(line.quantity) != null && seen.put(line.quantity, line) == null) {
                selected.add(line);
            }
        }
        return selected;
    }

    /**
     * Same result as getSelectedNotes.
     */
    public static java.util.Vector getSelectedNoteItems(ShopBronzeNoteReportPanel panel) {
        return getSelectedNotes(panel);
    }

    /**
     * Every line of the report (the stock sheet is reprocessed for all the notes shown).
     */
    public static java.util.Vector getSelection(ShopBronzeNoteReportPanel panel) {
        return panel.data;
    }

    /**
     * Like getSelection, these return the data vector itself.
     */
    public static java.util.Vector getSelectionItems(ShopBronzeNoteReportPanel panel) {
        return panel.data;
    }

    public static java.util.Vector getSelectionList(ShopBronzeNoteReportPanel panel) {
        return panel.data;
    }

    /**
     * Each of these five accessors returns the same inherited logic instance.
     */
    public static unnamed.OrderManager getOrderLookup(ShopBronzeNoteReportPanel panel) {
        return panel.logic;
    }

    public static unnamed.OrderManager getOrderSource(ShopBronzeNoteReportPanel panel) {
        return panel.logic;
    }

    public static unnamed.OrderManager getDeleteLogic(ShopBronzeNoteReportPanel panel) {
        return panel.logic;
    }

    public static unnamed.OrderManager getNotifier(ShopBronzeNoteReportPanel panel) {
        return panel.logic;
    }

    public static unnamed.OrderManager getReportLoader(ShopBronzeNoteReportPanel panel) {
        return panel.logic;
    }

    /**
     * The criteria of the last query.
     */
    public static java.util.Hashtable getFilterStart(ShopBronzeNoteReportPanel panel) {
        return panel.criteria;
    }

    /**
     * The kind of lines the report shows.
     */
    public static int getFilterEnd(ShopBronzeNoteReportPanel panel) {
        return panel.whatToPrint;
    }
}
