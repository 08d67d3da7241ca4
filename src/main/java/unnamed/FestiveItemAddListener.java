/*
 * Reads the selected product and course and the price and quantity text fields of the festive edit
 * panel, then builds a FestiveItem from them. The item is appended to the panel's item table
 * model, and the table and totals are refreshed. Both numbers must pass the double check, or the
 * handler returns before anything changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Adds one line to the festive item table from the product, course, price and quantity fields.
 */
public final class FestiveItemAddListener implements ActionListener {
   private FestiveEditPanel panel;

   public FestiveItemAddListener(FestiveEditPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // The selected product and course are used without checks, so both combos need a selection
      // when the button is pressed.
      Product product = (Product)this.panel.produse.getSelectedItem();
      LabeledValue val = (LabeledValue)this.panel.feluri.getSelectedItem();
      String field = this.panel.pret.getText();
      // Invalid input leaves -1, and no line is added.
      double prirce = -1.0D;
      if(Validators.correctDouble(field)) {
         prirce = NumberParser.parseDouble(field);
      } else {
         return;
      }

      String field2 = this.panel.cantitate.getText();
      // The quantity field follows the same rule: invalid text returns with the price already
      // parsed but unused.
      double quantity = -1.0D;
      if(Validators.correctDouble(field2)) {
         quantity = NumberParser.parseDouble(field2);
      } else {
         return;
      }

      FestiveItem item = new FestiveItem();
      item.categoryName = val.label;
      item.productName = product.getName();
      // The price field is stored in quantity and the quantity field in unitPrice; the total is
      // their product either way, e.g. 12.5 and 4 give 50.
      item.quantity = prirce;
      item.unitPrice = quantity;
      item.productId = product.getId();
      item.categoryId = val.index;
      item.total = item.quantity * item.unitPrice;
      // The table is told the data changed only after the add. Totals are then recomputed and the
      // two numeric fields are cleared for the next line, while the combos keep their selections.
      this.panel.itemsTm.data.add(item);
      this.panel.itemsTm.fireTableDataChanged();
      this.panel.updateTotals();
      this.panel.pret.setText("");
      this.panel.cantitate.setText("");
   }
}
