/*
 * Switches the scroll pane to the orders tree that the main window builds for the bound menu page,
 * then has the window refresh its product list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class ShowMenuPageListener implements ActionListener
{
    public ShowMenuPageListener(final KeysTouchMain main, final JScrollPane scrollPane, final CategoryTreeBuilder menuPage) {
        this.main = main;
        this.scrollPane = scrollPane;
        this.menuPage = menuPage;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.scrollPane.setViewportView(this.main.buildOrdersTree(this.menuPage));
        // refreshProducts runs only after the new view is set on the scroll pane.
        this.main.refreshProducts();
    }

    private JScrollPane scrollPane;
    private CategoryTreeBuilder menuPage;
    private KeysTouchMain main;
}
