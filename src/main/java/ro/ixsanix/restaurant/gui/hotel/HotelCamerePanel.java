/*
 * Sets up the hotel variant of the touch main panel. The two factory overrides install a
 * HotelOrderPanel and a ColorizedPaymentPanel, built from the inherited logic, categories and
 * location list. findTableOrder picks a table's order and asks the user only when the table holds
 * more than one.
 */
package ro.ixsanix.restaurant.gui.hotel;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.ColorizedPaymentPanel;
import unnamed.HotelOrderPanel;
import unnamed.Order2;
import unnamed.AppConfig3;
import unnamed.RestaurantTable;

public class HotelCamerePanel extends TouchMain2
{

    public HotelCamerePanel()
    {
    }

    @Override
    public final void createOrderPanel()
    {
        orderPanel = new HotelOrderPanel(logic, this, AppConfig3.getInstance(), orderCategories, TouchMain2.tableCodePrefix);
    }

    @Override
    public final void createLocationPanel()
    {
        locationPanel = new ColorizedPaymentPanel(logic, this, locationList);
    }

    @Override
    public final Order2 findTableOrder(RestaurantTable table)
    {
        Vector orders = logic.getOrdersForTable(table);
        if(orders.size() > 0)
        {
            if(orders.size() > 1)
            {
                // keep asking until an order is chosen
                Order2 orderChosen;
                // The dialog is reopened while it returns null, so the method returns only once a
                // non-null order has been picked from the table's list.
                for(orderChosen = null; orderChosen == null; orderChosen = (Order2)LoggerFactory$1.getItemChooserDialog(orders, 4, false));
                return orderChosen;
            }
            return (Order2)orders.get(0);
        }
        return null;
    }
}
