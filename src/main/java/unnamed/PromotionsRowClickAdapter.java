/*
 * On a double press over a table row, hands that row's Promotion to the panel's selection
 * listener; presses outside every row do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.promo.gui.PromotionsPanel;

public final class PromotionsRowClickAdapter extends MouseAdapter
{
    private PromotionsPanel panel;
    
    public PromotionsRowClickAdapter(final PromotionsPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
        final int rowAtPoint;
        // rowAtPoint gives -1 below the last row or on an empty table.
        if ((rowAtPoint = PromotionsPanel.getTable(panel).rowAtPoint(mouseEvent.getPoint())) == -1) {
            return;
        }
        if (mouseEvent.getClickCount() == 2) {
            final Promotion comboOption2 = (Promotion)PromotionsPanel.getTableModel(panel).getRow(rowAtPoint);
            PromotionsPanel.getSelectionListener(panel).onSelected(comboOption2);
        }
        return;
    }
}
