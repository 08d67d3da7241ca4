/*
 * Selects all text in the owner's productsQuantity field whenever that field gains focus, so
 * typing replaces the old value. Losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ProductQuantityFocusListener implements FocusListener
{
    private TableOrderScreen panel;

    ProductQuantityFocusListener(TableOrderScreen panel)
    {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent e)
    {
        AppUtils.selectAllText(this.panel.productsQuantity);
    }

    @Override
    public final void focusLost(FocusEvent e)
    {
    }
}
