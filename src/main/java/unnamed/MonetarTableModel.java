/*
 * Read-only table model showing WaiterPayment rows as four texts: the panel's formatted order,
 * promotion with optional category, formatted total and minute-precision sale date. These match
 * MonetarReportModel.formatValue cell for cell.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.prinezo.utils.noarch.Validators;

public final class MonetarTableModel implements EditableTableModel {
   private MonetarReportPanel panel;
   public MonetarTableModel(MonetarReportPanel panel) {
      this.panel = panel;
   }

   public Object getValueAt(int row, int column, Vector dataRows) {
      WaiterPayment sr = (WaiterPayment) dataRows.elementAt(row);
      switch (column) {
         case 0:
            return panel.formatOrder(sr);
         case 1:
            return sr.promotionName + (Validators.correctString(sr.category)
               ? (" (" + sr.category + ")") : "");
         case 2: return AppUtils.formatFixed(sr.total);
         // A payment without a sale date shows an empty cell rather than reaching the formatter.
         case 3: return (sr.saleDate != null) ? DateFormats3.isoDateMinuteFormat.
            format(sr.saleDate) : "";
         default: return null;
      }
   }

   public boolean isCellEditable(int row, int column) {
      return false;
   }

   public void setValueAt(Object obj, int row, int column, Vector dataRows) {
   }
}
