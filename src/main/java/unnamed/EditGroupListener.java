/*
 * Edits the group selected in the form's group combo through a GroupEditPanel dialog, saves the
 * result when its label is valid and its capacity positive, then reloads the active groups and
 * selects the edited one.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import ro.prinezo.utils.noarch.Validators;

final class EditGroupListener implements ActionListener
{
   // the group combo of the form the listener serves
   private JComboBox grup;

   EditGroupListener(HotelOrderPanel editor)
   {
      this.grup = editor.grup;
   }

   EditGroupListener(ReservationPanel editor)
   {
      this.grup = editor.group;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      // Nothing opens unless LoggerFactory$1.anythingButAllSelected reports a specific group.
      if (LoggerFactory$1.anythingButAllSelected(grup))
      {
         IdNameItem item = (IdNameItem)grup.getSelectedItem();
         GroupEditPanel panel = new GroupEditPanel(item);
         JDialog dialog = LoggerFactory$1.getJDialogOKButton(panel, SwingUtils.mainFrame, "Editare grup", 1.5);
         dialog.setVisible(true);

         // buildGroup is called only after setVisible(true) returns.
         IdNameItem group = panel.buildGroup();

         // A label failing correctString or a capacity of 0 or less discards the edit and leaves
         // the combo as it was.
         if (Validators.correctString(group.label) && group.capacity > 0)
         {
            CalendarService.getInstance().saveGroup(group);
            LoggerFactory$1.replaceItemsForCombo(grup, CalendarService.getInstance().listActiveGroups(), true);
            grup.setSelectedItem(group);
         }
      }
   }
}
