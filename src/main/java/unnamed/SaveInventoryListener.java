/*
 * Saves the panel's inventory after confirmation. With no inventory selected it creates one
 * through saveInventory; otherwise it calls updateInventory for the selected one. Each path has
 * its own rights check and returns early when the check fails. When piratMode is set, operation
 * types 1 and 3 are saved without consumptions. After either call, the warehouse combo goes back
 * to index 0 and the inventory model is emptied.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class SaveInventoryListener implements ActionListener {

	private StocFapticPanel panel;
	private JComponent dialogParent;
	
	public SaveInventoryListener(StocFapticPanel panel, JComponent dialogParent) {
		this.panel = panel;
		this.dialogParent = dialogParent;
	}

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent evt) {
        if(LoggerFactory$1.confirmDialog(dialogParent, "Salvam inventarul", InterfaceStrings.confirmare)){
            boolean includeConsumptions=true;
            // Only operation types 1 and 3 clear includeConsumptions. Any other type, or piratMode
            // being off, keeps it true.
            if(AppConfig.getInstance().getBooleanSafe("piratMode")){
                switch(StocFapticPanel.getOperationType(panel)){ 
                case 1:
                case 3: includeConsumptions = false;
                }
            }
       if (StocFapticPanel.getSelectedInventory(panel) == null){ //we have a new entry
           // Any one of three rights allows a new inventory to be saved.
           if (!StocFapticPanel.hasSaveRight1(panel) && !StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasSaveRight3(panel)){
               LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare), InterfaceStrings.nuPotContinua);    
               return;
           }
           else{
                boolean allOk = true;
                for (int i = 0; i < StocFapticPanel.getFactualRows(panel).size(); i++){
                    Balance sto = ((Balance)StocFapticPanel.getFactualRows(panel).elementAt(i));
                    // A row counts as not entered when its stock is 0 but its minimum is not. For
                    // example, minimum 5 with stock 0 sets allOk to false.
                    if (sto.stock == 0 && sto.minimum != 0){
                        allOk = false;
                    }
                }
                // The prompt appears only if some row failed the check. Declining returns before
                // anything is saved or reset.
                if (!allOk && !LoggerFactory$1.confirmDialog(dialogParent, "Exista stocuri pentru care nu s-a introdus fapticul. Continuam", InterfaceStrings.confirmare)){
                    return;
                }
                Warehouse w = (Warehouse)StocFapticPanel.getWarehouseCombo(panel).getSelectedItem();
                // The stock date is read from the fields map under "Data stoc" and converted to a
                // Timestamp.
                Date stockDate = (Date)StocFapticPanel.getFieldsMap(panel).get("Data stoc");
                StocFapticPanel.getStockLogic(panel).saveInventory(w.id, StocFapticPanel.getOperationType(panel), new Timestamp(stockDate.getTime()), includeConsumptions, StocFapticPanel.getEditComment(panel));
           }
       }
       else{//we have to do an update
           // Updating needs either of two rights, which differ from those checked for a new entry.
           if (!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasUpdateRight2(panel)){
    		   LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare), InterfaceStrings.nuPotContinua);
    		   return;
           }
           else{
               // The new timestamp is the first date of the panel's date range. The selected
               // inventory's own date is passed alongside it.
               Date current = StocFapticPanel.getDateRange(panel).getRange()[0];
               Timestamp ts = new Timestamp(current.getTime());
               StocFapticPanel.getStockLogic(panel).updateInventory(StocFapticPanel.getSelectedInventory(panel).id, dialogParent, StocFapticPanel.getSelectedInventory(panel).date, ts, StocFapticPanel.getOperationType(panel), includeConsumptions, StocFapticPanel.getEditComment(panel));
           }
       }
       //now reset some stuff
       StocFapticPanel.getWarehouseCombo(panel).setSelectedIndex(0);
       // The reset runs only when a save or update call was reached. Early returns, from missing
       // rights or a declined prompt, skip it.
       StocFapticPanel.getInventoryModel(panel).reset(new Vector());
       }
    }

}
