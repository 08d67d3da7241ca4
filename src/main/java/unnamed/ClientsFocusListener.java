package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Reloads the client list every time the combo gains focus, so recent edits appear.
 */
final class ClientsFocusListener implements FocusListener
{
   private HotelOrderPanel editor;

   ClientsFocusListener(HotelOrderPanel editor)
   {
      this.editor = editor;
   }

   @Override
   public final void focusGained(FocusEvent fe)
   {
      editor.clienti.reloadItems();
   }

   @Override
   public final void focusLost(FocusEvent fe)
   {
   }
}
