/*
 * Offers a choice among four coded options and passes the chosen code, with the panel's user id,
 * to printPending.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ClearOrdersListener implements ActionListener {

    private OrdersPanel panel;

    ClearOrdersListener(OrdersPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector options = new Vector();

        // With no read-write sections the click does nothing.
        if (panel.readWriteSectii.size() > 0) {
            options.add(new CodedItem(5, "Terminate"));
            options.add(new CodedItem(6, "In lucru"));
            options.add(new CodedItem(1, "Noi"));
            options.add(new CodedItem(-1, InterfaceStrings.toate));

            // The chosen code, for example 6 for the second option, is read from the frame's
            // selected field right after it is constructed.
            int selected = (new ButtonGridFrame(options)).selected;

            panel.logic.printPending(panel.idUser, selected);
        }
    }

}
