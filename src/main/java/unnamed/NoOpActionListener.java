/*
 * Ignores every action event, for places that need an ActionListener where nothing should happen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener
{
   @Override
   public final void actionPerformed(ActionEvent ae)
   {
   }
}
