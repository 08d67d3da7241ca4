/*
 * Column-per-field print source for a MonetarReportPanel's WaiterPayment rows. Headers come from
 * MonetarReportPanel.columnNames and criteria from the panel. formatValue yields the same four
 * texts as MonetarTableModel.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.prinezo.utils.noarch.Validators;

public final class MonetarReportModel implements ResourceSource {
   private MonetarReportPanel panel;
   public MonetarReportModel(MonetarReportPanel panel) {
      this.panel = panel;
   }
   public int getCount() {
      return MonetarReportPanel.columnNames.length;
   }

   public int getFieldLength(int field) {
      switch (field) {
         // Lengths are 4, 2, 2 and 4 for the order, promotion, sum and date fields; any other
         // field gets 1.
         case 0: return 4;
         case 1: return 2;
         case 2: return 2;
         case 3: return 4;
         default: return 1;
      }
   }

   public String getFieldName(int field) {
      return MonetarReportPanel.columnNames[field];
   }

   public String getLabelFor(int field) {
      switch (field) {
         case 0: return InterfaceStrings.total;
         case 1: return "";
         // The footer puts the panel's displayed total under the sum column, with the total label
         // under column 0.
         case 2: return MonetarReportPanel.getTotalSuma(panel).getText();
         case 3: return "";
         default: return "";
      }
   }

   public String getTableName() {
      return panel.getName();
   }

   public Hashtable getFieldsMap() {
      return panel.printCriteria;
   }

   public boolean isEnabled() {
      return false;
   }

    public String formatValue(Object object, int column) {
       WaiterPayment sr = (WaiterPayment) object;
       switch (column) {
         case 0: return panel.formatOrder(sr);
         case 1:
            // The category is appended in parentheses only when Validators.correctString accepts
            // it: "Promo" with "Bar" gives "Promo (Bar)".
            return sr.promotionName + (Validators.correctString(sr.category)
               ? (" (" + sr.category + ")") : "");
         case 2: return AppUtils.formatFixed(sr.total);
         case 3: return (sr.saleDate != null) ? DateFormats3.isoDateMinuteFormat.
            format(sr.saleDate) : "";
         default: return null;
       }
    }
}
