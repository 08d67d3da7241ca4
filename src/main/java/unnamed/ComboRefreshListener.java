/*
 * When a warehouse is chosen, fills the panel's entry combo with that warehouse's inventories from
 * getInventoriesByWarehouse and selects the first item.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ComboRefreshListener implements ActionListener {

	private StocFapticPanel panel;
	
    public ComboRefreshListener(StocFapticPanel p) {
        this.panel = p;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        Warehouse sel;
        //when a warehouse is selected, check the existence of inventories
        //for that warehouse and display only those 
        if ( (sel = (Warehouse)StocFapticPanel.getWarehouseCombo(panel).getSelectedItem()) != null){
            Vector v = StocFapticPanel.getStockLogic(panel).getInventoriesByWarehouse(sel.id);
            JComboBox entryCombo = StocFapticPanel.getEntryCombo(panel);
            // Clearing first keeps entries of a previously selected warehouse from staying in the
            // list.
            entryCombo.removeAllItems();
            LoggerFactory$1.internallyBuildCombo(entryCombo, v, true, "Nou");
            // This needs internallyBuildCombo to leave at least one item, because
            // JComboBox.setSelectedIndex(0) throws IllegalArgumentException on an empty combo.
            StocFapticPanel.getEntryCombo(panel).setSelectedIndex(0);
        }
    }

}
