/*
 * Refills the FisaMagaziePanel lots combo with the lots StockLogic returns for the selected stock
 * over the chosen period. The start date comes from the panel's first date selector and the end
 * date from its second selector.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.FisaMagaziePanel;

public final class FisaMagazieStockListener implements ActionListener {
	private FisaMagaziePanel panel;
	public FisaMagazieStockListener(FisaMagaziePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {

		System.out.println("Action listener xStocks");
		Date[] interval = FisaMagaziePanel.getDateSelector(panel).getRange();
		Date[] result = FisaMagaziePanel.getDateSelectorView(panel).getRange();
		Date startDate = interval[0];
		Date endDate = result[1];
		// If either end of the period is missing, the combo is not reloaded.
		if(startDate == null|| endDate == null) {
			return;
		}
    	if(LoggerFactory$1.anythingButAllSelected(FisaMagaziePanel.getStocksCombo(panel))) {
    		Object iSelectedItem = 
    			FisaMagaziePanel.getStocksCombo(panel).getSelectedItem();
    		// Only a Stock selection loads lots; any other selection leaves the lots combo as it
    		// was.
    		if(iSelectedItem instanceof Stock) {
    			Stock selectedStock = (Stock) iSelectedItem;
    			Vector loturi = StockLogic.getInstance().getLoturi(selectedStock, startDate, endDate); 
    			FisaMagaziePanel.getLoturiComboModel(panel).setItems(loturi); 
    		}
    	}

}
}
