/*
 * Shows recent orders as buttons so one can be picked for reprinting. Each button shows the table
 * label with its location, the order's stop time and its total. Each button is wired to a
 * SelectionListener given the dialog, the order and the table. Buttons fill a grid five wide, and
 * the dialog is packed, sized and made visible from the constructor.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class RecentNotesDialog extends BaseDialog
{

  /**
   * Not assigned anywhere in this class; SelectionListener receives the dialog and can reach them.
   */
  public Order2 selected;
  public RestaurantTable table;

  public RecentNotesDialog(Vector noteRecente)
  {
    super("Retiparire note recente");
    final RecentNotesDialog dialog = this;
    setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets(10, 10, 10, 10);
    gc.gridheight = 1;
    gc.gridwidth = 1;
    gc.anchor = GridBagConstraints.CENTER;
    gc.gridx = 0;
    gc.gridy = 0;
    gc.weightx = 0;
    gc.weighty = 0;
    JLabel label1 = new JLabel("");
    // The empty label is the component that receives initial focus further down.
    add(label1, gc);
    gc.weightx = 1;
    gc.weighty = 1;
    for (int i = 0; i < noteRecente.size(); i++)
    {
      Order2 order = (Order2) noteRecente.elementAt(i);
      // order.table is boxed to an Integer for the lookup.
      RestaurantTable table = OrderManager.getInstance().findTableSafe(Integer.valueOf(order.table));
      final String s = OrderManager.getInstance().labelWithLocatie(table.name, table.locationId);
      double orderTotal = OrderManager.getInstance().getOrderTotal(order, -1);
      JButton button = new JButton("<html><center>" + s + "<br>" + DateFormats3.timeFormat.format(Long.valueOf(order.stopTime)) + "<br>Valoare = " + AppUtils.formatCurrency(orderTotal) + "</center></html>");
      button.addActionListener(new SelectionListener(dialog, order, table));
      button.setFocusable(false);
      add(button, gc);
      gc.gridx++;
      // After the fifth button in a row the column resets to 0 and the row advances, e.g. the
      // sixth button goes to column 0 of the next row.
      if (gc.gridx == 5)
      {
        gc.gridx = 0;
        gc.gridy++;
      }
    }
    pack();
    // Focus goes to the empty label, and the buttons are not focusable.
    label1.requestFocusInWindow();
    setScreenRatio(2.0, 2.0);
    setVisible(true);
  }
}
