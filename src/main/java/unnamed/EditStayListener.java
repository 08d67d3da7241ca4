/*
 * Handles the edit item of the popup built in ReportMouseListener: it hides that popup and asks
 * the report to edit the stay the popup was opened on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

final class EditStayListener implements ActionListener {
  private JPopupMenu menu;
  private SaleLine stay;
  private ReportMouseListener listener;

  EditStayListener(ReportMouseListener listener, JPopupMenu menu, SaleLine stay) {
    this.listener = listener;
    this.menu = menu;
    this.stay = stay;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The item belongs to this popup, created for one click, so the menu is closed before the
    // editor opens.
    menu.setVisible(false);
    HotelCazariReport.onEditStay(listener.report, stay);
  }
}
