/*
 * Click handler that asks its NetworkCheckTask to execute once per click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts a round of network checks now.
 */
public final class VerifyNetworkListener implements ActionListener {
    private NetworkCheckTask checker;

    public VerifyNetworkListener(NetworkCheckTask checker) {
        this.checker = checker;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        checker.execute();
    }
}
