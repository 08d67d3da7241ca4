/*
 * Makes the order panel a ClientOrderPanel, built from the inherited logic, settings and table
 * prefix plus the AppConfig3 singleton.
 */
package ro.ixsanix.restaurant.gui.touch8;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.ClientOrderPanel;

public class TouchMain8 extends TouchMain2 {

	@Override
	public final void createOrderPanel() {
		orderPanel= new ClientOrderPanel(logic,this,AppConfig3.getInstance(),
				 orderCategories, printReceipts, autoPrint,tableCodePrefix);			
	}

}
