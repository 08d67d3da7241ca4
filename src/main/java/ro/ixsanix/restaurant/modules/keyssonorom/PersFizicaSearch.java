/*
 * Shows a search form and a results table. Pressing Enter in any of the three fields, or the
 * button, runs search. search asks ClientManager.findContacts with the trimmed name, address and
 * CNP, drops rows of other companies when idCompanieFilter is set, and hands the rest to the table
 * model. The caller sets idCompanieFilter and parentDialog before showing the panel.
 * SearchRowMouseAdapter receives this panel and reaches the table model, the dialog and the
 * selected field through the static accessors.
 */
package ro.ixsanix.restaurant.modules.keyssonorom;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.ixsanix.clienti.ClientPersFizica;
import unnamed.AppUtils;
import unnamed.ClientItemsTableModel;
import unnamed.ClientManager;
import unnamed.ModulePanel;
import unnamed.PersFizicaRow;
import unnamed.ReportTableModel2;
import unnamed.SearchRowMouseAdapter;

/**
 * Looks up natural persons by name, CNP or address; a double (or right) click on a row picks the
 * person and closes the dialog the search is shown in. With a company filter (not -1) only that
 * company's people are listed.
 */
public class PersFizicaSearch extends ModulePanel {

    public int idCompanieFilter = -1;
    public JDialog parentDialog;
    /**
     * Holds the person picked from the table, written through setSelected; it stays null until a
     * pick is made.
     */
    public ClientPersFizica selected;

    private ReportTableModel2 tableModel;
    private JTextField nameField;
    private JTextField cnpField;
    private JTextField addressField;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel("Nume"));
        nameField = new JTextField(12);
        fields.add(nameField);
        fields.add(new JLabel("CNP"));
        cnpField = new JTextField(13);
        fields.add(cnpField);
        fields.add(new JLabel("Adresa"));
        addressField = new JTextField(12);
        fields.add(addressField);
        JButton search = new JButton("Cauta");
        fields.add(search);
        add(fields, BorderLayout.NORTH);

        // Four columns read from each PersFizicaRow by ClientItemsTableModel; all four column
        // classes are String.
        tableModel = new ReportTableModel2(new String[]{"Nume", "Prenume", "Adresa", "Act identitate"}, AppUtils.newStringClassArray(4), new ClientItemsTableModel());
        JTable table = new JTable(tableModel);
        table.addMouseListener(new SearchRowMouseAdapter(this));
        add(new JScrollPane(table), BorderLayout.CENTER);

        // One listener shared by the button and all three text fields, so Enter in any field
        // searches exactly as the button does.
        ActionListener doSearch = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }
        };
        search.addActionListener(doSearch);
        nameField.addActionListener(doSearch);
        cnpField.addActionListener(doSearch);
        addressField.addActionListener(doSearch);
    }

    private void search() {
        // Arguments go name, address, CNP; note that this order differs from the order of the
        // fields on screen.
        Vector<PersFizicaRow> found = ClientManager.getInstance().findContacts(nameField.getText().trim(), addressField.getText().trim(), cnpField.getText().trim());
        Vector rows = new Vector();
        for (PersFizicaRow row : found) {
            // With a company filter, a row is kept only when its client is not null and its
            // getIdPersJuridica equals the filter. For example, a filter of 12 keeps rows whose
            // client has company 12 and drops rows with no client at all.
            if (idCompanieFilter == -1 || (row.client != null && row.client.getIdPersJuridica() == idCompanieFilter)) {
                rows.add(row);
            }
        }
        // The filtered rows go to the model in findContacts' order, so an empty result leaves an
        // empty table.
        tableModel.setRows(rows);
    }

    public static ReportTableModel2 getTableModel(PersFizicaSearch search) {
        return search.tableModel;
    }

    public static void setSelected(PersFizicaSearch search, ClientPersFizica person) {
        search.selected = person;
    }

    public static JDialog getDialog(PersFizicaSearch search) {
        return search.parentDialog;
    }
}
