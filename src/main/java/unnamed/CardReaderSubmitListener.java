/*
 * Passes each click to the static onWaiterSubmit handler, giving it the card reader instance
 * captured at construction, because a static handler receives the instance only as an argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.CardReaderInterface;

public final class CardReaderSubmitListener implements ActionListener {

    private CardReaderInterface cardReader;

    public CardReaderSubmitListener(CardReaderInterface cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        CardReaderInterface.onWaiterSubmit(cardReader);
    }
}
