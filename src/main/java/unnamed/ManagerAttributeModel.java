/*
 * Print source presenting a ManagerReport's attribute list as one field, whose header and cells
 * hold two pipe-separated parts: attribute, then value. Criteria come from
 * ManagerReport.getPrintCriteria, the footer is always empty and isEnabled always reports false.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.ManagerReport;

public final class ManagerAttributeModel implements ResourceSource {
   private ManagerReport report;

   public ManagerAttributeModel(ManagerReport report) {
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
         case 0: return AppUtils.identity(InterfaceStrings.atribut) + "|" +
            AppUtils.identity(InterfaceStrings.valoare);
         default: return null;
      }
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
      // The index is ignored, so every call returns "attribute|value", e.g. "Shift|Morning". A
      // null object throws NullPointerException at the field read.
      AttributeValue attr = (AttributeValue) object;
      String name = attr.attribute;
      String total = attr.value;
      return name + "|" + total;
   }

   public boolean isEnabled() {
      return false;
   }
}
