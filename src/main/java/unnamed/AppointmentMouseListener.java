/*
 * Opens a context menu for the appointment under the pointer on any mouse press. The entry is read
 * by row index from the data of the panel's appointment table. Each menu item gets a listener that
 * holds this listener, the entry or the menu, so the action can reach the panel and hide the
 * popup.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class AppointmentMouseListener implements MouseListener {
   private JTable table;
   final ProgramPanel panel;

   public AppointmentMouseListener(ProgramPanel panel, JTable table) {
      this.panel = panel;
      this.table = table;
   }

   @Override
   public final void mouseExited(MouseEvent e) {
   }

   @Override
   public final void mouseEntered(MouseEvent e) {
   }

   @Override
   public final void mouseReleased(MouseEvent e) {
   }

   @Override
   public final void mouseClicked(MouseEvent e) {
   }

   @Override
   public final void mousePressed(MouseEvent e) {
      int r = ((JTable)e.getSource()).rowAtPoint(e.getPoint());
      // A press outside any row makes rowAtPoint return -1, and no menu opens.
      if(r != -1) {
         // The row index from the table is used directly as an index into the model's data vector.
         ScheduleEntry sched = (ScheduleEntry)ProgramPanel.getAppointmentTable(this.panel).data.elementAt(r);
         JPopupMenu menu = new JPopupMenu();
         JMenuItem cancel = new JMenuItem("Anuleaza");
         JMenuItem rem0 = new JMenuItem("Tipareste fisa integral");
         JMenuItem rem1 = new JMenuItem("Tipareste fisa cu selectie");
         JMenuItem rem2 = new JMenuItem("Istoric pacient");
         JMenuItem rem3 = new JMenuItem("Tipareste programari medic");
         menu.add(cancel);
         menu.add(rem3);
         menu.add(rem2);
         // setInvoker ties the popup to the table before show places it at the press point.
         menu.setInvoker(this.table);
         cancel.addActionListener(new CancelAppointmentListener(this, sched, menu));
         rem1.addActionListener(new ScheduleClearListener(this, menu));
         rem0.addActionListener(new ScheduleResetListener(this, menu));
         rem3.addActionListener(new PrintScheduleListener(this, menu));
         rem2.addActionListener(new PatientEntryHistoryListener(sched));
         // The menu is placed at the event's coordinates within the component that received the
         // press.
         menu.show(e.getComponent(), e.getX(), e.getY());
      }
   }
}
