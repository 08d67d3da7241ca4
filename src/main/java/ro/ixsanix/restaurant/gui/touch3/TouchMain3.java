/*
 * Makes the order panel a PromotionOrderPanel, built from the inherited logic, settings and table
 * prefix plus the AppConfig3 singleton.
 */
package ro.ixsanix.restaurant.gui.touch3;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.PromotionOrderPanel;

public class TouchMain3 extends TouchMain2 {

	@Override
	public final void createOrderPanel() {
		orderPanel = new PromotionOrderPanel(logic,this,AppConfig3.getInstance(),
				orderCategories, printReceipts, autoPrint, tableCodePrefix);	
	}

}
