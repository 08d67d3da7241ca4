/*
 * Handles mouse presses on the order table: it finds the pressed row, takes that row's sale from
 * editor.orderTm and acts by column. Column 0 picks a serve option, column 2 returns a quantity
 * under the order and config rules, and column 3 flips the line's enabled flag and refreshes the
 * totals; other columns are ignored.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;

final class OrderTableClickListener extends MouseAdapter
{
   private HotelOrderPanel editor;
   private Component parentComponent;

   OrderTableClickListener(HotelOrderPanel editor, Component parentComponent)
   {
      this.editor = editor;
      this.parentComponent = parentComponent;
   }

   @Override
   public final void mousePressed(MouseEvent me)
   {
      JTable table = (JTable)me.getSource();
      Point p = me.getPoint();
      int row = table.rowAtPoint(p);
      // A press below the last row gives -1, so nothing happens.
      if (row == -1)
         return;

      PromoItem sl = editor.orderTm.getSale(row);

      int i = table.columnAtPoint(p);
      switch (i)
      {
         case 0:
            Vector<CodeDescriptionPair> servires = editor.logic.getServeOptions(-1);
            if (servires.size() > 0)
            {
               ServeOrderDialog dialog = new ServeOrderDialog(servires);
               // The chosen idServire is saved into clientId and then written through
               // updateSaleLines.
               sl.clientId = dialog.idServire;
               editor.logic.updateSaleLines(sl);
            }
            break;

         case 2:
            // Returns are blocked once the order is in progress or closed, unless
            // allowStergereAfterNota is set.
            if (editor.order != null && (editor.order.isInProgress() || editor.order.isClosed()) && !editor.config.allowStergereAfterNota)
            {
               LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.nuPutetiEfectuaReturDupaNota, InterfaceStrings.nuPotContinua);
               return;
            }

            if (!editor.config.allowRetur)
               break;

            // The quantity starts as sl.discount; a positive editor.kp.value replaces it and kp is
            // reset, and the result is capped at sl.discount, e.g. discount 5 with kp 8 gives 5,
            // with kp 2 gives 2.
            double finalQty = sl.discount;
            if (editor.kp.value > 0)
            {
               finalQty = editor.kp.value;
               editor.kp.reset();
            }
            if (finalQty > sl.discount)
               finalQty = sl.discount;

            // Lines with a positive sortKey go through returnPlatou when deleteAllPlateau is set;
            // all other lines go through returnProduct.
            if (sl.sortKey > 0 && editor.deleteAllPlateau)
               editor.returnPlatou(finalQty, parentComponent, sl);
            else
               editor.returnProduct(finalQty, parentComponent, sl, row, true);
            break;

         case 3:
            // Lines that are both required and applyOnce cannot be toggled.
            if (sl.required && sl.applyOnce)
               return;

            sl.enabled = !sl.enabled;

            editor.orderTm.fireTableRowsUpdated(row, row);
            editor.refreshTotals2();
            break;
      }
   }


}
