/*
 * Shows one location's slots at a time, chosen in a combo box. Changing the location or saving
 * calls reload, which replaces the table rows with the sorted slots of the selected location.
 * Saving only adds slots up to the typed number and never removes any.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.prinezo.utils.noarch.Validators;
import unnamed.AppUtils;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.Locatie;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;
import unnamed.RestaurantTable;
import unnamed.RowTableModel;

/**
 * The order slots (tables) of a shop location: their list, and a number up to which new slots,
 * named 1, 2, ..., are added.
 */
public class TablesNoPanel extends ModulePanel {

    private JComboBox locations;
    private ReportTableModel2 model;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(InterfaceStrings.locatii));
        locations = new JComboBox(OrderManager.getInstance().findLocations(-1));
        top.add(locations);
        top.add(new JLabel("Numar comenzi"));
        final JTextField count = new JTextField(4);
        top.add(count);
        JButton save = new JButton(InterfaceStrings.salveaza);
        top.add(save);
        add(top, BorderLayout.NORTH);

        // A read-only two-column model: column 0 shows the slot id as text and column 1 its name,
        // and setValueAt ignores edits.
        model = new ReportTableModel2(new String[]{"Id", "Comanda"}, AppUtils.newStringClassArray(2), new RowTableModel() {
            @Override
            public void setValueAt(Object value, int row, int column, Vector rows) {
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Object getValueAt(int row, int column, Vector rows) {
                RestaurantTable table = (RestaurantTable) rows.elementAt(row);
                return column == 0 ? "" + table.id : table.name;
            }
        });
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);

        locations.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reload();
            }
        });
        save.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Locatie location = (Locatie) locations.getSelectedItem();
                // With no location selected, or a count that fails Validators.correctInteger, an
                // error dialog is shown and nothing changes.
                if (location == null || !Validators.correctInteger(count.getText().trim())) {
                    LoggerFactory$1.errorDialog(TablesNoPanel.this, "Numar incorect", InterfaceStrings.nuPotContinua);
                    return;
                }
                // Numbering continues from the count of existing slots. With 3 slots and 5 typed,
                // slots "4" and "5" are created; typing 3 or less creates nothing. The new names
                // come from the count, not from the names already there.
                int wanted = Integer.parseInt(count.getText().trim());
                int existing = OrderManager.getInstance().listTables(location.id).size();
                for (int k = existing + 1; k <= wanted; k++) {
                    // Each slot is created for the selected location, with 0, false and "" for the
                    // other arguments.
                    OrderManager.getInstance().createTable(String.valueOf(k), 0, false, "", location.id);
                }
                reload();
            }
        });
        reload();
    }

    private void reload() {
        Locatie location = (Locatie) locations.getSelectedItem();
        // With no location selected, the table is emptied instead of queried.
        model.setRows(location == null ? new Vector() : OrderManager.getInstance().listTablesSorted(location.id));
    }
}
