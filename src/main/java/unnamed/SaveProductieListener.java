/*
 * Saves the production shown in AddProductiePanel: it reads the warehouse and the date and time,
 * then creates a new record when none is being edited, or updates the edited one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.AddProductiePanel;

/**
 * Salvam productia din panel-ul productii
 */
public final class SaveProductieListener implements ActionListener {
    /**
     * Panel-ul din care pornim salvarea
     */
    private JPanel parent;

    /**
     * Panel-ul productiei
     */
    private AddProductiePanel panel;

    /**
     * Salvam panel-ul si parent-ul
     */
    public SaveProductieListener(AddProductiePanel addPanel, JPanel parentPanel) {
        this.panel = addPanel;
        this.parent = parentPanel;
    }

    /**
     * Aici facem operatiunea efectiva
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // A warehouse must be selected, since warehouse.id is read below in both branches.
        Warehouse warehouse = (Warehouse) AddProductiePanel.getWarehouseCombo(panel).getSelectedItem();

        // Citim data selectata
        Date date = DateUtils.readDateWithTimeField(parent, AddProductiePanel.getDateField(panel), AddProductiePanel.getTimeField(panel));

        // Ne anulam salvarea
        if (date == null) return;

        // A null toEdit means a new production: create it, then reset the panel for the next
        // entry.
        if (AddProductiePanel.getToEdit(panel) == null) {
            AddProductiePanel.getLogic(panel).createProduction(AddProductiePanel.getItemsTableModel(panel).data, warehouse.id, new Timestamp(date.getTime()));

            AddProductiePanel.resetPanel(panel);
        } else {
            // The original date is passed along with the new timestamp; the form is cleared and
            // the list refreshed only when updateProduction returns true, so a failed update keeps
            // the form on screen.
            if (AddProductiePanel.getLogic(panel).updateProduction(AddProductiePanel.getToEdit(panel).id, warehouse.id, AddProductiePanel.getToEdit(panel).date, new Timestamp(date.getTime()), AddProductiePanel.getItemsTableModel(panel).data, parent)) {
                panel.loadRecord(null);
                AddProductiePanel.getAction(panel).refresh();
            }
        }
    }
}
