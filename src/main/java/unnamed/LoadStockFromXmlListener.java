/*
 * Loads factual stock for the selected warehouse from an XML file. After a rights check and two
 * confirmations, the user picks a file. The file is parsed through AppUtils.parseXml with a
 * StockLevelXmlHandler built from the panel's StockLogic and the warehouse id. The tables are
 * refreshed afterwards, and a final dialog reports whether parsing finished without an IOException
 * or SAXException.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JComponent;

import org.xml.sax.SAXException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class LoadStockFromXmlListener implements ActionListener {

	private StocFapticPanel panel;
	private JComponent dialogParent;
	
    public LoadStockFromXmlListener(StocFapticPanel panel, JComponent dialogParent) {
        this.panel = panel;
        this.dialogParent = dialogParent;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        // Either right is enough. The error appears only when both checks fail.
        if(!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasLoadRight2(panel)){
            LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare), InterfaceStrings.nuPotContinua);
        }
        else{
            // Declining either of the two confirmations ends the action silently.
            if (LoggerFactory$1.confirmDialog(dialogParent, "Incarcam faptic din XML", InterfaceStrings.confirmare)){
                if (LoggerFactory$1.confirmDialog(dialogParent, "Fapticul actual va fi sters. Continuam", InterfaceStrings.confirmare)){
                    // A warehouse must be selected at this point, because w.id is read below
                    // without a null check.
                    Warehouse w = (Warehouse)StocFapticPanel.getWarehouseCombo(panel).getSelectedItem();
                    String d;
                    if ((d = LoggerFactory$1.getLoadDialogLocation(dialogParent, "Alegeti fisierul de import", "xml")) == null){
                        // Cancelling the file dialog shows an error and parses nothing.
                        LoggerFactory$1.errorDialog(dialogParent, "Operatie anulata", "Cancel");
                    }
                    else{
                        StockLogic sl = StocFapticPanel.getStockLogic(panel);
                        // loaded turns true only when parseXml returns without throwing, so it
                        // decides which final dialog appears.
                        boolean loaded = false;
                        try {
                            // StockLevelXmlHandler receives the warehouse id, so every parsed record
                            // is attributed to this warehouse.
                            AppUtils.parseXml(new StockLevelXmlHandler(sl, w.id), d);
                            loaded = true;
                        } catch (IOException e1) {
                            AppLogger.logException(sl, e1);
                        } catch (SAXException e1) {
                            AppLogger.logException(sl, e1);
                        }
                        // The refresh runs after both success and failure, before the result
                        // dialog.
                        panel.refreshTables();
                        if (loaded) {
                            LoggerFactory$1.okDialog(dialogParent, "Operatie efectuata", InterfaceStrings.succes);
                        } else {
                            LoggerFactory$1.errorDialog(dialogParent, "Incarcarea fapticului din XML a esuat", InterfaceStrings.nuPotContinua);
                        }
                    }
                }
            }
        }
    }

}
