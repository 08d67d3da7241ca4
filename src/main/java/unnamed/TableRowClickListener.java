/*
 * Handles presses on the preorder table: both discounts of the pressed row's sale line are reset,
 * the table is told to redraw, and the total label is recomputed from all lines.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTable;

final class TableRowClickListener implements MouseListener
{
    private PreorderTableModel model;
    private OrderPanel dialog;

    TableRowClickListener(OrderPanel dialog, PreorderTableModel model)
    {
        this.dialog = dialog;
        this.model = model;
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
    }

    /**
     * Acts on press, not on click, and expects the event source to be a JTable; rowAtPoint gives
     * -1 for a press below the last row, and that press is ignored.
     */
    public void mousePressed(MouseEvent mouseEvent)
    {
        Object source = mouseEvent.getSource();
        JTable table = (JTable) source;

        Point p = mouseEvent.getPoint();
        int row = table.rowAtPoint(p);
        if (row == -1)
        {
            return;
        }

        PromoItem saleLine = (PromoItem) model.getSales().elementAt(row);
        saleLine.extraDiscount = 0;
        saleLine.discount = 0;
        // Storing the same object back leaves the list as it was; fireTableDataChanged is what
        // makes the table show the new values.
        model.getSales().set(row, saleLine);
        model.fireTableDataChanged();
        //recompute total
        Vector products = model.getSales();
        Double total = OrderManager.getInstance().computeTotal(products);
        // Shows the Double as it is, for example "TOTAL : 42.5".
        dialog.totalLabel.setText("TOTAL : " + total);
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {

    }

    public void mouseEntered(MouseEvent mouseEvent)
    {

    }

    public void mouseExited(MouseEvent mouseEvent)
    {

    }
}
