/*
 * Click handler that runs the product split for the panel's current order, with an optional
 * password check first. After the split it refreshes the order table, the totals, the tab and the
 * row selection through the panel, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the product split dialog for the current table.
 */
final class TouchSplitProductsListener implements ActionListener
{
    private TableOrderScreen panel;

    TouchSplitProductsListener(TableOrderScreen panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (this.panel.order != null)
        {
            UserRecord user = null;

            // The login is asked for only when passwordForSeparaProduse is set; otherwise user
            // stays null.
            if (this.panel.config.passwordForSeparaProduse)
            {
                user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
            }

            // A cancelled or failed login returns null and the click does nothing.
            if (user != null || !this.panel.config.passwordForSeparaProduse)
            {
                // Checked again because authorization shows a dialog, and the order may change
                // while it is open.
                if (this.panel.order != null)
                {
                    // Reload runs before refreshTotals so the totals come from the reloaded rows.
                    // The last row is then selected in the tab switched to for the order.
                    new SplitProductsDialog(this.panel.logic, this.panel.table);
                    this.panel.reloadOrderTable();
                    this.panel.refreshTotals();
                    this.panel.switchTabForOrder(this.panel.order);
                    this.panel.selectLastOrderRow();
                }
            }
        }
    }
}
