/*
 * Asks for two production dates. The previous one defaults to now; the current one defaults to the
 * panel's start field. The panel's inventory balances are collected by product id and passed, with
 * the warehouse and two tag lists, to buildInventoryDiffs. The resulting vector goes to the
 * listeners registered under shortcutB, and then a success dialog is shown. An invalid date ends
 * the action with an error dialog. A ParseException is only logged.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Validators;

public final class PreviousDateStockAction implements ActionListener {

	private StocFapticPanel panel;
	private JComponent dialogParent;
	private Component inputParent;
	
    public PreviousDateStockAction(StocFapticPanel panel, JComponent dialogParent, Component inputParent) {
        this.panel = panel;
        this.dialogParent = dialogParent;
        this.inputParent = inputParent;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        // The try covers the whole method, so a parse failure from either date is logged here
        // instead of propagating.
        try {
            if(!StocFapticPanel.hasMultiImportRight1(panel) && !StocFapticPanel.hasModifyRight2(panel)){
                LoggerFactory$1.errorDialog(dialogParent, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare), InterfaceStrings.nuPotContinua);
            }
            else{
                // The first prompt's default text is the current time in isoDateMinuteFormat.
                String currentDate = DateUtils.isoDateMinuteFormat.format(new Date());
                String d;
                //get the previous date of production
                if (!Validators.correctDate(d = JOptionPane.showInputDialog(inputParent,"Introduceti data productiei precedente", currentDate), DateUtils.isoDateMinuteFormat)){
                    LoggerFactory$1.errorDialog(inputParent, "Format de data incorect", InterfaceStrings.nuPotContinua);
                }
                else{
                    Date start = DateUtils.isoDateMinuteFormat.parse(d);
                    //get the "today date of production" 
                    currentDate = DateUtils.isoDateMinuteFormat.format((Date)StocFapticPanel.getFieldsMap(panel).get(LabelConstants.startLabel));
                    // The second prompt reuses d. Its default is the panel's start date, in the
                    // same format as the first prompt.
                    if (!Validators.correctDate(d = JOptionPane.showInputDialog(inputParent,"Introduceti data productiei actuale", currentDate), DateUtils.isoDateMinuteFormat)){
                        LoggerFactory$1.errorDialog(inputParent, "Format de data incorect", InterfaceStrings.nuPotContinua);
                    }
                    else{
                        Date today = DateUtils.isoDateMinuteFormat.parse(d);
                        // The warehouse id comes from the fields map under id_magazie, not from
                        // the warehouse combo.
                        int warehouseId = ((Integer)StocFapticPanel.getFieldsMap(panel).get("id_magazie")).intValue();
                        Vector o = new Vector();
                        // Vector o holds the tag fetched as pui and vector i holds the tag fetched
                        // as piese. They are passed to buildInventoryDiffs as i first, then o.
                        o.add(TagRegistry.getInstance().getTag("pui"));
                        Vector i = new Vector();
                        i.add(TagRegistry.getInstance().getTag("piese"));
                        
                        Warehouse w = StocFapticPanel.getStockLogic(panel).getWarehouse(warehouseId);
                        
                        // Rows are keyed by productId, so if two rows share a product, only the
                        // later one stays in the table.
                        Hashtable stocks = new Hashtable();
                        for (Iterator it = StocFapticPanel.getInventoryModel(panel).data.iterator(); it.hasNext();){
                            Balance sto = (Balance)it.next();
                            stocks.put(sto.productId, sto);
                        }
                        // The diffs come from StockLogic.getInstance() rather than from the
                        // panel's StockLogic.
                        Vector v = StockLogic.getInstance().buildInventoryDiffs(start, today, stocks, i, o, w);
                        // The success dialog appears only after notifyObjectListeners returns.
                        SharedListenerRegistry.getInstance().notifyObjectListeners(LabelConstants.shortcutB, v);
                        LoggerFactory$1.okDialog(dialogParent, "Inregistrarile au fost adaugate in ecranul de adaugare nir", InterfaceStrings.succes);
                    }
                }
            }
        } catch (ParseException e1) {
            AppLogger.logException(this, e1);
        }
    }

}
