/*
 * Sets the factual stock from the script balances, after a rights check and a confirmation. For
 * each script balance it calls setStock with that balance's productId, warehouseId and minimum,
 * then refreshes the panel's tables.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class InitStockFromScriptListener implements ActionListener {

    private StocFapticPanel panel;
	private JComponent dialogParent;
	
    public InitStockFromScriptListener(StocFapticPanel panel, JComponent dialogParent) {
        this.panel = panel;
        this.dialogParent = dialogParent;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        // Any one of three rights is enough. The error appears only when all three are missing.
        if(!StocFapticPanel.hasSaveRight1(panel) && !StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasAddRight3(panel)){
            LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare), InterfaceStrings.nuPotContinua);
        }
        else{
            if (LoggerFactory$1.confirmDialog(dialogParent, "Initializam stocul faptic cu cel scriptic", InterfaceStrings.confirmare)){
            	StocFapticPanel.getWarehouseCombo(panel).getSelectedItem();
                // The list is fetched again on each pass. An empty list makes no setStock calls,
                // but the tables are still refreshed.
                for (int i = 0; i < StocFapticPanel.getScriptBalances(panel).size(); i++){
                    Balance scr = (Balance)StocFapticPanel.getScriptBalances(panel).elementAt(i);
                    // The script balance's minimum field becomes the factual stock for that
                    // product and warehouse.
                    StocFapticPanel.getStockLogic(panel).setStock(scr.productId, scr.warehouseId, scr.minimum);
                }
                //refresh tables 
                panel.refreshTables();
            }
        }
    }

}
