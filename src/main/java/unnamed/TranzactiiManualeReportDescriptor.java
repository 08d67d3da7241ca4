/*
 * Describes the manual-transactions report for printing. It has six columns named by
 * TranzactiiManualeReport.columnNames, each one unit wide. formatValue turns a FisaClientRow into
 * column text and getLabelFor supplies summary labels, while print criteria and the title come
 * from the report.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.gui.TranzactiiManualeReport;

public final class TranzactiiManualeReportDescriptor implements ResourceSource
{

   @Override
   public final int getCount()
   {
      // number of report columns
      return 6;
   }

   @Override
   public final int getFieldLength(int i)
   {
      return 1;
   }

   @Override
   public final String getFieldName(int i)
   {
      return TranzactiiManualeReport.columnNames[i];
   }

   @Override
   public final String getTableName()
   {
      return report.getName();
   }

   @Override
   public final Hashtable getFieldsMap()
   {
      return TranzactiiManualeReport.getPrintCriteria(report);
   }

   @Override
   public final boolean isEnabled()
   {
      return false;
   }

   @Override
   public final String formatValue(Object object, int i)
   {
      FisaClientRow row = (FisaClientRow) object;
      switch (i)
      {
         // Cases 0 to 5 follow getCount and the column names; balance and paid go through
         // AppUtils.formatFixed, and any other index returns null.
         case 0:
            return row.notes;
         case 1:
            return AppUtils.formatFixed(row.balance);
         case 2:
            return AppUtils.formatFixed(row.paid);
         case 3:
            return row.reference;
         case 4:
            return row.name;
         case 5:
            return row.code;
      }
      return null;
   }

   @Override
   public final String getLabelFor(int i)
   {
      switch (i)
      {
         // Only indexes 0 to 3 have labels: a total caption, then total credit, total debit and
         // transaction count; every other index gets an empty string.
         case 0:
            return InterfaceStrings.total;
         case 1:
            return AppUtils.formatFixed(TranzactiiManualeReport.getTotalCredit(
               report));
         case 2:
            return AppUtils.formatFixed(TranzactiiManualeReport.getTotalDebit(
               report));
         case 3:
            return AppUtils.formatFixed(TranzactiiManualeReport.getNrTranzactii(
               report));
      }
      return "";
   }

   public TranzactiiManualeReportDescriptor(TranzactiiManualeReport report)
   {
      this.report = report;
   }

   private TranzactiiManualeReport report;
}
