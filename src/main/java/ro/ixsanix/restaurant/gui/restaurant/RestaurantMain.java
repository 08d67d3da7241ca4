/*
 * Runs the touch front end with a SplitOrderPanel as its order panel, built from the settings and
 * fields inherited from TouchMain2.
 */
package ro.ixsanix.restaurant.gui.restaurant;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.SplitOrderPanel;

public class RestaurantMain extends TouchMain2 {


    @Override
    public final void createOrderPanel() {
        orderPanel = new SplitOrderPanel(logic, this, AppConfig3.getInstance(),
                orderCategories, printReceipts, autoPrint, tableCodePrefix);
    }
}
