/*
 * Callback casting its result to DoubleRange for MainFrame.updateDepositInfo; any other type
 * throws ClassCastException.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ReportSelectionHandler implements Callback {

    private MainFrame frame;

    public ReportSelectionHandler(MainFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void handle(Object eventResult) {
        MainFrame.updateDepositInfo(frame, (DoubleRange) eventResult);
    }
}
