/*
 * Handles mouse presses on the stays table of the hotel report. Meta or Alt on column 0 toggles
 * the stay's paid flag and refreshes the report. Meta or Alt on any other column opens a popup
 * with an edit item for some product types. Every other mouse event is ignored.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class ReportMouseListener implements MouseListener {
  /**
   * Package-private because EditStayListener reads the report through it.
   */
  final HotelCazariReport report;

  public ReportMouseListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void mouseClicked(MouseEvent me) {
  }

  @Override
  public void mouseEntered(MouseEvent me) {
  }

  @Override
  public void mouseExited(MouseEvent me) {
  }

  @Override
  public void mousePressed(MouseEvent me) {
    JTable table = (JTable) me.getSource();
    Point point = me.getPoint();
    int row = table.rowAtPoint(point);
    // A press outside every row gives -1 and is ignored before the data is read.
    if (row == -1)
      return;
    int column = table.columnAtPoint(point);
    SaleLine stay = (SaleLine) HotelCazariReport.getData(report).get(row);
    int modif = me.getModifiers();
    // Column 0 with Meta or Alt toggles paid in place. onDataLoaded runs, and then only this row
    // is repainted.
    if ((column == 0) && ((modif & (InputEvent.META_MASK)) > 0 || (modif & (InputEvent.ALT_MASK)) > 0)) {
      stay.paid = !stay.paid;
      report.onDataLoaded();
      HotelCazariReport.getTableModel(report).fireTableRowsUpdated(row, row);
    } else if ((modif & (InputEvent.META_MASK)) > 0 || (modif & (InputEvent.ALT_MASK)) > 0) {
      JPopupMenu myPopupMenu = new JPopupMenu();
      switch (stay.productId) {
        case 4:
        case 5: {
          JMenuItem menuEditSaleItem = new JMenuItem();
          myPopupMenu.add(menuEditSaleItem);
          menuEditSaleItem.setText("Modifica cazare");
          menuEditSaleItem.addActionListener(new EditStayListener(this, myPopupMenu, stay));
        }
        break;
      }
      // The report's table is set as invoker, while the popup is shown relative to the component
      // that got the event.
      myPopupMenu.setInvoker(HotelCazariReport.getTable(report));
      myPopupMenu.show(me.getComponent(), me.getX(), me.getY());
    }
  }

  @Override
  public void mouseReleased(MouseEvent me) {
  }

}
