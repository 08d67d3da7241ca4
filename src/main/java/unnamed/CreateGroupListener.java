/*
 * Shows a group edit dialog with no starting group; if the result has a valid label and a positive
 * capacity, it creates the group, reloads the active groups into the form's combo and selects the
 * new one.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import ro.prinezo.utils.noarch.Validators;

final class CreateGroupListener implements ActionListener
{
   // the group combo of the form the listener serves
   private JComboBox grup;

   CreateGroupListener(HotelOrderPanel editor)
   {
      this.grup = editor.grup;
   }

   CreateGroupListener(ReservationPanel editor)
   {
      this.grup = editor.group;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      GroupEditPanel panel = new GroupEditPanel(null);
      JDialog dialog = LoggerFactory$1.getJDialogOKButton(panel, SwingUtils.mainFrame, "Creare grup", 1.5);
      dialog.setVisible(true);

      // buildGroup is called only after setVisible(true) returns.
      IdNameItem group = panel.buildGroup();

      // A capacity of 0 or less, or a label failing correctString, creates nothing and leaves the
      // combo unchanged.
      if (Validators.correctString(group.label) && group.capacity > 0)
      {
         // The value returned by createGroup is stored in group.number before the combo is
         // reloaded and the group is selected.
         group.number = CalendarService.getInstance().createGroup(group.label, group.capacity);
         LoggerFactory$1.replaceItemsForCombo(grup, CalendarService.getInstance().listActiveGroups(), true);
         grup.setSelectedItem(group);
      }
   }
}
