/*
 * Callback that casts its result to DoubleValueTable and passes it to MainFrame.updateClientInfo;
 * other types throw ClassCastException.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/** CALLBACKS **/
public final class ReceiptSelectionHandler implements Callback {


    private MainFrame frame;

    public ReceiptSelectionHandler(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void handle(Object eventResult) {
        MainFrame.updateClientInfo(frame, (DoubleValueTable) eventResult);
    }

}
