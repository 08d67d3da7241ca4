/*
 * Opens a maximize trigger after five quick mouse releases. Each release either starts a new 5000
 * ms session or adds to the current one, and all session state lives in MainFrame. Example:
 * releases at 0, 1, 2, 3 and 4 s count 1 to 5 and call maximizeWindow.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ClickCountListener extends MouseAdapter {


    private MainFrame frame;

    public ClickCountListener(MainFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        // A release more than 5000 ms after the session start begins a new session counting this
        // release as 1.
        if (System.currentTimeMillis() > MainFrame.getLastClickSessionStart(frame) + 5000L) {
            MainFrame.setLastClickSessionStart(frame, System.currentTimeMillis());
            MainFrame.setClickSessionCount(frame, 1);
        } else {
            MainFrame.incrementClickSessionCount(frame);
            if (MainFrame.getClickSessionCount(frame) >= 5) {
                AddressPicker.maximizeWindow();
                MainFrame.setClickSessionCount(frame, 0);
                // The start is set 1 s ahead, so the count restarts from 0 and stays in that
                // session until 6 s after the trigger.
                MainFrame.setLastClickSessionStart(frame, System.currentTimeMillis() + 1000);
            }
        }
        MainFrame.setLastClicked(frame, System.currentTimeMillis());
    }

}
