/*
 * When the tariff field loses focus and editor.tarifFieldsEnabled is set, it resets the field to
 * the selected product's default rate, asking first only when the field holds a different valid
 * number.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class TarifFocusLostAdapter extends FocusAdapter
{
   private HotelOrderPanel editor;
   private JPanel panel;

   TarifFocusLostAdapter(HotelOrderPanel editor, JPanel panel)
   {
      this.editor = editor;
      this.panel = panel;
   }

   @Override
   public final void focusLost(FocusEvent fe)
   {
      if (editor.tarifFieldsEnabled)
      {
         Product tarif = (Product)editor.produse.getSelectedItem();
         // With no product selected nothing changes.
         if (tarif == null)
            return;

         double dTarifDefault = OrderManager.getInstance().getDefaultTaxRate(tarif.getId());
         String tarifMod = editor.tarifActual.getText();

         boolean allow = true;
         if (Validators.correctDouble(tarifMod))
         {
            double dTarifModificat = Double.parseDouble(tarifMod);
            // E.g. a default of 200 with 180 in the field asks first; a field holding 200, empty
            // text or non-numeric text is overwritten without asking.
            if (dTarifDefault != dTarifModificat)
            {
               allow = LoggerFactory$1.confirmDialog(panel, "Inlocuim tariful modificat (" + AppUtils.formatFixed(dTarifModificat) + ") cu cel original (" + AppUtils.formatFixed(dTarifDefault) + ")", InterfaceStrings.confirmare);
            }
         }

         // Declining keeps the user's modified rate in the field.
         if (!allow)
            return;

         editor.tarifActual.setText(AppUtils.formatFixed(dTarifDefault));
      }
   }
}
