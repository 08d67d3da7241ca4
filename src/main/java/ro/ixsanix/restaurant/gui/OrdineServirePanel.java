/*
 * Lists the serving orders in a one-column table whose rows come from OrderManager, with an input
 * strip below for adding a new one. The create methods are the AbstractListPanel hooks, and
 * doStuff builds the table before it installs the click callback.
 */
package ro.ixsanix.restaurant.gui;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.InterfaceStrings;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;
import unnamed.ServeOrderCallback;
import unnamed.ServeOrderSubmitListener;
import unnamed.ServeOrderTableModel;

/**
 * The open serving orders ("ordine de servire"): a new one is added by typing its text; a click on
 * one closes it. The list is reloaded after each change.
 */
public class OrdineServirePanel extends AbstractListPanel {

    @Override
    public final ReportTableModel2 createTableModel() {
        // The table has a single String column, and ServeOrderTableModel supplies each row's cell.
        return new ReportTableModel2(new String[] {InterfaceStrings.ordineServire}, new Class[] {String.class}, new ServeOrderTableModel());
    }

    @Override
    public final JPanel createBottomPanel() {
        JPanel add = new JPanel(new MigLayout("fill"));
        add.setBorder(new TitledBorder(InterfaceStrings.adaugareOrdineServire));
        JTextField field = new JTextField();
        // One listener serves both Enter in the field and the button, so both ways of adding
        // behave the same; it gets the field to read and the strip it sits in.
        ServeOrderSubmitListener submit = new ServeOrderSubmitListener(this, field, add);
        field.addActionListener(submit);
        add.add(field, "growx");
        JButton button = new JButton(InterfaceStrings.adauga);
        button.addActionListener(submit);
        add.add(button);
        return add;
    }

    @Override
    public final Vector createRows() {
        // Passes -1 to getServeOptions and shows whatever rows it returns.
        return OrderManager.getInstance().getServeOptions(-1);
    }

    @Override
    public void doStuff() {
        buildTable(false);
        // The callback is installed only after buildTable has run.
        action = new ServeOrderCallback(this);
    }
}
