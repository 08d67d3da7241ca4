package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.AddProductiePanel;

/**
 * Stergem un bon de productie
 */
public final class DeleteProductieListener implements ActionListener {
    /**
     * Panel-ul parinte pentru dialoguri
     */
    private JPanel parent;

    /**
     * Panel-ul productiei
     */
    private AddProductiePanel panel;

    /**
     * Salvam panel-ul si parent-ul
     */
    public DeleteProductieListener(AddProductiePanel addPanel, JPanel parentPanel) {
        this.panel = addPanel;
        this.parent = parentPanel;
    }

    /**
     * Aici dam delete la bon
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Executam operatiunea cand avem o productie pe ecran
        if (AddProductiePanel.getToEdit(panel) != null) {
            // Se confirma din nou
            if (LoggerFactory$1.confirmDialog(parent, "Stergem aceasta productie", InterfaceStrings.confirmare)) {
                // Old date is passed with the id; afterwards the panel is cleared and the action
                // runs.
                AddProductiePanel.getLogic(panel).deleteProduction(AddProductiePanel.getToEdit(panel).id, parent, AddProductiePanel.getToEdit(panel).date);
                panel.loadRecord(null);

                AddProductiePanel.getAction(panel).refresh();
            }
        } else {
            // Clearing with no loaded record still asks for confirmation first.
            if (LoggerFactory$1.confirmDialog(parent, "Golim ecranul", InterfaceStrings.confirmare)) panel.loadRecord(null);
        }
    }
}
