/*
 * Removes the table row under the pointer when the press is a double-click or more; presses
 * outside any row and single clicks do nothing.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

final class RowDeleteListener extends MouseAdapter {
  private DefaultTableModel model;

  RowDeleteListener(DefaultTableModel model) {
    this.model = model;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    JTable table = (JTable) e.getSource();
    Point point = e.getPoint();
    if (table.rowAtPoint(point) == -1) {
      return;
    }
    if (e.getClickCount() >= 2) {
      model.removeRow(table.rowAtPoint(point));
      // Signals a whole-table refresh after removeRow has already fired its own row event.
      model.fireTableDataChanged();
    }
  }
}
