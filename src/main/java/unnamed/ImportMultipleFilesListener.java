/*
 * Lets the user pick several json files after a rights check. Each file is then imported into the
 * warehouse selected on the panel, one call to importStockFile per file, in array order.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ImportMultipleFilesListener implements ActionListener {

    private JComponent dialogParent;
	
	private Component inputParent;
	
    private StocFapticPanel panel;
	
    public ImportMultipleFilesListener(StocFapticPanel panel, JComponent dialogParent, Component inputParent) {
        this.panel = panel;
        this.dialogParent = dialogParent;
        this.inputParent = inputParent;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        // Either right is enough. The error dialog appears only when both are missing, and nothing
        // is imported.
        if(!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasMultiImportRight2(panel)){
            LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare), InterfaceStrings.nuPotContinua);
        }
        else{
            File[] files;
            // A null array from the dialog means no files were chosen, so no import runs.
            if((files = LoggerFactory$1.getLoadDialogLocationMultipleFiles(inputParent,"Selectati fisierele de STOCK generate de StockScanner", "json")) != null){
                for(int i = 0; i < files.length; i++) {
                    // Null entries are skipped rather than passed to importStockFile.
                    if(files[i] != null) {
                        // Unlike the single-file listener, this calls importStockFile rather than
                        // importStockFileAsync. The selected warehouse id is read again for each
                        // file.
                        StocFapticPanel.getStockLogic(panel).importStockFile(files[i], StocFapticPanel.getSelectedWarehouseId(panel));
                    }
                }
            }	
        }
    }

}
