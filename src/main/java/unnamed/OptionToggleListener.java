/*
 * Tells the selection panel to toggle one fixed option, passing its button along, whenever that
 * button is clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A click on an option's button toggles the option in the selection panel.
 */
final class OptionToggleListener implements ActionListener {
  private SelectionPanel panel;
  private Object option;
  private JButton button;

  OptionToggleListener(SelectionPanel panel, Object option, JButton button) {
    this.panel = panel;
    this.option = option;
    this.button = button;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The option and button are fixed when the listener is made, so each option's button needs its
    // own listener.
    panel.toggleSelection(option, button);
  }
}
