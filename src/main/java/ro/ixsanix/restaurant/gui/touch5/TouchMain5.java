/*
 * Makes the order panel a GroupOrderScreen, built from the inherited logic, settings and table
 * prefix plus the AppConfig3 singleton.
 */
package ro.ixsanix.restaurant.gui.touch5;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.GroupOrderScreen;

public class TouchMain5 extends TouchMain2 {

	@Override
	public final void createOrderPanel() {
		orderPanel = new GroupOrderScreen(logic,this,AppConfig3.getInstance(),
				orderCategories, printReceipts, autoPrint, tableCodePrefix);
	}

}
