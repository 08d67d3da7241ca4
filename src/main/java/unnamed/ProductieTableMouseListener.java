/*
 * Toggles a product line when the mouse is pressed on its table row. The row is fetched from the
 * panel's table model, its selected flag is flipped, and it becomes the current item whose text
 * fills the product name field. A press outside any row, or on a String row, changes nothing, and
 * the other mouse events are ignored.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieTableMouseListener implements MouseListener {
private ProductiePanel panel;

public ProductieTableMouseListener(ProductiePanel panel) {
this.panel = panel;
}

@Override
public final void mouseExited(MouseEvent me) { }
@Override
public final void mouseEntered(MouseEvent me) { }
@Override
public final void mouseClicked(MouseEvent me) { }
@Override
public final void mouseReleased(MouseEvent me) { }

@Override
public final void mousePressed(MouseEvent me) {
        JTable table = (JTable) me.getSource();
        Point p = me.getPoint();
        int row = table.rowAtPoint(p);
        // rowAtPoint returns -1 when the press lands below the last row or outside the table.
        if (row==-1) { return; }
        Object obj = ProductiePanel.getTableModel(panel).getRow(row);
        if (obj instanceof String) {
            // group header rows are not selectable
        }
        else {
          ProductLine pl = (ProductLine) obj;
          pl.selected = !pl.selected;
          ProductiePanel.setCurrentItem(panel, pl);
          // Notifies every listener of the panel's model so the flipped flag is redrawn.
          ProductiePanel.getModel(panel).fireTableDataChanged();
          ProductiePanel.getProductName(panel).setText(pl.toString());
        }
}
}
