/*
 * Handles the add button of the preparation panel. It reads the selected product and the typed
 * quantity, and rejects products for which getRowCount returns zero or less. It also rejects
 * quantities that fail validation or are not positive. The quantity is then merged into the
 * table's data vector: a matching ProductionLine gets its quantity and total increased, otherwise
 * a new line is appended. The vector is sorted, the table redrawn, the quantity field cleared and
 * the panel total recomputed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class AddItemListener implements ActionListener
{

  private ProductPreparationPanel panel;

  AddItemListener(ProductPreparationPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    final ProductPreparationPanel panel = this.panel;
    Product product = (Product) panel.produse.getSelectedItem();
    int idProduct = product.getId();
    // The value from getRowCount acts both as the gate checked just below and as the productId
    // stored on and matched against lines.
    int rowCount = panel.logic.getRowCount(idProduct);
    if (rowCount <= 0)
    {
      /* nu poate fi adaugat decat un article cu reteta */
      LoggerFactory$1.errorDialog(panel, "Nu puteti prepara decat produse cu reteta", InterfaceStrings.nuPotContinua);
      return;
    }
    
    String value = panel.cantitate.getText();

    if (!Validators.correctDouble(value))
    {
      LoggerFactory$1.errorDialog(panel, "Cantitatea trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
      panel.cantitate.requestFocus();
      return;
    }
    
    // Only reached after correctDouble accepted the text.
    double quantity = NumberParser.parseDouble(value);
    
    if (quantity <= 0)
    {
      LoggerFactory$1.errorDialog(panel, "Cantitatea trebuie sa fie > 0", InterfaceStrings.nuPotContinua);
      panel.cantitate.requestFocus();
      return;
    }
    
    ProductionLine item = new ProductionLine();
    
    double defaultTaxRate = OrderManager.getDefaultTaxRate(product.getId());
    // The line total is the quantity times the per-unit value from getDefaultTaxRate, e.g. 2.5 ×
    // 4.0 = 10.0.
    double total = quantity * defaultTaxRate;
    
    Vector items = panel.itemsTm.data;
    boolean found = false;

    {
      int i = 0;
      // The loop stops at the first line with a matching productId, so at most one existing line
      // is changed.
      while (i < items.size() && !found)
      {
        ProductionLine existing = (ProductionLine) items.elementAt(i);
        if (existing.productId == rowCount)
        {
          existing.quantity += quantity;
          existing.total += total;
          found = true;
        }
        i++;
      }
    }

    if (!found)
    {
      item.quantity = quantity;
      item.name = product.getName();
      item.total = total;
      item.productId = rowCount;
      items.add(item);
    }
    // updateTotal below rebuilds totalGeneral from all lines, replacing this running sum.
    panel.totalGeneral += total;
    // Sorting relies on ProductionLine's natural ordering, so the display order follows that rather
    // than insertion order.
    Collections.sort(panel.itemsTm.data);
    panel.itemsTm.fireTableDataChanged();
    panel.clearQuantity();
    panel.updateTotal();
  }
}
