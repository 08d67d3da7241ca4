/*
 * Lists preparation modes from OrderManager.getPreparationModes in a single String column, with an
 * add form underneath. doStuff builds the table and then sets the callback that reacts to the
 * list.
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
import unnamed.ModPreparareCallback;
import unnamed.ModeTableModel;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;
import unnamed.SaveModPreparareListener;

/**
 * The open preparation modes (the order screen's Produs cell picks from them): a new one is added
 * by its name; a click on one closes it. The list is reloaded after each change.
 */
public class ModPrepararePanel extends AbstractListPanel {

    @Override
    public final ReportTableModel2 createTableModel() {
        // One String column, headed by the preparation mode label.
        return new ReportTableModel2(new String[] {InterfaceStrings.modPreparare}, new Class[] {String.class}, new ModeTableModel());
    }

    @Override
    public final JPanel createBottomPanel() {
        JPanel add = new JPanel(new MigLayout("fill"));
        add.setBorder(new TitledBorder(InterfaceStrings.modPreparareAdaugare));
        JTextField name = new JTextField();
        // growx lets the name field take the width left beside the button under the fill layout.
        add.add(name, "growx");
        JButton save = new JButton(InterfaceStrings.adauga);
        // The save listener receives the panel, the name field and the form it sits in.
        save.addActionListener(new SaveModPreparareListener(this, name, add));
        add.add(save);
        return add;
    }

    @Override
    public final Vector createRows() {
        return OrderManager.getInstance().getPreparationModes();
    }

    @Override
    public void doStuff() {
        buildTable(false);
        // The callback is set after buildTable, once the table exists.
        action = new ModPreparareCallback(this);
    }

    public final void refreshPanel() {
        refresh();
    }
}
