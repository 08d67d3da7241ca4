/*
 * Clears the factual stock of the warehouse selected on the panel. The panel must grant either of
 * two rights and the user must confirm. It then calls clearFaptic with the warehouse id, commits,
 * releases the db and refreshes the panel's tables.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JComponent;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ClearStockListener implements ActionListener {

	private StocFapticPanel panel;
	private JComponent dialogParent;
	
    public ClearStockListener(StocFapticPanel panel, JComponent dialogParent) {
        this.panel = panel;
        this.dialogParent = dialogParent;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        // Either right is enough. Only when both checks fail is the error dialog shown, and
        // nothing else happens.
        if(!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasClearRight2(panel)){
    	   LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare), InterfaceStrings.nuPotContinua);
       }
       else{
           Warehouse w;
           // With no warehouse selected, the click does nothing and shows no message.
           if ( (w = (Warehouse)StocFapticPanel.getWarehouseCombo(panel).getSelectedItem()) != null){
               if (LoggerFactory$1.confirmDialog(dialogParent, "Golim stocul faptic", InterfaceStrings.confirmare)){
                   StockLogic logic = StocFapticPanel.getStockLogic(panel);
                   try {
                       logic.getDao().clearFaptic(w.id);
                       // Commit and release run only after clearFaptic returns normally. On
                       // SQLException the exception is logged and both steps are skipped.
                       logic.db.commit();
                       logic.db.release();
                   } catch (SQLException e1) {
                       AppLogger.logException(logic, e1);
                   }
                   // Tables are refreshed whether or not the clear succeeded.
                   panel.refreshTables();
               }
           }
       }
    }

}
