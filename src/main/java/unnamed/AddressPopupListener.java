/*
 * Mouse listener on the addresses table: a right-button or popup-trigger press over a row builds a
 * one-item popup whose delete action is a DeleteAddressListener for that row's entry.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;

/**
 * Right click on an address of the list offers to delete it (see DeleteAddressListener).
 */
public final class AddressPopupListener extends MouseAdapter {
  final Component parentComponent;
  final AddressesPanelMultiLineReadOnly addressesPanel;

  public AddressPopupListener(Component parentComponent, AddressesPanelMultiLineReadOnly addressesPanel) {
    this.parentComponent = parentComponent;
    this.addressesPanel = addressesPanel;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    JTable table = AddressesPanelMultiLineReadOnly.getTable(addressesPanel);
    int row = table.rowAtPoint(e.getPoint());
    // A press outside any row (row -1) is ignored, as is one that is neither the popup trigger nor
    // button 3; either of those two conditions is enough to show the menu.
    if (row < 0 || !e.isPopupTrigger() && e.getButton() != MouseEvent.BUTTON3) {
      return;
    }
    // The table row is used as an index into allVisible, so table rows must stay in the same order
    // as allVisible.
    MarkableLabeledAddress entry = addressesPanel.allVisible.elementAt(row);
    JPopupMenu menu = new JPopupMenu();
    JMenuItem delete = new JMenuItem(InterfaceStrings.sterge);
    // The listener passes itself, giving the delete action both the parent component and the
    // panel.
    delete.addActionListener(new DeleteAddressListener(this, entry));
    menu.add(delete);
    menu.show(table, e.getX(), e.getY());
  }
}
