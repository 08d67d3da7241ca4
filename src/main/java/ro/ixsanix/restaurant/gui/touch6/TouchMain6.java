/*
 * Builds a TouchMain6OrderPanel from the inherited settings and two fixed true flags, then
 * registers it with the OrderManager singleton as a weight listener.
 */
package ro.ixsanix.restaurant.gui.touch6;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.OrderManager;
import unnamed.WeightListener;
import unnamed.TouchMain6OrderPanel;

public class TouchMain6 extends TouchMain2 {
	
	@Override
	public void createOrderPanel(){
		orderPanel = new TouchMain6OrderPanel(logic,this,AppConfig3.getInstance(),
				orderCategories, printReceipts, autoPrint, true, true,cashDrawerOpen,fastOrder,tableLocked,
				kitchenMode, waiterMode, showTotals, tableCodePrefix);
		// The cast requires the panel to implement WeightListener, or this throws
		// ClassCastException.
		OrderManager.getInstance().addListener2((WeightListener)orderPanel);
	}

}
