/*
 * Handles the add action by passing the field's raw text to the tag registry. A refusal shows an
 * error dialog and leaves the field as typed. Success clears the field and refreshes the list so
 * the new tag shows.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Adds the tag typed in the field, then empties the field and reloads the list.
 */
public final class TagAddListener implements ActionListener {
  private final AbstractListPanel list;
  private final JTextField field;
  private final Component parent;

  public TagAddListener(AbstractListPanel list, JTextField field, Component parent) {
    this.list = list;
    this.field = field;
    this.parent = parent;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // addTag also returns false on a database error, which then shows the same blank-or-duplicate
    // message.
    if (!TagRegistry.getInstance().addTag(field.getText())) {
      LoggerFactory$1.errorDialog(parent, "Eticheta goala sau existenta", InterfaceStrings.nuPotContinua);
      return;
    }
    field.setText("");
    list.refresh();
  }
}
