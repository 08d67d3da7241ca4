/*
 * A MainPanel variant that colors each order's table by booking status and by table condition,
 * with a four-entry legend whose labels and colors pair by index.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

public final class ColorizedPaymentPanel extends MainPanel {

    public ColorizedPaymentPanel(final OrderManager logic, final TouchMain2 touchmain, Vector vector) {
        super(logic, touchmain, vector);
    }

    @Override
    protected final JPanel createLegendPanel() {
        return new ColorLegendPanel(new String[] { "Libera", "Cazari", "Checkout", "Virtuala" }, new Color[] { Color.WHITE, Color.ORANGE, Color.RED, Color.LIGHT_GRAY }, 1);
    }

    /**
     * Slot 0 holds the booking status background and slot 1 the table-condition color.
     */
    @Override 
    public final Color[] getColors(final Order2 order, final UserRecord user) {
        BookingRow booking;
        // With no current booking for this order and table, a placeholder with status 1 and
        // groupId -1 supplies the status color.
        if ((booking = CalendarService.getInstance().findCurrentBooking(order.id, order.table))==null) {
            booking = new BookingRow();
            booking.status = 1;
            booking.groupId = -1;
        }
        final Color acolor[] = new Color[2];
        CalendarService.getInstance();
        acolor[0] = CalendarService.statusStyle(booking.status).background;
        acolor[1] = Color.WHITE;
        RestaurantTable table;
		// Virtual wins over defective, which wins over dirty; a virtual table also replaces the
		// status color with light gray.
		if ((table = OrderManager.getInstance().findTableSafe(order.table)).virtual) {
            acolor[1] = Color.DARK_GRAY;
            acolor[0] = Color.LIGHT_GRAY;
        } else if (table.defective) {
            acolor[1] = Color.MAGENTA;
        } else if (table.dirty) {
            acolor[1] = Color.BLUE;
        } else {
            // Green marks a table that is neither virtual, defective nor dirty.
            acolor[1] = Color.GREEN;
        }
        return acolor;
    }

}
