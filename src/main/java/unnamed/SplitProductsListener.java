/*
 * Checks that an order is open and, when passwordForSeparaProduse is set, asks AuthService for a
 * user. It then builds the split dialog for the editor's logic and table, and afterwards reloads
 * the order table, totals, tab and selected row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the split products dialog, after password authorization when configured, then reloads the
 * order views.
 */
final class SplitProductsListener implements ActionListener
{
   private HotelOrderPanel editor;

   SplitProductsListener(HotelOrderPanel editor)
   {
      this.editor = editor;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      if (editor.order != null)
      {
         UserRecord auth = null;
         // With the option on, a null result from authenticate stops the action.
         if (editor.config.passwordForSeparaProduse)
            auth = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authPassword);

         // Proceeds when the user authorized, or when no password is configured for splitting.
         if (auth != null || !editor.config.passwordForSeparaProduse)
         {
            // The order is checked again after the authentication step, before the dialog is
            // built.
            if (editor.order == null)
               return;
            SplitProductsDialog dialog = new SplitProductsDialog(editor.logic, editor.table);
            // The dialog is modal, so the reloads run after the split is done.
            editor.reloadOrderTable();
            editor.refreshTotals();
            // The order is read after the split, so the tab switch uses its current value.
            editor.switchTabForOrder(editor.order);

            // refresh order details
            editor.selectLastOrderRow();
         }
      }
   }
}
