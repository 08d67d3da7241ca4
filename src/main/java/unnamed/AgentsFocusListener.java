/*
 * Refreshes the editor's agentii combo each time it gains focus, so its list is rebuilt before the
 * user picks from it; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class AgentsFocusListener implements FocusListener
{
   private HotelOrderPanel editor;

   AgentsFocusListener(HotelOrderPanel editor)
   {
      this.editor = editor;
   }

   @Override
   public final void focusGained(FocusEvent fe)
   {
      editor.agentii.refresh();
   }

   @Override
   public final void focusLost(FocusEvent fe)
   {
   }
}
