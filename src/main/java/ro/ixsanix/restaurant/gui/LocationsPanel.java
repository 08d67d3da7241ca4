/*
 * Shows the locations returned by OrderManager.findLocations(-1) in a one-column table, with a
 * name field and a save button above it. refreshPanel reloads by replacing the model's rows.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import unnamed.AddLocationListener;
import unnamed.AppUtils;
import unnamed.InterfaceStrings;
import unnamed.LocationTableModel;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;

/**
 * The locations (halls, shops) of the unit: their list and a field to add a new one.
 */
public class LocationsPanel extends ModulePanel {

    private ReportTableModel2 model;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        JPanel add = new JPanel(new FlowLayout(FlowLayout.LEFT));
        add.add(new JLabel(InterfaceStrings.locatii));
        JTextField name = new JTextField(20);
        add.add(name);
        JButton save = new JButton(InterfaceStrings.salveaza);
        // One listener serves both the button and the field's Enter key, so either way runs the
        // same save.
        AddLocationListener listener = new AddLocationListener(this, name, this);
        save.addActionListener(listener);
        name.addActionListener(listener);
        add.add(save);
        add(add, BorderLayout.NORTH);

        model = new ReportTableModel2(new String[]{InterfaceStrings.denumire}, AppUtils.newStringClassArray(1), new LocationTableModel());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        // refreshPanel needs model, so it is called only after the model exists; called before
        // doStuff it would fail on a null model.
        refreshPanel();
    }

    /**
     * Reloads the list of locations.
     */
    public void refreshPanel() {
        model.setRows(OrderManager.getInstance().findLocations(-1));
    }
}
