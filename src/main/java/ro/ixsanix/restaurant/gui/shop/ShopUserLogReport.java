/*
 * Replaces the user log report's list of operation types with the shop's fixed set, with All first
 * and a trailing space kept on each other entry.
 */
package ro.ixsanix.restaurant.gui.shop;

import ro.ixsanix.users.gui.UserLogReport;

public class ShopUserLogReport extends UserLogReport {
	
	@Override
	public final void fillTipOperatii() {
		tipOperatie.addItem("All");
		tipOperatie.addItem("Incasat ");
		tipOperatie.addItem("Nota ");
		tipOperatie.addItem("Retur ");
		tipOperatie.addItem("Seara ");
		tipOperatie.addItem("X ");
		tipOperatie.addItem("Sters nota ");
	}

}
