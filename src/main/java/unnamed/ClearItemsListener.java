/*
 * Empties the preparation table: clears the quantity field, removes every line from the table's
 * data vector when it exists, redraws the table and resets the total to zero before redisplaying
 * it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ClearItemsListener implements ActionListener
{

  private ProductPreparationPanel panel;

  ClearItemsListener(ProductPreparationPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    final ProductPreparationPanel panel = this.panel;
    panel.clearQuantity();
    Vector data;
    if ((data = panel.itemsTm.data) != null)
    {
      data.removeAllElements();
    }
    panel.itemsTm.fireTableDataChanged();
    panel.totalGeneral = 0;
    panel.updateTotal();
  }
}
