/*
 * Asks the user for a comment on the client selected in the editor, stores it with the current
 * time in front, then reloads the editor's comments for that client so the new entry shows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class ClientCommentListener implements ActionListener
{
   private HotelOrderPanel editor;

   ClientCommentListener(HotelOrderPanel editor)
   {
      this.editor = editor;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      String detalii = JOptionPane.showInputDialog(SwingUtils.mainFrame, "Comentariu despre client", "");
      // Nothing is stored when the dialog text fails Validators.correctString.
      if (Validators.correctString(detalii))
      {
         Client cUI = (Client)editor.clienti.getSelectedItem();
         String sphinx = DateFormats3.isoDateMinuteFormat.format(new Date());
         // The text sent is "<time>: <comment>", using the minute-precision format, together with
         // the selected client's id.
         SubscriptionManager.getInstance().setCardStatus(sphinx + ": " + detalii, cUI.getId());
         editor.loadComments(cUI.getId());
      }
   }
}
