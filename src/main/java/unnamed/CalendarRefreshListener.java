/*
 * When the panel has a calendar entry (idCalendar above zero), stores tarifFieldsEnabled as that
 * entry's blocked flag and reapplies the current table and waiter; with tarif fields enabled and
 * an open order, marcaj is clicked first.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalendarRefreshListener implements ActionListener {

    private HotelOrderPanel owner;

    CalendarRefreshListener(final HotelOrderPanel basescreen) {
        owner = basescreen;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
        if (owner.idCalendar > 0) {
            if (owner.tarifFieldsEnabled && owner.order != null) {
                owner.marcaj.doClick();
            }
            CalendarService.getInstance().setBlocked(owner.idCalendar, owner.tarifFieldsEnabled);
            owner.setTableWaiter(owner.table, owner.waiter);
        }
    }
}
