/*
 * Makes the order panel a ProductionOrderPanel, built from the inherited logic, settings and table
 * prefix plus the AppConfig3 singleton.
 */
package ro.ixsanix.restaurant.gui.touch7;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.ProductionOrderPanel;

public class TouchMain7 extends TouchMain2 {

	@Override
	public final void createOrderPanel() {
		orderPanel= new ProductionOrderPanel(logic,this,AppConfig3.getInstance(),
				 orderCategories, printReceipts, autoPrint, tableCodePrefix);			
	}

}
