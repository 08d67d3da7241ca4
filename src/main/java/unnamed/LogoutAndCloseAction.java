/*
 * Performs the same two steps as LogoutAction: the validator's addCredit, then
 * MainFrame.refreshDevice. The frame argument is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class LogoutAndCloseAction implements ActionListener {

    public LogoutAndCloseAction(MainFrame form) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        CashValidator.getInstance().addCredit();
        MainFrame.refreshDevice();
    }

}
