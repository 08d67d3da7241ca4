/*
 * Mouse listener for the order table that acts on press, not click: it maps the press point to a
 * row and takes that row's Order2 from the panel's table model. It then reloads the order by id
 * through OrderManager and passes the result to showOrder. The other mouse events do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;

public final class OrderRowClickListener implements MouseListener {

    private ErpMainPanel panel;

    public OrderRowClickListener(ErpMainPanel panel) {
        this.panel = panel;
    }

    @Override
	public void mouseClicked(MouseEvent e) {
        ;
    }

    @Override
	public void mouseEntered(MouseEvent e) {
        ;
    }

    @Override
	public void mouseExited(MouseEvent e) {
        ;
    }

    @Override
	public void mousePressed(MouseEvent e) {
        JTable source = (JTable) e.getSource();

        int row = source.rowAtPoint(e.getPoint());

        // rowAtPoint returns -1 when the point hits no row, such as empty space below the last
        // row.
        if (row == -1) {
            return;
        }

        Order2 item = (Order2) ErpMainPanel.getTableModel(panel).getRow(row);
        Order2 order = OrderManager.getInstance().loadOrder(item.id);

        panel.showOrder(order, false, false);
    }

    @Override
	public void mouseReleased(MouseEvent e) {
        ;
    }
}
