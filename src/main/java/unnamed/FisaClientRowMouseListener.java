/*
 * Opens a delete popup for a client-sheet table row on mouse press and ignores the other mouse
 * events. The pressed row is fetched from the report's table model. The DeleteClientRecordListener
 * on the menu item receives this listener, the row and the menu.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.clienti.gui.FisaClientReport;

public final class FisaClientRowMouseListener implements MouseListener {
  final Component parent;
  final FisaClientReport report;

  public FisaClientRowMouseListener(FisaClientReport report, Component parent) {
    this.report = report;
    this.parent = parent;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
    JTable table = (JTable) e.getSource();
    Point point = e.getPoint();
    int row = table.rowAtPoint(point);

    // A press outside any row gives -1, so no menu opens.
    if (row == -1) return;

    Object dataRow = FisaClientReport.getTableModel(report).getRow(row);
    FisaClientRow oprtn = (FisaClientRow) dataRow;
    // Rows whose count is zero or below get no menu, so they cannot be deleted from here.
    if (oprtn.count <= 0) return;

    JPopupMenu menu = new JPopupMenu();

    JMenuItem deleteItem = new JMenuItem(InterfaceStrings.sterge);
    menu.add(deleteItem);

    menu.setInvoker(FisaClientReport.getTable(report));

    deleteItem.addActionListener(new DeleteClientRecordListener(this, oprtn, menu));
    menu.show(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }
}
