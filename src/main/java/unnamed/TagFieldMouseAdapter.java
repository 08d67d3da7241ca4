/*
 * Mouse listener for a TagValueField. When the middle or right button is released, it queues a
 * TagDialogTask through SwingUtilities.invokeLater. The owner's tag dialog then opens after the
 * current event has been handled.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class TagFieldMouseAdapter extends MouseAdapter {
   final TagValueField owner;
   
   TagFieldMouseAdapter(TagValueField owner) {
      super();
      this.owner = owner;
   }
   
   @Override
   public void mouseReleased(MouseEvent e) {
      super.mouseReleased(e);

      int modifiers = e.getModifiers();
      // Either button bit is enough, while a plain left click queues nothing.
      if ((modifiers & InputEvent.BUTTON2_MASK) > 0 || (modifiers & InputEvent.BUTTON3_MASK) > 0) {
         SwingUtilities.invokeLater(new TagDialogTask(this));
      }
   }
}
