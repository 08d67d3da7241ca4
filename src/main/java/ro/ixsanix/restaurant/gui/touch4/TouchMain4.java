/*
 * Makes the order panel a LoadingDockPanel, built from the inherited logic, settings and table
 * prefix plus the AppConfig3 singleton.
 */
package ro.ixsanix.restaurant.gui.touch4;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.LoadingDockPanel;

public class TouchMain4 extends TouchMain2 {

	@Override
	public final void createOrderPanel() {
		orderPanel = new LoadingDockPanel(logic,this,AppConfig3.getInstance(),
				orderCategories, printReceipts, autoPrint, tableCodePrefix);	
	}

}
