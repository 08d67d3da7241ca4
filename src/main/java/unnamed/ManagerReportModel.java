/*
 * Print source laying out AttributeValue rows as one field per name from
 * ManagerReport.getColumnNames, each field one unit long. Criteria come from
 * ManagerReport.getPrintCriteria and the footer is always empty.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.ManagerReport;

public final class ManagerReportModel implements ResourceSource {
   private ManagerReport report;
   
   public ManagerReportModel(ManagerReport report) {
      this.report = report;
   }

   public int getCount() {
      return ManagerReport.getColumnNames().length;
   }

   public int getFieldLength(int index) {
      return 1;
   }

   public String getFieldName(int index) {
      return ManagerReport.getColumnNames()[index];
   }

   public String getLabelFor(int index) {
      return "";
   }

   public String getTableName() {
      return this.report.getName();
   }

   public Hashtable getFieldsMap() {
      return ManagerReport.getPrintCriteria(this.report);
   }

   public String formatValue(Object object, int index) {
      AttributeValue attr = (AttributeValue) object;
      // A null row gives a null cell, and any field past index 1 also returns null.
      if (attr == null) return null;
      switch (index) {
         case 0: return attr.attribute;
         case 1: return attr.value;
         default: return null;
      }
   }

   public boolean isEnabled() {
      return false;
   }
}
