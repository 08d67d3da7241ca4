package ro.ixsanix.restaurant.gui.touch9;

import ro.ixsanix.restaurant.gui.touch6.TouchMain6;

import unnamed.AppConfig3;
import unnamed.OrderManager;
import unnamed.WeightListener;
import unnamed.ZeroBalanceOrderPanel;

public class TouchMain9 extends TouchMain6 {

	@Override
	public final void createOrderPanel() {
		// Replaces TouchMain6's panel entirely rather than calling super, so no TouchMain6OrderPanel
		// is built.
		orderPanel = new ZeroBalanceOrderPanel(logic,this,AppConfig3.getInstance(),
				orderCategories, printReceipts, autoPrint,tableCodePrefix);	
		// ZeroBalanceOrderPanel must implement WeightListener for this cast to succeed.
		OrderManager.getInstance().addListener2((WeightListener)orderPanel);
	}

}
