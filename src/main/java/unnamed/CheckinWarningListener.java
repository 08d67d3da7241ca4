/*
 * Button action that drops the order open on the hotel order screen and reapplies the same table
 * and waiter, leaving the form ready for another stay.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Adauga cazare suplimentara": leaves the room's current stay and clears the form for another
 * stay in the same room. Its checkin asks to confirm the extra checkin in an occupied room (and
 * authorization when so configured) and opens a new order for it.
 */
final class CheckinWarningListener implements ActionListener {

    private HotelOrderPanel screen;

    CheckinWarningListener(HotelOrderPanel screen) {
        this.screen = screen;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The order is cleared first so that setTableWaiter runs with no current order.
        screen.order = null;
        screen.setTableWaiter(screen.table, screen.waiter);
    }
}
