/*
 * An action listener that ignores every event it receives.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Empty Listener
 *
 */
public final class NoOpListener2 implements ActionListener {
  public void actionPerformed(final ActionEvent e) {
    // do nothing
  }
}
