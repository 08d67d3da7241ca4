package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the order manager view when fired.
 */
public final class SessionRefreshListener implements ActionListener {

    @Override
    public final void actionPerformed(final ActionEvent e) {
        PosUtils.showOrderManager(OrderManager.getInstance());
    }
}
