package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.CardReaderInterface;

/**
 * Admin button of the card reader screen: opens the administration panel; the constructor
 * argument is not kept.
 */
public final class CardReaderResetListener implements ActionListener {

    public CardReaderResetListener(CardReaderInterface cardReader) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        CardReaderInterface.openAdministration();
    }
}
