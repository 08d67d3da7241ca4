/*
 * Removes a product from the festive edit panel when the user double-presses a table row and
 * confirms the prompt.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

public final class DeleteItemMouseListener implements MouseListener {
   private FestiveEditPanel festivePanel;
   private JPanel panel;

   public DeleteItemMouseListener(FestiveEditPanel festivePanel, JPanel panel) {
      this.festivePanel = festivePanel;
      this.panel = panel;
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
      int index;
      // rowAtPoint gives -1 outside any row, and then nothing happens.
      if((index = ((JTable)e.getSource()).rowAtPoint(e.getPoint())) != -1) {
         // Both presses of a double click reach this method, but only the one with click count 2
         // prompts; the dialog is parented to the stored panel, not the table.
         if(e.getClickCount() == 2 && LoggerFactory$1.confirmDialog(this.panel, "Doriti sa stergeti acest produs", InterfaceStrings.confirmare)) {
            // index is the row under the pointer as the table reports it.
            FestiveEditPanel.removeItem(this.festivePanel, index);
         }

      }
   }
}
