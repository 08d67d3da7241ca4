/*
 * Handles mouse presses on the preorder table by column for the sale at the pressed row: column 0
 * sets a serve option, column 1 edits the description, column 2 lowers extraDiscount and column 3
 * sets the unit price.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class PreorderTableClickListener extends MouseAdapter
{
   private HotelOrderPanel editor;

   PreorderTableClickListener(HotelOrderPanel editor)
   {
      this.editor = editor;
   }

   @Override
   public final void mousePressed(MouseEvent me)
   {
      JTable table = ((JTable)me.getSource());
      Point p = me.getPoint();
      int row = table.rowAtPoint(p);
      if (row == -1)
         return;

      PromoItem sl = editor.preorderTm.getSale(row);

      int i = table.columnAtPoint(p);
      switch (i)
      {
         case 0:
            Vector<CodeDescriptionPair> servires = editor.logic.getServeOptions(-1);
            if (servires.size() > 0)
            {
               ServeOrderDialog dialog = new ServeOrderDialog(servires);
               // Here the choice is only stored on the line; no updateSaleLines call follows.
               sl.clientId = dialog.idServire;
            }
            break;
         case 1:
            String desc = sl.description;
            if (desc == null)
               desc = "";
            // The current description, or an empty string when it is null, is the dialog's
            // starting text.
            sl.description = JOptionPane.showInputDialog(SwingUtils.mainFrame, InterfaceStrings.detalii, desc);
            break;
         case 2:
            double finalQty = sl.extraDiscount;
            if (editor.kp.value > 0)
            {
               finalQty = editor.kp.value;
               editor.kp.reset();
            }
            // The amount taken off is extraDiscount by default or a positive editor.kp.value,
            // clamped at 0: extraDiscount 5 with kp 2 leaves 3, with kp 7 leaves 0, and with no kp
            // value leaves 0.
            finalQty = sl.extraDiscount - finalQty;
            if (finalQty < 0)
               finalQty = 0;
            sl.extraDiscount = finalQty;
            editor.preorderTm.fireTableDataChanged();
            editor.refreshPreorderTable();
            editor.refreshPreorderTotal();
            break;
         case 3:
            // A valid editor.kp.valueS sets unitPrice from kp.value; otherwise
            // OrderManager.getDefaultTaxRate for the line's type is used, and threshold follows
            // unitPrice in both branches.
            if (Validators.correctDouble(editor.kp.valueS))
            {
               sl.unitPrice = editor.kp.value;
               sl.threshold = sl.unitPrice;
               editor.refreshPreorderTotal();
            }
            else
            {
               sl.unitPrice = OrderManager.getDefaultTaxRate(sl.type);
               sl.threshold = sl.unitPrice;
               editor.refreshPreorderTotal();
            }
            // kp is reset in both branches, so the next press starts without a typed value.
            editor.kp.reset();
            break;
      }
   }
}
