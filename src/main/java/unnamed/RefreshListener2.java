package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class RefreshListener2 implements ActionListener {
    public RefreshListener2(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.loginWaiter();
    }

    private KeysTouchMain main;
}
