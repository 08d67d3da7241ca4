/*
 * Imports one stock file chosen by the user into the panel's selected warehouse, after checking
 * that the panel grants either of two rights.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ImportStockFileListener implements ActionListener {

    private StocFapticPanel panel;
	private JComponent dialogParent;
	
    public ImportStockFileListener(StocFapticPanel panel, JComponent dialogParent) {
        this.panel = panel;
        this.dialogParent = dialogParent;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        if(!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasImportRight2(panel)){
            LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare), InterfaceStrings.nuPotContinua);
        }
        else{
            String d;
            // A null path from the load dialog means nothing is imported. Here the third argument
            // is null, where the XML loader passes an extension.
            if ( (d = LoggerFactory$1.getLoadDialogLocation(dialogParent, "Alegeti fisierul de import", null)) != null ){
               // This handler calls importStockFileAsync and does not refresh the panel's tables
               // itself.
               StocFapticPanel.getStockLogic(panel).importStockFileAsync(new File(d), StocFapticPanel.getSelectedWarehouseId(panel));
            }
        }
    }

}
