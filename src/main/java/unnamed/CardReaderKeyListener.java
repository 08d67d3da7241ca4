/*
 * Forwards key releases to the card reader's static onKeyTyped handler with both the key code and
 * the key character; presses are only printed to standard output and typed events are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.restaurant.gui.orders.CardReaderInterface;

public final class CardReaderKeyListener implements KeyListener {

    private CardReaderInterface cardReader;

    public CardReaderKeyListener(CardReaderInterface cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        System.out.println("keypressed " + e.getKeyCode());
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // keyTyped events report VK_UNDEFINED as their key code, so the release event is where the
        // code and the char are both available.
        CardReaderInterface.onKeyTyped(cardReader, e.getKeyCode(), e.getKeyChar());
    }

    @Override
    public final void keyTyped(KeyEvent keyEvent) {
    }
}
