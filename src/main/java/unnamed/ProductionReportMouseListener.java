/*
 * Shows a context menu on the production report table. A press without the left button picks the
 * row under the pointer and looks up the matching ProductionRecord in the panel's rows vector. It
 * then builds a popup with a single modify item wired to EditProductionListener. Clicks, enters,
 * exits and releases are ignored.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.RaportProductiePanel;

public final class ProductionReportMouseListener implements MouseListener
{

  final RaportProductiePanel panel;

  public ProductionReportMouseListener(RaportProductiePanel raportProductiePanel)
  {
    this.panel = raportProductiePanel;
  }

  @Override
  public final void mouseClicked(MouseEvent e)
  {
  }

  @Override
  public final void mouseEntered(MouseEvent e)
  {
  }

  @Override
  public final void mouseExited(MouseEvent e)
  {
  }

  @Override
  public final void mousePressed(MouseEvent e)
  {
    // Left-button presses return at once, so only other buttons open the menu.
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
    {
      return;
    }
    JTable table = (JTable) e.getSource();
    Point point = e.getPoint();
    int row = table.rowAtPoint(point);
    // rowAtPoint returns -1 for a point below the last row, and no menu is shown there.
    if (row == -1)
    {
      return;
    }
    Vector rows = RaportProductiePanel.getRows(panel);
    // The table row index is used directly as the index into rows, so both must list the records
    // in the same order.
    ProductionRecord record = (ProductionRecord) rows.elementAt(row);
    JPopupMenu menu = new JPopupMenu();
    JMenuItem item1 = new JMenuItem(InterfaceStrings.modifica);
    item1.addActionListener(new EditProductionListener(this, record, menu));
    menu.add(item1);

    // The report's table component is set as invoker, while the menu is positioned at the press
    // point on the event's component.
    menu.setInvoker(RaportProductiePanel.getTableComponent(panel));
    menu.show(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
  }
}
