/*
 * Shows the currencies in a table backed by ReportTableModel2 and refills it from CurrencyDao on
 * refresh. The add and delete buttons hand their work to listeners that receive this panel and
 * reach the table and model through the static getters; the add listener also gets the three form
 * fields. doStuff builds everything and ends with a first refresh. Calling refresh before doStuff
 * fails because tableModel is null.
 */
package ro.ixsanix.utils.valute;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import unnamed.AddCurrencyListener;
import unnamed.CurrencyDao;
import unnamed.CurrencyTableModel;
import unnamed.DeleteCurrencyListener;
import unnamed.ModulePanel;
import unnamed.ReportTableModel2;

/**
 * Currencies administration: the list of currencies (name, default, exchange rate), a form to
 * add one and a button to delete the selected ones.
 */
public class ValutePanel extends ModulePanel {

    private ReportTableModel2 tableModel;
    private JTable table;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        // The Boolean and Double column classes let JTable draw the default flag as a checkbox and
        // the rate as a right-aligned number.
        tableModel = new ReportTableModel2(new String[] { "Denumire", "Implicita", "Curs" },
                new Class[] { String.class, Boolean.class, Double.class }, new CurrencyTableModel());
        table = new JTable(tableModel);
        add(new JScrollPane(table), BorderLayout.CENTER);

        // Five columns: label, growing name field, label, growing rate field, checkbox. wrap ends
        // the first row, so the two buttons sit on the second row.
        JPanel form = new JPanel(new MigLayout("", "[][grow][][grow][]", ""));
        JTextField nameField = new JTextField();
        JCheckBox selectedBox = new JCheckBox("Implicita");
        JTextField valueField = new JTextField();
        form.add(new JLabel("Denumire"));
        form.add(nameField, "growx");
        form.add(new JLabel("Curs"));
        form.add(valueField, "growx");
        form.add(selectedBox, "wrap");
        JButton add = new JButton("Adauga");
        add.addActionListener(new AddCurrencyListener(this, nameField, selectedBox, valueField));
        form.add(add);
        JButton delete = new JButton("Sterge");
        delete.addActionListener(new DeleteCurrencyListener(this));
        form.add(delete);
        add(form, BorderLayout.SOUTH);
        // Runs last, after the model and table exist, so the list is filled when the panel first
        // shows.
        refresh();
    }

    /**
     * Reads the currencies again and shows them.
     */
    public void refresh() {
        tableModel.setRows(CurrencyDao.getInstance().getAll());
    }

    public static JTable getTable(ValutePanel panel) {
        return panel.table;
    }

    public static ReportTableModel2 getTableModel(ValutePanel panel) {
        return panel.tableModel;
    }
}
