/*
 * Keeps the frame given at construction and hands each result to MainFrame's static
 * showClientMessage together with that frame.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Callback that shows a String result as a client message.
 */
public final class ClientMessageCallback implements Callback {

    private MainFrame frame;

    public ClientMessageCallback(MainFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void handle(Object eventResult) {
        // A non-String result makes the cast throw.
        MainFrame.showClientMessage(frame, (String) eventResult);
    }

}
