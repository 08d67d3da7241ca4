/*
 * Print source for an incasari report, shown as one field whose header and cells each pack three
 * pipe-separated sub-columns. formatValue turns each IncasariEntry into three parts. getLabelFor
 * builds the footer from the report's summary rows and a grand total summed over its entries.
 * Criteria pass straight through from IncasariReport.getCriteria, and isEnabled always reports
 * false.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.IncasariReport;

public final class IncasariReportModel implements ResourceSource {
   private IncasariReport report;
   
   public IncasariReportModel(IncasariReport report) {
      this.report = report;
   }

   public int getCount() {
      return 1;
   }

   public int getFieldLength(int index) {
      return 1;
   }

   public String getFieldName(int index) {
      switch (index) {
         case 0: return InterfaceStrings.produs + "|" +
            InterfaceStrings.cantitate + "|" + InterfaceStrings.valoare;
         default: return null;
      }
   }

   public String getLabelFor(int index) {
      if (index == 0) {
         // The grand total is recomputed from the entries, not read from the summary rows below.
         double grandTotal = IncasariReport.sumValues(
               IncasariReport.getEntries(report));
          String[][] rows = report.getRows();
          String total = "";
          // Pairs rows[0][i] with rows[1][i], one per line. For example, {{"A","B"},{"1","2"}}
          // gives "A 1\nB 2\n". This needs at least two rows, and rows[1] no shorter than rows[0].
          for (int i = 0;i < rows[0].length;i ++) {
             total = total + rows[0][i] + " " + rows[1][i] + "\n";
          }
          total += "\n";
         total += InterfaceStrings.total + " " +
         AppUtils.formatFixed(grandTotal);
         return total;
      } else return "";
   }

   public String getTableName() {
      return this.report.getName();
   }

   public Hashtable getFieldsMap() {
      return IncasariReport.getCriteria(this.report);
   }

   public boolean isEnabled() {
      return false;
   }

   public String formatValue(Object object, int index) {
      if (index == 0) {
         // The parts are code, formatted quantity and formatted total, in the order the three
         // headers expect.
         IncasariEntry s = (IncasariEntry) object;
         String name = s.code;
         double total = s.stock;
         String grandTotal = AppUtils.formatFixed(s.total);
         return name + "|" + AppUtils.formatCurrency(total) +
         "|" + grandTotal;
      } else return "";
   }
}
