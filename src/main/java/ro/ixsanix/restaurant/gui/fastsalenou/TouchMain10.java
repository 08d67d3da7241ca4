package ro.ixsanix.restaurant.gui.fastsalenou;

import ro.ixsanix.restaurant.gui.touch6.TouchMain6;

import unnamed.AppConfig3;
import unnamed.TouchOrderPanel;

/**
 * Touch sales screen whose order panel receives all ten order panel settings.
 */
public class TouchMain10 extends TouchMain6 {

	@Override
	public final void createOrderPanel() {
		// The ten settings the fastsalenou module sets, in the order of TableOrderScreen's parameters.
		orderPanel = new TouchOrderPanel(logic, this, AppConfig3.getInstance(), orderCategories,printReceipts,
				autoPrint,cashDrawerOpen,fastOrder,tableLocked,kitchenMode,waiterMode,showTotals,tableCodePrefix);
	}


}
