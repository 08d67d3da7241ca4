package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 * Switches the panel between editing an existing dated inventory and entering a new one.
 */
public final class StockSelectionListener implements ActionListener {

    private StocFapticPanel panel;
	
    public StockSelectionListener(StocFapticPanel jPanel22Update) {
        this.panel = jPanel22Update;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        Object o;
        // Anything that is not a DatedEntry, including the "Nou" item or null, is treated as a new
        // entry.
        if ((o = StocFapticPanel.getEntryCombo(panel).getSelectedItem()) instanceof DatedEntry){
            DatedEntry sd = (DatedEntry)o;
            //set the date to the one of the selected diff
            StocFapticPanel.getInventoryDatePicker(panel).setDate(sd.date);
            
            // A non-null selected diff makes saves update that inventory instead of creating one.
            StocFapticPanel.setSelectedDiff(panel, sd);
            
            StocFapticPanel.getUpdateButton(panel).setEnabled(true);
            StocFapticPanel.getAddButton(panel).setEnabled(false);
            StocFapticPanel.getDeleteButton(panel).setEnabled(false);
        }
        else{
            //if the selected item is "New" - allow input in the bottom pane
            StocFapticPanel.getCurrentDatePicker(panel).setDate(new java.util.Date());
            //update also the selected diff field
            StocFapticPanel.setSelectedDiff(panel, null);
            // Only add and delete are available for a new entry; update needs an existing diff.
            StocFapticPanel.getUpdateButton(panel).setEnabled(false);
            StocFapticPanel.getAddButton(panel).setEnabled(true);
            StocFapticPanel.getDeleteButton(panel).setEnabled(true);
        }    
    }

}
