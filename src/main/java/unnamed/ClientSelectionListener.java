/*
 * Reloads the editor's comments whenever the client combo fires an action: when
 * LoggerFactory$1.anythingButAllSelected reports true the selected client's id is used, otherwise
 * -1 is passed to loadComments.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class ClientSelectionListener implements ActionListener
{
   private HotelOrderPanel editor;

   ClientSelectionListener(HotelOrderPanel editor)
   {
      this.editor = editor;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      if (LoggerFactory$1.anythingButAllSelected(editor.clienti))
      {
         Client cUI = (Client)editor.clienti.getSelectedItem();
         editor.loadComments(cUI.getId());
      }
      else
      {
         editor.loadComments(-1);
      }
   }
}
