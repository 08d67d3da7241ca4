/*
 * Turns a FestiveEditPanel and a fields map supplied by the caller into a ResourceSource. Column
 * names come from the panel's static columnNames, and cell text comes from ItemsCallback.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;

/**
 * Print model of a festive event's lines (the edit panel's columns), headed by the client and the
 * date given in the fields map.
 */
public final class SaveCallback implements ResourceSource {
   private FestiveEditPanel form;
   private Hashtable fields;

   public SaveCallback(FestiveEditPanel form, Hashtable fields) {
      this.form = form;
      this.fields = fields;
   }

   @Override
   public final int getCount() {
      return FestiveEditPanel.columnNames.length;
   }

   @Override
   public final int getFieldLength(int offset) {
      // Every column gets the same width weight of 1.
      return 1;
   }

   @Override
   public final String getFieldName(int offset) {
      return FestiveEditPanel.columnNames[offset];
   }

   @Override
   public final String getTableName() {
      // Falls back to "Eveniment" when the panel has no name.
      return form.getName() == null ? "Eveniment" : form.getName();
   }

   @Override
   public final Hashtable getFieldsMap() {
      return fields;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   @Override
   public final String formatValue(Object obj, int offset) {
      // Wraps the single row in a one-element Vector so ItemsCallback can read it as row 0; a null
      // cell becomes an empty string.
      Object v = new ItemsCallback().getValueAt(0, offset, new java.util.Vector(java.util.Collections.singletonList(obj)));
      return v == null ? "" : v.toString();
   }

   @Override
   public final String getLabelFor(int offset) {
      switch (offset) {
         case 0:
            return InterfaceStrings.total;
         case 4:
            // The footer puts the total label under column 0 and the event total under column 4.
            return AppUtils.formatFixed(FestiveEditPanel.getTotal(form));
         default:
            return "";
      }
   }
}
